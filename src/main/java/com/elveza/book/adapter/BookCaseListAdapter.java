/*
 * Shows the books on the shelf as covers with a reading-progress label and, while delete mode is
 * on, a checkbox per book. Each bind copies the item's checked flag into the checkbox. showDelete
 * switches the mode for all rows at once by rebinding the list.
 */
package com.elveza.book.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.book.R;
import com.elveza.book.bean.BookCaseBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class BookCaseListAdapter extends BaseQuickAdapter<BookCaseBean.DatasBean, BaseViewHolder> {

    /**
     * Whether rows show their delete checkbox; false until showDelete(true) is called.
     */
    private boolean isDelete=false;

    public BookCaseListAdapter(@LayoutRes int layoutResId, @Nullable List<BookCaseBean.DatasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCaseBean.DatasBean item) {
        // Registering the checkbox as a child click lets the host's child-click callback handle
        // ticking it.
        helper.addOnClickListener(R.id.delete_cbx);

        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        // A progress of 40 gives a label ending in "40%".
        helper.setText(R.id.title_tv,"已读"+item.getReadProgress()+"%");
        GlideImageLoader.getInstance().displayImage(mContext,item.getCover(),(ImageView)helper.getView(R.id.cover_img));

        if(isDelete){
            helper.setVisible(R.id.delete_cbx,true);
        }else{
            helper.setVisible(R.id.delete_cbx,false);
        }

        CheckBox deleteCbx = (CheckBox)helper.getView(R.id.delete_cbx);
        // Set on every bind in both directions, since a recycled checkbox may still hold another
        // book's state.
        if( item.isChecked()){
            deleteCbx.setChecked(true);
        }else{
            deleteCbx.setChecked(false);
        }
    }

    public void showDelete(boolean isDelete){
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }
}

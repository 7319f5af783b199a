/*
 * Binds a grid of speciality pictures for an add form. An item marked as the add entry shows a
 * fixed add icon and no delete button. Any other item loads its picture and shows a delete icon.
 * Tapping a delete icon reports that row's position to the listener set through
 * setDeleteOnclickListener.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * <pre>
 *     desc   : 新增特长
 * </pre>
 */
public class VolunteerAddAdapter extends BaseQuickAdapter<SpecialityBean, BaseViewHolder> {
    private Activity mActivity;
    private DeleteOnclickListener deleteOnclickListener;

    public void setDeleteOnclickListener(DeleteOnclickListener DeleteOnclickListener) {
        this.deleteOnclickListener = DeleteOnclickListener;
    }

    public VolunteerAddAdapter(Activity mActivity, @LayoutRes int layoutResId, @Nullable List<SpecialityBean> data) {
        super(layoutResId,data);
        this.mActivity=mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialityBean item) {
        // The position is captured at bind time, so the delete callback reports the row's position
        // as of its last bind.
        int pos = helper.getAdapterPosition();
        ImageView img_photo = helper.getView(R.id.img_photo);
        ImageView img_delete=helper.getView(R.id.img_delete);
        // The add entry uses a fixed drawable and hides delete, so it cannot be removed.
        if (item.isAdd()){
            helper.setImageResource(R.id.img_photo, R.drawable.icon_add_specialty);
            img_delete.setVisibility(View.GONE);
        }else {
            GlideImageLoader.getInstance().displayImage(mActivity,item.getPicture(),img_photo);
            img_delete.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind. The delete listener must be set before any
        // delete icon is tapped.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOnclickListener.onDelete(pos);
            }
        });
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public interface DeleteOnclickListener{
        void onDelete(int pos);
    }
}

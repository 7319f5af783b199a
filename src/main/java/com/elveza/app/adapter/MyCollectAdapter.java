/*
 * Binds a collection list that mixes date header rows and collected-item rows, and adds an
 * optional delete checkbox to every row. Header rows expand or collapse their children when
 * tapped. Content rows load a cover image and open a detail screen through ModelSkipTool. Checkbox
 * taps only report the row position to the supplied OnItemCheckListener. The host updates the
 * beans' checked flags, and the next bind reflects them. showDelete flips one shared flag and
 * rebinds every row, so all checkboxes appear or disappear together.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.R;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.MyCollectTimeBean;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys that convert switches on; the constructor maps each one to its row layout,
     * and each item's type must be one of these.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_CONTENT = 1;
    private OnItemCheckListener onItemCheckListener;
    /**
     * Holds the same list reference that was handed to the base adapter.
     */
    List<MultiItemEntity> data;
    /**
     * Shared by every row; it is read on each bind, so a change takes effect only after a rebind
     * such as the one in showDelete.
     */
    private boolean isDelete = false;

    public MyCollectAdapter(List<MultiItemEntity> data, OnItemCheckListener onItemCheckListener) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.activity_my_collect_list_item1);
        addItemType(TYPE_CONTENT, R.layout.activity_my_collect_list_item2);
        this.onItemCheckListener = onItemCheckListener;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Set on every bind because recycled holders keep the visibility of whatever row they
        // showed before.
        if (isDelete){
            holder.setVisible(R.id.delete_cbx, true);
        }else {
            holder.setVisible(R.id.delete_cbx, false);
        }
        CheckBox deleteBox = holder.getView(R.id.delete_cbx);
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                MyCollectTimeBean myCollectTimeBean = (MyCollectTimeBean) item;
                String time = myCollectTimeBean.time;
                // If the header's time string equals today's date formatted as yyyy-MM-dd, a fixed
                // label is shown instead; any other string is shown as is. The arrow icon follows
                // the bean's expanded flag.
                holder.setText(R.id.time_tv, RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")).equals(time) ? "今天" : time)
                        .setImageResource(R.id.right, myCollectTimeBean.isExpanded() ? R.drawable.icon_list_unfold : R.drawable.icon_list_fold);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns a negative value while the row is being
                        // removed or re-laid out, so the tap is ignored rather than expanding the
                        // wrong index.
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition < 0) {
                            return;
                        }
                        // Expand and collapse come from the base adapter and insert or remove the
                        // header's child rows below the current position.
                        if (myCollectTimeBean.isExpanded()) {
                            collapse(currentPosition);
                        } else {
                            expand(currentPosition);
                        }
                    }
                });
                // The checkbox mirrors the bean's isChecked field. The click handler below never
                // writes that field, so it stays correct only if the listener updates it.
                if (myCollectTimeBean.isChecked) {
                    deleteBox.setChecked(true);
                } else {
                    deleteBox.setChecked(false);
                }
                deleteBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition < 0) {
                            return;
                        }
                        // Passes the checkbox and the live position, not the bound position, so
                        // the listener indexes the current list.
                        onItemCheckListener.onItemCheck(deleteBox, currentPosition);
                    }
                });
                break;
            case TYPE_CONTENT:
                final MyCollectBean.DatasBean.MyCollectionInfoBean contentBean = (MyCollectBean.DatasBean.MyCollectionInfoBean) item;
                holder.setText(R.id.title_tv, contentBean.getTitle())
                        .setText(R.id.location_tv, contentBean.getAddress())
                        .setText(R.id.collect_cbx, contentBean.getCollectNo() + "");
                // The image loader fetches the logo URL into the cover view; an unchanged URL is
                // requested again on each bind.
                GlideImageLoader.getInstance().displayImage(mContext, contentBean.getLogoUrl(), holder.getView(R.id.cover_img));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext must be an Activity here or the cast throws; the collection
                        // type and object id pick the screen to open.
                        ModelSkipTool.toModel((Activity) mContext, contentBean.getCollectionType(), contentBean.getObjectId());
                    }
                });
                if (contentBean.isChecked()) {
                    deleteBox.setChecked(true);
                } else {
                    deleteBox.setChecked(false);
                }
                deleteBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition < 0) {
                            return;
                        }
                        onItemCheckListener.onItemCheck(deleteBox, currentPosition);
                    }
                });
                break;
        }
    }

    /**
     * Rebinds every row so that each row's delete checkbox visibility matches the new flag.
     */
    public void showDelete(boolean isVisibility){
        isDelete = isVisibility;
        notifyDataSetChanged();
    }

    public interface OnItemCheckListener {
        void onItemCheck(View view, int position);
    }
}

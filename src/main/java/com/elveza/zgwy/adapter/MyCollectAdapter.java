/*
 * Shows the user's collected items as an expandable two-level list: date headers (TYPE_LEVEL_0)
 * over item rows (TYPE_CONTENT), with checkboxes shown in edit mode for choosing items to delete.
 * Selection is held twice. deleteListID stores chosen item ids and survives expand and collapse,
 * while deleteArray maps adapter positions to checked flags that drive checkbox state on rebind.
 * Header and row checkbox clicks, setAllDelete, and expand or collapse update these stores, and
 * the checkbox clicks and setAllDelete report the id list through the OnItemCheckLisnner given to
 * the constructor.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MyCollectBean;
import com.elveza.zgwy.bean.MyCollectTimeBean;
import com.elveza.zgwy.utils.ModelSkipTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_CONTENT = 1;
    private boolean isDelete = false;//编辑模式
    private boolean isAll = false;
    private boolean isAllMordel = false;
    /**
     * This is the same list handed to the base adapter; syncChecks and setAllDelete walk it by
     * index.
     */
    List<MultiItemEntity> data;
    /**
     * Keyed by adapter position, not by item, so it is rebuilt from deleteListID whenever
     * expanding or collapsing a group shifts rows.
     */
    SparseBooleanArray deleteArray = new SparseBooleanArray();
    private OnItemCheckLisnner onItemCheckLisnner;
    /**
     * Holds the ids of items chosen for deletion; the listener receives this list object itself.
     */
    List<String> deleteListID;
    public MyCollectAdapter(List<MultiItemEntity> data, OnItemCheckLisnner onItemCheckLisnner) {
        super(data);
        // addItemType registers a layout for each item type value that an entity's getItemType
        // returns.
        addItemType(TYPE_LEVEL_0, R.layout.activity_my_collect_list_item1);
        addItemType(TYPE_CONTENT, R.layout.activity_my_collect_list_item2);
        this.onItemCheckLisnner = onItemCheckLisnner;
        deleteListID = new ArrayList<>();
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Checkbox visibility follows edit mode on every bind, so a showDelete toggle reaches all
        // rows.
        if (isDelete) {
            helper.setVisible(R.id.delete_cbx, true);
        }else{
            helper.setVisible(R.id.delete_cbx, false);
        }
        CheckBox deleteBox = helper.getView(R.id.delete_cbx);
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                MyCollectTimeBean timeBean = (MyCollectTimeBean) item;
                String time = timeBean.time;
                // A header whose date string equals today's date in yyyy-MM-dd form is labelled as
                // today instead.
                String today = RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
                if (today.equals(time)) {
                    time = "今天";
                }
                helper.setText(R.id.time_tv, time)
                        .setImageResource(R.id.right, timeBean.isExpanded() ? R.drawable.icon_list_unfold : R.drawable.icon_list_fold);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because earlier expands or collapses
                        // may have moved the header.
                        int pos = helper.getAdapterPosition();
                        if (timeBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        // Expanding or collapsing shifts the rows below, so the position flags are
                        // rebuilt from the ids.
                        syncChecks();
                    }
                });

                // Header checkboxes show checked when every child of the group is selected.
                deleteBox.setChecked(isGroupChecked(timeBean));
                //全选
                deleteBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAllMordel = false;
                        List<MyCollectBean.DatasBean.MyCollectionInfoBean> subItems = ((MyCollectTimeBean) item).getSubItems();
                        int size = subItems.size();
                        // By the time the listener runs, the CheckBox has already toggled, so
                        // isChecked gives the new state.
                        if (deleteBox.isChecked()) {
                            // Children sit directly below the header only while the group is
                            // expanded; header at 2 with 3 children touches 3, 4 and 5.
                            for (int i = 0; i < size; i++) {
                                if (timeBean.isExpanded()) {
                                    setItemChecked(helper.getLayoutPosition() + 1 + i, true);
                                }
                                // The contains check keeps ids of children already chosen one by
                                // one from being added twice.
                                if (!deleteListID.contains(subItems.get(i).getId())) {
                                    deleteListID.add(subItems.get(i).getId());
                                }
                            }
                        } else {
                            for (int j = 0; j < size; j++) {
                                if (timeBean.isExpanded()) {
                                    setItemChecked(helper.getLayoutPosition() + 1 + j, false);
                                }
                                deleteListID.remove(subItems.get(j).getId());
                            }
                        }
                        // Rebinds all rows so the children and this header redraw from the updated
                        // state.
                        notifyDataSetChanged();
                        onItemCheckLisnner.onItemCheck(deleteListID);
                    }
                });
                break;
            case TYPE_CONTENT:
                MyCollectBean.DatasBean.MyCollectionInfoBean contentBean = (MyCollectBean.DatasBean.MyCollectionInfoBean) item;
                helper.setText(R.id.title_tv, contentBean.getTitle())
                        .setText(R.id.location_tv, contentBean.getAddress())
                        .setText(R.id.collect_cbx, "" + contentBean.getCollectNo());
                GlideImageLoader.getInstance().displayImage(mContext,contentBean.getLogoUrl(), (ImageView) helper.getView(R.id.cover_img));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so the adapter must be built with one.
                        ModelSkipTool.toModel((Activity) mContext, contentBean.getCollectionType(), contentBean.getObjectId());
                    }
                });
                // Clicking below updates deleteListID and deleteArray, which sets this checked
                // state on rebind.
                if (isItemChecked(helper.getLayoutPosition())) {
                    deleteBox.setChecked(true);
                } else {
                    deleteBox.setChecked(false);
                }
                deleteBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is written at the row's current layout position, and the id
                        // goes to deleteListID so the choice survives rebinds that move the row.
                        setItemChecked(helper.getLayoutPosition(), deleteBox.isChecked());
                        if (deleteBox.isChecked()) {
                            deleteListID.add(contentBean.getId());
                        } else {
                            deleteListID.remove(contentBean.getId());
                        }
                        onItemCheckLisnner.onItemCheck(deleteListID);
                    }
                });
                break;
        }
    }


    private void setItemChecked(int position, boolean isChecked) {
        deleteArray.put(position, isChecked);
    }

    // 读取选中状态
    private boolean isItemChecked(int position) {
        // SparseBooleanArray returns false for a position never stored, so header rows and
        // untouched rows read as unchecked.
        return deleteArray.get(position);
    }

    private void syncChecks() {
        // Cleared first so that flags left at old positions don't linger.
        deleteArray.clear();
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity entity = data.get(i);
            if (entity.getItemType() == TYPE_CONTENT) {
                // Content rows are keyed by index plus the adapter header count; with one header
                // view, data index 2 maps to position 3. Header rows get no entry and read as
                // unchecked.
                setItemChecked(getHeaderLayoutCount() + i, deleteListID.contains(((MyCollectBean.DatasBean.MyCollectionInfoBean) entity).getId()));
            }
        }
    }

    private boolean isGroupChecked(MyCollectTimeBean timeBean) {
        List<MyCollectBean.DatasBean.MyCollectionInfoBean> subItems = timeBean.getSubItems();
        // An empty or missing group is never shown as checked.
        if (subItems == null || subItems.isEmpty()) {
            return false;
        }
        for (MyCollectBean.DatasBean.MyCollectionInfoBean subItem : subItems) {
            if (!deleteListID.contains(subItem.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles only the position flag and rebinds that row, leaving deleteListID and the listener
     * unchanged.
     */
    public void setSelect(int selectIndex) {
        if (isItemChecked(selectIndex)) {
            setItemChecked(selectIndex, false);
        } else {
            setItemChecked(selectIndex, true);
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * 编辑状态
     */
    public void showDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    /**
     * Resets both stores, then flags every index from 0 to size-1 with isAll. When isAll is true
     * it also collects the id of every content row, so a header plus 2 items yields 3 flags and 2
     * ids.
     */
    public void setAllDelete(boolean isAll) {
        isAllMordel = true;
        this.isAll = isAll;
        deleteListID.clear();
        deleteArray.clear();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            MultiItemEntity itemEntity = data.get(i);
            if (isAll) {
                deleteArray.put(i, true);
            } else {
                deleteArray.put(i, false);
            }
            if (itemEntity.getItemType() == 1) {
                MyCollectBean.DatasBean.MyCollectionInfoBean multiItemEntity = (MyCollectBean.DatasBean.MyCollectionInfoBean) data.get(i);
                if (isAll) {
                    deleteListID.add(multiItemEntity.getId());
                }
            }
        }
        if (!isAll) {
            deleteListID.clear();
        }
        notifyDataSetChanged();
        // The listener is told even when nothing is chosen, and then receives an empty list.
        onItemCheckLisnner.onItemCheck(deleteListID);
    }

    public void refresh() {
        // Only the ids are cleared; deleteArray keeps its flags until syncChecks or setAllDelete
        // rebuilds it.
        deleteListID.clear();
    }

    /**
     * Callback fired after each selection change made through the checkboxes or setAllDelete.
     */
    public interface OnItemCheckLisnner {
        void onItemCheck(List<String> deleteListID);
    }
}

/*
 * Shows a grid of picked photo paths in which a blank entry stands for the add button. Tapping the
 * add cell asks the listener to pick more; tapping a delete mark removes that photo and checks
 * against maxSelectNum whether an add cell is needed. addAll loads a list and drops its first
 * entry when the list exceeds maxSelectNum. showAdd appends an add cell while there are fewer than
 * nine entries.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

/**
 * 发表内容九宫格照片adapter
 */
@Deprecated
public class PublishAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean hidenDelete = false;
    private Activity activity;
    private OnClickAddListener onClickAddListener;
    /**
     * Defaults to 0, at which isShowAdd hides the add cell for any non-empty list; set it before
     * deletes or addAll.
     */
    private int maxSelectNum;
    private boolean isNet = false;//图片路径是否网络
    private List<String> list;
    /**
     * A blank entry is drawn as the add icon only while this is true.
     */
    private boolean isShowAdd = true;


    public PublishAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<String> list) {
        super(layoutResId, list);
        this.activity = activity;
        this.list = list;
    }

    public PublishAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<String> list, OnClickAddListener onClickAddListener) {
        super(layoutResId, list);
        this.activity = activity;
        this.list = list;
        this.onClickAddListener = onClickAddListener;
    }

    public void setOnClickAddListener(OnClickAddListener listener) {
        this.onClickAddListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Captured at bind time. The delete callback reports this value, while the removal uses
        // the layout position at click time.
        int position = helper.getAdapterPosition();
        ImageView photoImg = helper.getView(R.id.img_photo);
        ImageView deleteImg = helper.getView(R.id.img_delete);

        Log.d(TAG, "convert: isShowAdd:" + isShowAdd);

        if (isShowAdd && "".equals(item.trim())) {
            GlideImageLoader.getInstance().displayPublishImage(activity, R.drawable.icon_add_img, photoImg);
            deleteImg.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "convert: isNet:" + isNet);
            if (isNet) {
                GlideImageLoader.getInstance().displayImage(activity, item, photoImg);
            } else {
                GlideImageLoader.getInstance().displayImage(activity, item, photoImg,true);
            }
            deleteImg.setVisibility(View.VISIBLE);
        }

        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank entry opens the picker; taps on photos do nothing here.
                if (TextUtils.isEmpty(item)) {
                    if (onClickAddListener != null)
                        onClickAddListener.onClickAdd(helper.getLayoutPosition(), PublishAdapter.this);
                }
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> datas = getData();
                if (datas != null && datas.size() > 0) {
                    // Removes the entry from the adapter's list directly, then lets isShowAdd
                    // re-add an add cell if needed and redraw everything.
                    datas.remove(helper.getLayoutPosition());
                    if (onClickAddListener != null)
                        onClickAddListener.onClickRemove(position);
                    isShowAdd();
                }
            }
        });

        // Applied after the visibility set above, so once hidenDelete has been called no row shows
        // a delete mark.
        if (hidenDelete) {
            helper.setVisible(R.id.img_delete, false);
        }
    }

    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }


    /**
     * 显示添加
     */
    public void showAdd() {
        // The limit of nine is fixed here and independent of maxSelectNum. The add cell goes at
        // the end, and isShowAdd is not changed.
        if (getData().size() < 9) {
            addData(getData().size(), "");
            notifyDataSetChanged();
        }
    }

    /**
     * 是否显示好了添加
     */
    private void isShowAdd() {
        int size = getData().size();
        // Example with maxSelectNum 3 and no add cell: deleting one of three photos leaves 2, so a
        // blank is inserted at index 0 and the add cell leads the grid. At 3 or more entries the
        // flag is cleared and no blank is added.
        if (size == 0) {
            addData(0, "");
            isShowAdd = true;
        } else if (size < maxSelectNum) {
            if (!isShowAdd) {
                addData(0, "");
            }
            isShowAdd = true;
        } else {
            isShowAdd = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 加入数据源.
     */
    public void addAll(List<String> data) {
        if (data != null) {
            // A list of up to maxSelectNum + 1 entries keeps the add cell. A longer list loses its
            // entry at index 0, and the passed list is modified in place.
            if (data.size() < maxSelectNum + 1) {
                isShowAdd = true;
            } else {
                //隐藏添加按钮;
                data.remove(0);
                isShowAdd = false;
            }
        }

        list = data;
        setNewData(list);
    }

    public void addAll(List<String> data, boolean isNet) {
        this.isNet = isNet;
        list = data;
        setNewData(list);
    }


    /**
     * 隐藏删除标示
     */
    public void hidenDelete() {
        hidenDelete = true;
    }

    public void setImgUrl(boolean isNet) {
        this.isNet = isNet;
    }

    public interface OnClickAddListener {
        void onClickRemove(int position);

        void onClickAdd(int position, PublishAdapter mAdapter);
    }
}

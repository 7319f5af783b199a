/*
 * Binds picture path strings for a publish form and treats an empty string as the add-media tile.
 * A tap on that tile reports its position through OnClickAddListener. A tap on a delete badge
 * removes that path from the shared list, and isShowAdd() puts the tile back once the count drops
 * below maxSelectNum. The list field, the base adapter's data and the isShowAdd flag must stay in
 * step, which addAll keeps by passing the same list to setNewData.
 */
package com.elveza.app.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.commonlib.utils.GlideImageLoader;

import java.util.List;

public class PublishProductionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnClickAddListener onClickAddListener;
    private Activity activity;
    private int maxSelectNum;
    private List<String> list;
    private boolean isShowAdd;
    private boolean hidenDelete = false;

    /**
     * The same two instances are reused for every photo view this adapter binds: match for
     * pictures, and wrap with centre gravity for the add tile.
     */
    private FrameLayout.LayoutParams match_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private FrameLayout.LayoutParams wrap_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    public PublishProductionAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<String> data, OnClickAddListener onClickAddListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.list = data;
        this.onClickAddListener = onClickAddListener;
        isShowAdd = true;
    }


    @Override
    protected void convert(BaseViewHolder helper, final String item) {

        ImageView photoView = helper.getView(R.id.img_photo);
        ImageView deleteView = helper.getView(R.id.img_delete);

        // trim() makes a whitespace-only path count as the add tile here, and a null item would
        // throw.
        if (isShowAdd && "".equals(item.trim())) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            wrap_params.gravity = Gravity.CENTER;
            photoView.setLayoutParams(wrap_params);
            GlideImageLoader.getInstance().displayPublishImage(activity, R.drawable.icon_production_add_media, photoView);
            deleteView.setVisibility(View.GONE);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoView.setLayoutParams(match_params);
            GlideImageLoader.getInstance().displayImage(activity, item, photoView, true);
            deleteView.setVisibility(View.VISIBLE);

        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the empty entry reports a tap; taps on pictures do nothing here.
                if (TextUtils.isEmpty(item)) {
                    if (onClickAddListener != null) {
                        onClickAddListener.onClickAdd(helper.getPosition());
                    }
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                // getAdapterPosition() can be -1 while the row is detached or a layout is pending,
                // so the range check drops such taps.
                if (list != null && position >= 0 && position < list.size()) {
                    list.remove(position);
                    // When non-null, list is the same object the base adapter binds, since it was
                    // passed to super or setNewData, so getData() in isShowAdd() already sees the
                    // removal.
                    isShowAdd();

                }
            }
        });

        if (hidenDelete) {
            helper.setVisible(R.id.img_delete,false);
        }

    }

    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * Example with maxSelectNum 3: deleting from [a, b, c] with the flag false leaves size 2, so
     * an empty entry goes in at index 0 and the flag turns true. Deleting b from ["", b, c] also
     * leaves size 2, but the flag is already true, so nothing is inserted; the size counts the add
     * tile when present.
     */
    private void isShowAdd() {
        int size = getData().size();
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
     * Appends an empty entry at the end, not at the front as isShowAdd() does, whenever the size
     * is below maxSelectNum, and leaves the flag unchanged.
     */
    public void showAdd() {
        if (getData().size() < maxSelectNum) {
            addData(getData().size(), "");
            notifyDataSetChanged();
        }
    }

    /**
     * 添加多个数据
     *
     * @param data
     */
    public void addAll(List<String> data) {
        if (data != null) {
            // A list one longer than maxSelectNum is taken to hold the add tile at index 0, which
            // is removed. For example, max 9 and 10 entries leaves 9 pictures and no add tile.
            if (data.size() < maxSelectNum + 1) {
                isShowAdd = true;
            } else {
                data.remove(0);

                isShowAdd = false;
            }
        }
        list = data;
        setNewData(data);
    }

    /**
     * 添加数据
     */
    public void addAll(List<String> data, boolean isShowAdd) {
        // Replaces the bound list and the list field without changing the isShowAdd field.
        list = data;
        setNewData(data);
    }

    public void hidenDelete() {
        hidenDelete = true;
    }

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }
}

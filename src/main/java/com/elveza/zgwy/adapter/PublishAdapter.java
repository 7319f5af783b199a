/*
 * Shows a grid of picked photo paths in which an empty string stands as the "add photo" tile, with
 * at most 9 entries. list keeps the list reference passed to the constructor or to addAll, and
 * delete clicks remove from it before calling notifyDataSetChanged. Tapping the empty tile reports
 * its position to OnClickAddListener. Deleting a photo from a full grid puts the add tile back.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;

import java.util.List;

public class PublishAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnClickAddListener onClickAddListener;
    private List<String> list;
    private Activity activity;
    /**
     * Once hidenDelete sets this, every later bind hides the delete icon; nothing in the adapter
     * clears it.
     */
    private boolean hidenDelete = false;

    public PublishAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<String> data, OnClickAddListener onClickAddListener) {
        super(layoutResId, data);
        this.activity = activity;
        this.list = data;
        this.onClickAddListener = onClickAddListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        ImageView imageView = helper.getView(R.id.img_photo);
        ImageView img_delete = helper.getView(R.id.img_delete);


        // An empty string marks the add tile: it shows the add image and no delete icon.
        if (TextUtils.isEmpty(item)) {
            GlideImageLoader.getInstance().displayImage(activity, R.drawable.addphoto, imageView, true);
            img_delete.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(item).priority(Priority.IMMEDIATE)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
            img_delete.setVisibility(View.VISIBLE);

        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add tile responds to taps; photo tiles ignore them.
                if (TextUtils.isEmpty(item)) {
                    if (onClickAddListener != null) {
                        onClickAddListener.onClickAdd(helper.getPosition());
                    }
                }
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before removal, because the size drops afterwards. Nine photos and no
                // empty entry gives wasFull true, so after the removal showAdd appends "" and the
                // grid shows 8 photos plus the add tile.
                boolean wasFull = list.size() >= 9 && !list.contains("");
                list.remove(helper.getPosition());
                if (wasFull) {
                    showAdd();
                }
                notifyDataSetChanged();
            }
        });

        if (hidenDelete) {
            helper.setVisible(R.id.img_delete, false);
        }
    }

    public void showAdd() {
        // Appends the add tile only while there are fewer than 9 entries, so nine photos leave no
        // add tile.
        if (getData().size() < 9) {
            addData(getData().size(), "");
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the data, then appends the add tile if there is room.
     */
    public void addAll(List<String> list) {
        this.list = list;
        setNewData(list);
        showAdd();
    }

    /**
     * Replaces the data without appending the add tile.
     */
    public void addAll(List<String> list, boolean isAddAdd) {
        this.list = list;
        setNewData(list);
    }

    public void hidenDelete() {
        hidenDelete = true;
    }

    /**
     * Receives the adapter position of the add tile that was tapped.
     */
    public interface OnClickAddListener {
        void onClickAdd(int pos);
    }


}

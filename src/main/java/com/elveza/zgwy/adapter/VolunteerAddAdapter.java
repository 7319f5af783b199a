/*
 * Shows a grid of photo paths in which an empty string stands for the "add photo" tile. Paths that
 * are not empty load through GlideImageLoader and show a delete button. Pressing it removes that
 * item from the list and, when no empty placeholder is left, showAdd appends one again.
 * addAll(List) replaces the data and then adds the placeholder while fewer than 9 items are
 * present.
 */
package com.elveza.zgwy.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.zgwy.R;

import java.util.List;

public class VolunteerAddAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Activity activity;
    private OnClickAddListener onClickAddListener;
    private List<String> list;
    /**
     * When true, convert hides the delete button of every row it binds; only hidenDelete() sets
     * it, and nothing here clears it.
     */
    private boolean hidenDelete = false ;

    public VolunteerAddAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.activity = activity ;
        this.list = data;
        this.onClickAddListener = onClickAddListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = (ImageView)helper.getView(R.id.img_photo) ;
        ImageView imgDelete = (ImageView)helper.getView(R.id.img_delete);

        // An empty path marks the add tile, so it gets the addphoto drawable and no delete button.
        if (TextUtils.isEmpty(item)){
            helper.setImageResource(R.id.img_photo,R.drawable.addphoto);
            imgDelete.setVisibility(View.GONE);
        }else{


            GlideImageLoader.getInstance().displayImage(activity,item,img);
            imgDelete.setVisibility(View.VISIBLE);
        }
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the tapped item by the holder's current position, then redraws every
                // row.
                list.remove(helper.getPosition());
                VolunteerAddAdapter.this.notifyDataSetChanged();
                // Deleting one of 9 photos that had no add tile leaves 8 and no empty string, so
                // showAdd brings the add tile back.
                if (!list.contains("")){
                    showAdd();
                }
            }
        });
        if (hidenDelete){
            helper.setVisible(R.id.img_delete,false);
        }
    }

    public interface OnClickAddListener{
        void onClickAdd(int position);
    }


    /**
     * 根据是否占满9张控制照片显示情况

     */
    public void showAdd() {
        // With 8 items, the placeholder goes in at index 8 and makes 9 tiles; with 9 or more,
        // nothing is appended.
        if (getData().size()<9){
            addData(getData().size(), "");
            notifyDataSetChanged();
        }

    }

    /**
     * Replaces the data, then appends the add tile if there is room for it.
     */
    public void addAll(List<String> list){
        this.list = list ;
        setNewData(list);
        showAdd();
    }

    /**
     * Replaces the data the same way but does not add the add tile.
     */
    public void addAll(List<String> list,boolean isAdd){
        this.list = list ;
        setNewData(list);
    }

    public void hidenDelete(){
        hidenDelete = true;
    }

}

/*
 * Binds a JSON array of review objects to review cards. Each card shows a name, content, a star
 * bar with a word label, an optional avatar, and an optional four-column media grid. The nested
 * grid gets a fresh EvaluateAdapter on every bind. Its divider is added only once per view holder,
 * and the holder tracks that divider. The context must be an Activity, because the divider
 * constructor is given the context cast to Activity.
 */
package com.elveza.app.adapter.evaluate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;
import com.elveza.app.adapter.EvaluateAdapter;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerGradeItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;

public class OrderEvaluateAdapter extends RecyclerView.Adapter<OrderEvaluateAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private JSONArray mData;

    public OrderEvaluateAdapter(JSONArray data, Context context){
        this.mContext= context;
        this.mData= data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject jsonObject= mData.getJSONObject(position);
        String name= jsonObject.getString("name");
        holder.evaluate_type.setText(name);
        holder.evaluate_content.setText(jsonObject.getString("content"));
        // getIntValue returns 0 when the key is absent, which then falls to the default label.
        int stars= jsonObject.getIntValue("stars");
        // Only 3, 4 and 5 stars have their own words, so 1, 2 and 0 all keep this default; for
        // example 4 stars gives "推荐".
        String label= "不好";
        if(stars==3){
            label= "一般";
        }else if(stars==4){
            label= "推荐";
        }else if(stars==5){
            label= "力荐";
        }
        holder.label_tv.setText(label);
        holder.ratingbar.setStar(stars);
        // The value "1" hides the avatar; any other cover value is loaded as the avatar image.
        if(jsonObject.getString("cover").equals("1")){
            holder.head_img.setVisibility(View.GONE);
        }else{
            holder.head_img.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().displayHeadImage(mContext, jsonObject.getString("cover"), holder.head_img);
        }
        JSONArray array= jsonObject.getJSONArray("imageOrVideoUrls");
        if(array!=null) {
            holder.img_recyclerview.setVisibility(View.VISIBLE);
            // Converts the media entries into strings for the nested grid's adapter; each entry
            // becomes one cell.
            List<String> strings = JSONObject.parseArray(array.toJSONString(), String.class);
            EvaluateAdapter mEvaluate= new EvaluateAdapter(R.layout.evaluate_list_img_item, strings);
            holder.img_recyclerview.gridLayoutManager(mContext, 4);
            holder.img_recyclerview.setAdapter(mEvaluate);
            // Holders are recycled, so adding a decoration on each bind would pile up dividers;
            // the holder's own field keeps it to one.
            if(holder.itemDecoration==null){
                // The adapter-level field is only a temporary here and is overwritten whenever a
                // new holder first gets its divider.
                itemDecoration = new DividerGradeItemDecoration((Activity) mContext, Color.WHITE);
                holder.itemDecoration = itemDecoration;
                holder.img_recyclerview.addItemDecoration(itemDecoration);
            }
        }else{
            holder.img_recyclerview.setVisibility(View.GONE);
        }

    }

    private DividerGradeItemDecoration itemDecoration;

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView evaluate_type,label_tv, evaluate_content;
        private CustomRatingBar ratingbar;
        private PRecyclerView img_recyclerview;
        private QMUIRadiusImageView head_img;
        /**
         * Null until the first bind that shows media, then kept for the life of the holder.
         */
        private DividerGradeItemDecoration itemDecoration;
        @SuppressLint("WrongViewCast")
        public ViewHolder(View view) {
            super(view);
            evaluate_type=view.findViewById(R.id.evaluate_type);
            head_img=view.findViewById(R.id.head_img);
            ratingbar=view.findViewById(R.id.ratingbar);
            label_tv=view.findViewById(R.id.label_tv);
            evaluate_content=view.findViewById(R.id.evaluate_content);
            img_recyclerview=view.findViewById(R.id.img_recyclerview);
        }
    }
}

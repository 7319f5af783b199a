/*
 * Supplies one vlayout section for the home page: a single row holding a horizontal PRecyclerView
 * whose cards show the followed live data. Each bind builds a fresh inner ListAdapter over the
 * same data list. A tap on a card goes to the MyItemClickListener given at construction, along
 * with the card's position in that list. The context is cast to Activity both for the divider and
 * for image loading, so it must be an Activity.
 */
package com.qcloud.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.bean.LiveHomeBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.List;

public class HomeAttentionAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private final VirtualLayoutManager.LayoutParams mLayoutParams;

    private MyItemClickListener listener;
    private List<LiveHomeBean.LiveDataBean> data;
    private DividerItemDecoration dividerItemDecoration;

    public HomeAttentionAdapter(Context context, List<LiveHomeBean.LiveDataBean> mDatas, MyItemClickListener listener) {
        this.context = context;
        this.listener=listener;
        this.data=mDatas;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The margins are 8dp on the left, 2dp on top, 8dp on the right and none at the bottom,
        // each converted to pixels.
        helper.setMargin(QMUIDisplayHelper.dpToPx(8),QMUIDisplayHelper.dpToPx(2),QMUIDisplayHelper.dpToPx(8), 0);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_attention_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        PRecyclerView listView = holder.getView(R.id.recyclerview);
        listView.horizontalLayoutManager(context);

        // The decoration is built once per adapter and added only on that first bind, so rebinding
        // the same view does not stack dividers.
        if (dividerItemDecoration==null){
            dividerItemDecoration = new DividerItemDecoration((Activity) context);
            listView.addItemDecoration(dividerItemDecoration);
        }

        // A new inner adapter on each bind picks up the current contents of data.
        ListAdapter adapter = new ListAdapter(R.layout.home_layout_attention_list_item,data);
        listView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // There is always one row, even when data is empty; the inner list then just has no cards.
        return 1;
    }

    public class ListAdapter extends BaseQuickAdapter<LiveHomeBean.LiveDataBean,BaseViewHolder>{

        public ListAdapter(int layoutResId, @Nullable List<LiveHomeBean.LiveDataBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, LiveHomeBean.LiveDataBean item) {
            helper.setText(R.id.title_tv,item.getTitle());


            GlideImageLoader.getInstance().displayImage((Activity) context, item.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));

            // Vod types outside 1 to 3 keep whatever status text the recycled card already had.
            switch (item.getVodType()){
                case 1:
                    helper.setText(R.id.status_tv,"直播中");
                    break;
                case 2:
                    helper.setText(R.id.status_tv,"预告");
                    break;
                case 3:
                    helper.setText(R.id.status_tv,"回放");
                    break;
            }


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is within the inner list, which equals the index in data
                    // because the inner adapter is built over the whole list.
                    listener.onItemClick(view,helper.getPosition());
                }
            });

        }
    }

}

/*
 * Supplies the home page's trailer section as at most two rows. Row 0 features the first trailer
 * with its own remind button. Row 1, present when there are two or more trailers, is a horizontal
 * list of the rest. Remind taps in either row go to setLiveNotice, which posts the trailer id and
 * on success records it in notifiedIds, so both rows keep the reminded label on later binds. Taps
 * on a list card go to the MyItemClickListener, and taps on the featured row open
 * TrailerDetailsActivity.
 */
package com.qcloud.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qcloud.live.R;
import com.qcloud.live.activity.TrailerDetailsActivity;
import com.qcloud.live.bean.LiveHomeBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePredictionAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private int itemCount = 2;
    private List<LiveHomeBean.TrailerDataBean> data;
    private MyItemClickListener listener;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Holds the ids reminded successfully during this adapter's life. It is checked alongside each
     * bean's isNotice, because the beans themselves are not updated here.
     */
    private Set<String> notifiedIds = new HashSet<>();

    public HomePredictionAdapter(Context context, List<LiveHomeBean.TrailerDataBean> data, MyItemClickListener itemClickListener) {
        this.context = context;
        this.listener= itemClickListener;
        this.data=data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMargin(QMUIDisplayHelper.dpToPx(10), 0, QMUIDisplayHelper.dpToPx(10), 0);
        // Sets an opaque white background behind the whole section.
        helper.setBgColor(0xffffffff);
        return helper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 uses the featured trailer layout; types 0 and 2 both use the horizontal list
        // layout.
        if (viewType==1){
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_prediction_item, parent, false));
        }else {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_attention_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With an empty list, the single counted row is left unbound.
        if (data.size()>0){
            final LiveHomeBean.TrailerDataBean bean = data.get(position);
            if (position==0){
                holder.setText(R.id.title_tv, bean.getTitle());
                holder.setText(R.id.time_tv, bean.getLiveTime()+"开始");
                GlideImageLoader.getInstance().displayImage(context, bean.getFrontCover(), (ImageView) holder.getView(R.id.cover_img));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // data.get(0) is read at click time, so the click opens whichever trailer
                        // is first in the list at that moment.
                        Router.newIntent((Activity) context).putString("id", data.get(0).getId()).to(TrailerDetailsActivity.class).launch();
                    }
                });

                // isNotice 1 or an id already recorded shows the reminded label; anything else
                // shows the remind prompt.
                if (bean.getIsNotice()==1 || notifiedIds.contains(bean.getId())){
                    holder.setText(R.id.remind_tv, "已提醒");
                }else {
                    holder.setText(R.id.remind_tv, "开播提醒");
                }
                holder.getView(R.id.remind_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setLiveNotice(context,bean.getId(), (TextView) view);
                    }
                });
            }else{

                PRecyclerView listView = holder.getView(R.id.recyclerview);
                listView.horizontalLayoutManager(context);

                if (dividerItemDecoration==null){
                    // The decoration is created once and added only on the first list bind, so
                    // rebinding does not stack dividers.
                    dividerItemDecoration = new DividerItemDecoration((Activity) context,-1);
                    listView.addItemDecoration(dividerItemDecoration);
                }

                // the first trailer is shown on its own, the rest go into the horizontal list
                final List<LiveHomeBean.TrailerDataBean> list = new ArrayList<>();
                // For example, with five trailers the list holds data indices 1 to 4, so inner
                // position p maps to data index p + 1.
                for (int i=1;i<data.size();i++){
                    list.add(data.get(i));
                }
                final ListAdapter adapter= new ListAdapter(R.layout.home_layout_prediction_list_item,list);
                listView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.remind_tv) {
                            // list.get(position) takes the inner position directly, because child
                            // clicks report positions within list.
                            setLiveNotice(context, list.get(position).getId(), (TextView) view);
                        }
                    }
                });
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // For example, three trailers give types 1 then 2, and no trailers give type 0.
        if (data.size()>0){
            if (position==0){
                return 1;
            }
            return 2;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        // One trailer gives one row and two or more give two; no trailers still give one row.
        return data.size()>1?2:1;
    }

    public void setLiveNotice(final Context context, final String id, final TextView remind_tv) {
        // A failed put is only logged, and the request is still sent.
        BaseJsonObject object=new BaseJsonObject();
        try {
            object.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts {"id": id} as JSON. The response body is parsed by hand below: state picks the
        // outcome, and msg is shown for any state not handled.
        HttpManager.post("/api/live/v1/pcOrApp-liveNotice")
                .upJson(object.toString())
                .execute(String.class).subscribe(new ProgressSubscriber<String>(context,false){
            @Override
            public void onSuccess(String json) {
                try {
                    // Any parse error falls to the catch below and is only logged, which leaves
                    // the label unchanged.
                    JSONObject jsonObject=new JSONObject(json);
                    JSONObject objects = jsonObject.optJSONObject("objects");
                    int state = jsonObject.optInt("state");
                    String msg = jsonObject.optString("msg");

                    switch (state){
                        case 1:
                            // The id is recorded so that later binds of either row keep the
                            // reminded label. The view is changed directly because no notify call
                            // follows.
                            notifiedIds.add(id);
                            remind_tv.setText("已提醒");
                            remind_tv.setClickable(false);
                            break;
                        case 107:
                        // States 107 and 109 both lead to showNoLogin.
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class ListAdapter extends BaseQuickAdapter<LiveHomeBean.TrailerDataBean,BaseViewHolder>{

        public ListAdapter(int layoutResId, @Nullable List<LiveHomeBean.TrailerDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, LiveHomeBean.TrailerDataBean bean) {
            // Registering remind_tv lets its clicks reach the OnItemChildClickListener set in
            // onBindViewHolder.
            helper.addOnClickListener(R.id.remind_tv);
            if (bean.getIsNotice()==1 || notifiedIds.contains(bean.getId())){
                helper.setText(R.id.remind_tv, "已提醒");
            }else {
                helper.setText(R.id.remind_tv, "开播提醒");
            }

            helper.setText(R.id.title_tv,bean.getTitle());
            helper.setText(R.id.time_tv,bean.getLiveTime()+"开始");

            GlideImageLoader.getInstance().displayImage(context, bean.getFrontCover(), (ImageView) helper.getView(R.id.cover_img));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is within list, so the listener receives the data index minus
                    // one; tapping the second card gives 1, which is data.get(2).
                    listener.onItemClick(view,helper.getPosition());
                }
            });

        }
    }
}

/*
 * Shows the user's clubs in a cover-flow carousel where only the selected card shows its details
 * and quit button. Each onResume posts a request with state 100, pulls the "objects" array out of
 * the raw JSON reply, converts it with Gson into the shared list and refreshes the adapter. The
 * carousel's selection callback feeds CoverFlowAdapter.setSelectItem, which records the selected
 * position and redraws the old and new cards so convert can show or hide their panels. Tapping a
 * card opens ClubDetailsActivity, tapping its quit button opens QuitClubActivity, and the list
 * reloads when the fragment resumes.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.coverflow.CoverFlowLayoutManger;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MyClubBean;
import com.elveza.zgwy.ui.activity.club.ClubDetailsActivity;
import com.elveza.zgwy.ui.activity.club.QuitClubActivity;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 我的球会列表页面
 */
public class MyClubFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recycler_coverflow)
    RecyclerCoverFlow recyclerCoverFlow;

    private CoverFlowAdapter adapter;
    /**
     * Rows shown by the adapter; getListRequest clears and refills it in place.
     */
    private List<MyClubBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_club_page_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        ((SimpleItemAnimator)recyclerCoverFlow.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new CoverFlowAdapter(R.layout.fragment_my_club_list_item, list);
        recyclerCoverFlow.setAdapter(adapter);

        recyclerCoverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                // The selection is applied when scrolling is idle or when no layout pass is
                // running, since RecyclerView rejects change notifications made while it computes
                // layout.
                if (recyclerCoverFlow.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                        || !recyclerCoverFlow.isComputingLayout()) {
                    //滑动停止时，更新view
                    adapter.setSelectItem(position);
                }
            }
        });

        // The fragment handles whole-card taps and, through the interface it implements, taps on
        // the quit button.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Request code 101 and isOrder true go to ClubDetailsActivity together with the item's
        // league id rather than its own id.
        Router.newIntent(context).requestCode(101).putString("id",list.get(position).getLeagueId())
                .putBoolean("isOrder",true).to(ClubDetailsActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only quit_club_btn is registered as a child click, so this opens QuitClubActivity with
        // the item's id passed as orderId.
        Router.newIntent(context).putString("orderId",list.get(position).getId())
                .to(QuitClubActivity.class).launch();
    }

    /**
     * 获取球会列表数据
     */
    public void getListRequest(){
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The server is asked for records with state 100; a JSONException here is printed and
            // the body is sent without that field.
            jsonObject.put("state", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ((PostRequest) HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueApplyByUser")
                .upJson(jsonObject.toString()))
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(json);
                            // Items under "objects" are converted one by one with Gson. A missing
                            // array keeps the current rows, an empty one clears them, and the empty
                            // view shows only when no rows exist.
                            JSONArray jsonArray = jsonObject.optJSONArray("objects");
                            if (jsonArray != null){
                                int num = jsonArray.length();
                                if (num > 0){
                                    // Cleared before new rows are added, so a non-empty reply
                                    // replaces the list.
                                    list.clear();
                                    xloading.showContent();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is expected to be a JSON object; it is
                                        // serialised again and handed to Gson.
                                        JSONObject object = (JSONObject) jsonArray.opt(i);
                                        MyClubBean bean = gson.fromJson(object.toString(),MyClubBean.class);
                                        list.add(bean);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    // Example: an empty "objects" array while three clubs are
                                    // shown clears all three and shows the empty view.
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    if (list.size() == 0){
                                        xloading.showEmpty();
                                    }
                                }
                            }else {
                                if (list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is printed and leaves the list and loading view as
                            // they were.
                            e.printStackTrace();
                        }
                    }

                    // This empty override replaces the base error handling, so a failed request
                    // changes nothing on screen.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made in the details or quit screens once they
        // close.
        getListRequest();
    }

    /**
     * Binds club cards and tracks which one is selected so only that card shows its info and
     * operation panels.
     */
    public class CoverFlowAdapter extends BaseQuickAdapter<MyClubBean, BaseViewHolder>{
        /**
         * Selected position; it and seleteItem both start at 0, so the first card shows its panels
         * before any selection event.
         */
        public  int mSelectedPos = 0;
        public int seleteItem = 0;

        public CoverFlowAdapter(int layoutResId, @Nullable List<MyClubBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyClubBean item) {
            // Makes the quit button a child-click target for onItemChildClick.
            helper.addOnClickListener(R.id.quit_club_btn);
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.establish_time,"成立时间：" + item.getEstablishTime());
            helper.setText(R.id.join_time,"入团时间：" + item.getStrCreaTime());
            GlideImageLoader.getInstance().displayImage(context,
                    item.getCover(),(ImageView) helper.getView(R.id.cover_img));
            LinearLayout infoLayout = helper.getView(R.id.info_layout);
            LinearLayout operationLayout = helper.getView(R.id.operation_layout);
            // setSelectItem leaves both fields equal, so after it this branch runs: the selected
            // card shows both panels, the others hide info (GONE) and keep the operation panel's
            // space (INVISIBLE). The other branch applies only when the fields differ, and then
            // hides the panels of the card at mSelectedPos.
            if (mSelectedPos == seleteItem ){
                if (seleteItem == helper.getLayoutPosition()){
                    infoLayout.setVisibility(View.VISIBLE);
                    operationLayout.setVisibility(View.VISIBLE);
                }else {
                    infoLayout.setVisibility(View.GONE);
                    operationLayout.setVisibility(View.INVISIBLE);
                }
            }else {
                if (mSelectedPos == helper.getLayoutPosition()) {
                    infoLayout.setVisibility(View.GONE);
                    operationLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        public void setSelectItem(int select) {
            // Selecting the position that is already selected does nothing.
            if (mSelectedPos != select) {
                seleteItem = select;
                //更新之前的item
                notifyItemChanged(mSelectedPos);
                // Example moving from 0 to 2: seleteItem becomes 2, card 0 is marked changed,
                // mSelectedPos becomes 2, card 2 is marked changed; when both rebind, card 0 hides
                // its panels and card 2 shows them.
                mSelectedPos = seleteItem;
                //更新当前的item
                notifyItemChanged(seleteItem);
            }
        }
    }
}

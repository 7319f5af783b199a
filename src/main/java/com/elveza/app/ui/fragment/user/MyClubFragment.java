/*
 * Shows the user's clubs, fetched by posting state 100, as a cover-flow carousel in which only the
 * centred card shows its info and operation layouts. initData only builds the adapter; onResume
 * calls getListRequest, so the list reloads every time the fragment resumes, including after
 * returning from the detail or quit screens. The carousel's selection callback calls
 * CoverFlowAdapter.setSelectItem, which redraws the old and the new card so that convert can
 * switch their visibility. Tapping a card opens club details with request code 101, and tapping
 * its quit button opens the quit screen with that row's id.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elveza.app.R;
import com.elveza.app.bean.MyClubBean;
import com.elveza.app.ui.activity.club.ClubDetailsActivity;
import com.elveza.app.ui.activity.club.QuitClubActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.coverflow.CoverFlowLayoutManger;
import com.elveza.commonlib.widget.coverflow.RecyclerCoverFlow;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClubFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recycler_coverflow)
    RecyclerCoverFlow recyclerCoverFlow;
    /**
     * Shared by the adapter, the click handlers and the request callback; it is filled only inside
     * getListRequest.
     */
    private List<MyClubBean> list;
    private CoverFlowAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        ((SimpleItemAnimator) recyclerCoverFlow.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new CoverFlowAdapter(R.layout.fragment_my_club_list_item, list);
        recyclerCoverFlow.setAdapter(adapter);
        recyclerCoverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                // Calling notifyItemChanged while RecyclerView is computing a layout makes it
                // throw, so the update is guarded; because the test uses ||, an idle scroll state
                // on its own is enough to pass.
                if (recyclerCoverFlow.getScrollState() == 0 || !recyclerCoverFlow.isComputingLayout()) {
                    adapter.setSelectItem(position);
                }
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Passes the club's leagueId, not the row's id; the 101 request code identifies the result
        // coming back from the details screen.
        Router.newIntent(context)
                .requestCode(101)
                .putString("id", list.get(position).getLeagueId())
                .putBoolean("isOrder", true)
                .to(ClubDetailsActivity.class)
                .launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // quit_club_btn is the only child view registered in convert, so any child click means
        // quit; the row's own id is sent as orderId.
        Router.newIntent(context)
                .putString("orderId", list.get(position).getId())
                .to(QuitClubActivity.class)
                .launch();
    }

    public void getListRequest() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("state", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/leagues/v1/pcOrApp-getLeagueApplyByUser").upJson(baseJsonObject.toString());
        // The response is taken as a raw string; each element of "objects" is turned back into
        // JSON text and parsed with Gson into a MyClubBean.
        request.execute(String.class).subscribe(new ProgressSubscriber<String>(context) {
            @Override
            public void onSuccess(String s1) {
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    Gson gson = new Gson();
                    JSONArray jsonArrayVideo = jsonObject.optJSONArray("objects");
                    if (jsonArrayVideo != null) {
                        // An empty "objects" array clears the list and shows the empty view. A
                        // missing "objects" array keeps earlier rows and shows the empty view only
                        // if none exist.
                        if (jsonArrayVideo.length() > 0) {
                            // Clearing before filling makes each resume replace the list instead
                            // of appending a duplicate copy.
                            list.clear();
                            xloading.showContent();
                            for (int i = 0; i < jsonArrayVideo.length(); i++) {
                                MyClubBean bean = gson.fromJson(((JSONObject) jsonArrayVideo.opt(i)).toString(), MyClubBean.class);
                                list.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            xloading.showEmpty();
                        }
                    } else {
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getListRequest();
    }

    public class CoverFlowAdapter extends BaseQuickAdapter<MyClubBean, BaseViewHolder> {

        /**
         * mSelectedPos is the card currently shown as selected, and seleteItem is the target of
         * the latest selection. Both start at 0, so the first card shows its details before any
         * scroll.
         */
        public int mSelectedPos = 0;
        public int seleteItem = 0;

        public CoverFlowAdapter(int layoutResId, @Nullable List<MyClubBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyClubBean item) {
            helper.addOnClickListener(R.id.quit_club_btn);
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.establish_time, "成立时间：" + item.getEstablishTime());
            helper.setText(R.id.join_time, "入团时间：" + item.getStrCreaTime());
            GlideImageLoader.getInstance().displayImage(context, item.getCover(), (ImageView) helper.getView(R.id.cover_img));
            LinearLayout infoLayout = helper.getView(R.id.info_layout);
            LinearLayout operationLayout = helper.getView(R.id.operation_layout);
            // When the two fields agree, the selected card shows both layouts and every other card
            // hides them. GONE removes the info layout, while INVISIBLE keeps the operation
            // layout's space. If the fields differ, only the card at mSelectedPos is hidden and
            // other cards keep their current state.
            if (mSelectedPos == seleteItem) {
                if (seleteItem == helper.getLayoutPosition()) {
                    infoLayout.setVisibility(View.VISIBLE);
                    operationLayout.setVisibility(View.VISIBLE);
                } else {
                    infoLayout.setVisibility(View.GONE);
                    operationLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mSelectedPos == helper.getLayoutPosition()) {
                    infoLayout.setVisibility(View.GONE);
                    operationLayout.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * For example, moving from card 2 to card 3 sets seleteItem to 3, marks card 2 changed,
         * sets mSelectedPos to 3 and marks card 3 changed. When they rebind, card 2 hides its
         * layouts and card 3 shows them. Reselecting the current card does nothing.
         */
        public void setSelectItem(int item) {
            if (mSelectedPos != item) {
                seleteItem = item;
                notifyItemChanged(mSelectedPos);
                mSelectedPos = seleteItem;
                notifyItemChanged(mSelectedPos);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_club_page_layout;
    }
}

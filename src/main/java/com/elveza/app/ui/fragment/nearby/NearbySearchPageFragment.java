/*
 * Shows nearby search results for one page type in a refreshable, paged list, and lets the user
 * open an item or collect it. The page type and search text come from the argument bundle that
 * newInstance builds. The type chooses which presenter request loads pages (1 venue, 2 site, 3
 * gallery, 4 activity), which detail screen opens and which collect code is sent. initData,
 * onRefresh and onLoadMore ask the presenter for page pageIndex. The answer comes back in
 * loadData, which resets or appends to list and ends the matching refresh indicator.
 */
package com.elveza.app.ui.fragment.nearby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.NearbyListAdapter;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.present.NearbyListPresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

public class NearbySearchPageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener, PrensentInterface.Presenter {

    /**
     * These argument keys are shared by newInstance and initData.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String RESULT = "ARG_RESULT";
    /**
     * initData overwrites this from the arguments. A missing PAGE key reads as 0, which matches no
     * case in the switches, so nothing loads and item clicks do nothing.
     */
    private int type = 1;

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<NearbyBean.nearby> list;
    private NearbyListAdapter adapter;
    private NearbyListPresent mPresent;
    private String result;
    /**
     * The page last requested. It starts at 1, onRefresh resets it, onLoadMore raises it, and
     * loadData lowers it again when a later page comes back null.
     */
    private int pageIndex = 1;
    private int sort = 0;

    /**
     * page becomes the type (1 to 4 are handled below), and searchvalue is passed unchanged to
     * every presenter request.
     */
    public static NearbySearchPageFragment newInstance(int page, String searchvalue) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(RESULT, searchvalue);
        NearbySearchPageFragment fragment = new NearbySearchPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscirbe_page_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt(PAGE);
        result = getArguments().getString(RESULT);
        // The presenter is given this fragment, and its results come back through loadData.
        mPresent = new NearbyListPresent(context,this);
        // This must run before the first request, because loadData writes to list, adapter,
        // refreshLayout and xloading.
        initRecyclerView();
        switch (type) {
            case 1:
                mPresent.getVenueRequest(result,pageIndex);
                break;
            case 2:
                mPresent.getSiteRequest(result,pageIndex);
                break;
            case 3:
                mPresent.getGalleryRequest(result,pageIndex);
                break;
            case 4:
                mPresent.getActivityRequest(result, pageIndex);
                break;
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The list created above is handed to the adapter along with type. loadData later fills
        // that list and calls notifyDataSetChanged.
        adapter = new NearbyListAdapter(R.layout.activity_nearby_list_item, list, type);
        adapter.openLoadAnimation(3);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);

        // A single listener covers both pull-to-refresh and load-more, which reach onRefresh and
        // onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes loadData clear the old rows and finish a refresh rather than a
        // load-more.
        pageIndex = 1;
        switch (type) {
            case 1:
                mPresent.getVenueRequest(result,pageIndex);
                break;
            case 2:
                mPresent.getSiteRequest(result,pageIndex);
                break;
            case 3:
                mPresent.getGalleryRequest(result,pageIndex);
                break;
            case 4:
                mPresent.getActivityRequest(result, pageIndex);
                break;
        }
        adapter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // For example, after page 2 is shown this requests page 3. If that result is null,
        // loadData sets pageIndex back to 2, so the next load-more asks for page 3 again.
        pageIndex++;
        switch (type) {
            case 1:
                mPresent.getVenueRequest(result,pageIndex);
                break;
            case 2:
                mPresent.getSiteRequest(result,pageIndex);
                break;
            case 3:
                mPresent.getGalleryRequest(result,pageIndex);
                break;
            case 4:
                mPresent.getActivityRequest(result, pageIndex);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        ((CheckBox) view).setChecked(false);
        // Only the collect checkbox acts. The box was unchecked just above and becomes marked only
        // through setCollectSelect once the request succeeds.
        if (view.getId() == R.id.collect_cbx) {
            if (TokenManager.getInstance().isLogin()) {
                // Each page type maps to its own collect code. The code stays 0 if type is outside
                // 1 to 4.
                int collectType = 0;
                switch (type) {
                    case 1:
                        collectType = 24;
                        break;
                    case 2:
                        collectType = 16;
                        break;
                    case 3:
                        collectType = 23;
                        break;
                    case 4:
                        collectType = 15;
                        break;
                }
                // The title is sent when it is non-empty, and the item's name otherwise. position
                // is final so the callback marks the same row it was started for.
                CommentRequest.postCollect(context, list.get(position).getId(), collectType,
                        TextUtils.isEmpty(list.get(position).getTitle()) ? list.get(position).getName() : list.get(position).getTitle(),
                        "", list.get(position).getCollectionCount(), list.get(position).getCover(), new CommentRequest.GetCommentRequestResult() {
                            @Override
                            public void getResult(boolean result) {
                                if (result) {
                                    // The method's own adapter parameter shadows the field, so the
                                    // outer instance is named to reach the NearbyListAdapter and
                                    // its setCollectSelect.
                                    NearbySearchPageFragment.this.adapter.setCollectSelect(position);
                                } else {
                                    // A failed request leaves the row unmarked and shows a toast.
                                    showToast("收藏失败");
                                }
                            }
                        });
            } else {
                // When the user is not logged in, no request is sent.
                showNoLogin();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Each type opens its own detail screen and passes the row's id under the key "id".
        switch (type) {
            case 1:
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(VenueDetailsActivity.class)
                        .launch();
                break;
            case 2:
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(SiteDetailsActivity.class)
                        .launch();
                break;
            case 3:
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(GalleryDetailsActivity.class)
                        .launch();
                break;
            case 4:
                Router.newIntent(context)
                        .putString("id", list.get(position).getId())
                        .to(ActivityDetailsActivity.class)
                        .launch();
                break;
        }
    }

    @Override
    public void loadData(Object data) {
        NearbyBean bean = (NearbyBean) data;
        if (bean != null) {
            int length = bean.datas.size();
            // On page 1 the old rows are dropped before appending, so a refresh replaces the list
            // instead of growing it.
            if (pageIndex == 1) {
                list.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // An empty later page keeps the rows already shown. The empty view appears only when
            // the list has no rows at all.
            if (length > 0) {
                xloading.showContent();
                for (int i = 0; i < length; i++) {
                    list.add(bean.datas.get(i));
                }
            } else {
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null result ends the pending indicator, steps a later page back so it can be
            // requested again, and shows the empty view when the list has no rows.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore(false);
                pageIndex--;
            }
            if (list.size() == 0){
                xloading.showEmpty();
            }
        }
    }
}

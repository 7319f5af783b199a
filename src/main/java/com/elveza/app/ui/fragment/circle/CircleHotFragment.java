/*
 * Shows one tab of circle posts as a paged list, selected by the int passed to newInstance and
 * sent to the server as selectType. initData snapshots the current station from shared preferences
 * and builds the adapter over a list that getData fills. Refresh, resume and updateFragment reload
 * page 1, and load-more asks for the next page. Both getData callbacks read the shared pageIndex,
 * clear or append to the list, and set each row's item type. Child clicks on a row post likes and
 * follows or open the comment and forward screens, and the shared video player is released when
 * its row is recycled or the fragment stops.
 */
package com.elveza.app.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CircleListAdapter;
import com.elveza.app.bean.CircleBean;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.StationBean;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.app.ui.activity.circle.CircleDetaileActivity;
import com.elveza.app.ui.activity.circle.TranspondCircleActivity;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Besides child clicks, the class answers item clicks and refresh/load-more through the overrides
 * below, which the adapter and refresh layout receive as this.
 */
public class CircleHotFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The int stored under this key becomes type, which goes into the request as selectType and
     * into the cache key.
     */
    public static final String PAGE = "page";
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private CircleListAdapter adapter;
    private List<CircleBean.DatasBean> list;
    private final int ADD_REQUST = 1001;
    /**
     * Stays 0 until initData reads the argument.
     */
    private int type = 0;

    /**
     * initData calls getArguments().getInt with no null check, so a fragment made without
     * arguments fails there with a NullPointerException.
     */
    public static CircleHotFragment newInstance(int page) {

        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        CircleHotFragment fragment = new CircleHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true when no station snapshot exists yet. Otherwise it rebuilds a StationBean from
     * the same three preference keys, with the same 0L, and returns whether StationBean.equals
     * reports a difference. Neither this method nor reInit updates curStation.
     */
    @Override
    protected boolean reInitData() {
        if (curStation == null) {
            return true;
        }
        String curstation = SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station", null);
        String stationid = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid", null);
        String stationareaid = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid", null);
        StationBean bean = new StationBean(curstation, stationid, stationareaid, 0L);
        return !curStation.equals(bean);
    }

    @Override
    protected void reInit() {
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }


    /**
     * Snapshot of the station preferences taken in initData, against which reInitData compares.
     */
    private StationBean curStation;

    @Override
    public void initData(Bundle saveInstanceState) {
        type = getArguments().getInt(PAGE);
        String curstation = SharedPref.getInstance(Latte.getApplicationContext()).getString("cur_station", null);
        String stationid = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_venueid", null);
        String stationareaid = SharedPref.getInstance(Latte.getApplicationContext()).getString("station_areaid", null);
        curStation = new StationBean(curstation, stationid, stationareaid, 0L);
        initRecyclerView();
    }

    /**
     * Each call replaces list and adapter with new objects. The adapter wraps that same list
     * instance, so later list changes show up once the adapter is notified.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CircleListAdapter(list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer videoPlayer = ((BaseViewHolder) holder).getView(R.id.videoplayer);
                // Releases the player only when the recycled row holds the one the manager is
                // currently playing. Scrolling a playing video out of view stops it, while
                // recycling other rows leaves playback alone.
                if (videoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, CircleDetaileActivity.class);
        intent.putExtra("id", list.get(position).getCircleId());
        // For video posts, contentType 2, the row player's current playback position goes along
        // under "position".
        if (list.get(position).getContentType() == 2) {
            NiceVideoPlayer niceVideoPlayer = view.findViewById(R.id.videoplayer);
            intent.putExtra("position", niceVideoPlayer.getCurrentPosition());
        }

        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final CircleBean.DatasBean bean = list.get(position);
        // Stops here for a null entry in the list.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            //评论
            case R.id.comment_tv:
                // Each action below except transmit_bg_layout checks login first and shows the
                // login prompt otherwise.
                if (TokenManager.getInstance().isLogin()) {

                    Router.newIntent(context).putInt("type", 1)
                            .putString("objectId", bean.getCircleId()).putBoolean("isReply", true)
                            .to(CommentReplyActivity.class).launch();

                } else {
                    showNoLogin();
                }
                break;
            //点赞
            case R.id.like_tv:
                // By the time this listener runs, the CheckBox has already toggled on click, and
                // postLike gets the same arguments either way. On success the checkbox's new state
                // decides the local update: likeNo 5 goes to 6 when checked and to 4 when
                // unchecked, and a count of 0 stays 0. On failure the box is reset from isLike.
                CheckBox checkBox = (CheckBox) view;
                if (TokenManager.getInstance().isLogin()) {
                    CommentRequest.postLike(context, bean.getCircleId(), 1, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                int likenum = bean.getLikeNo();
                                if (!checkBox.isChecked()) {
                                    if (likenum >= 1) {
                                        bean.setLikeNo(likenum - 1);
                                    }
                                    bean.setIsLike(0);

                                } else {
                                    bean.setIsLike(1);
                                    bean.setLikeNo(likenum + 1);

                                }
                                CircleHotFragment.this.adapter.notifyData(list, position);
                            } else {
                                checkBox.setChecked(bean.getIsLike() != 0);
                                showToast("点赞失败");
                            }
                        }
                    });
                } else {
                    // Undoes the toggle the click just made, since no like was sent.
                    checkBox.setChecked(false);
                    showNoLogin();
                }


                break;
            //转发
            case R.id.transmit_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // A forwarded post, circleType 2, forwards the original: its
                    // forwardedObjectId, author and content, with cover null when the original has
                    // no URLs. Otherwise the post's own id is used, with cover "" when it has
                    // none.
                    if (list.get(position).getCircleType() == 2) {
                        CircleBean.DatasBean.ForwardContentBean forwardContentBean = bean.getForwardContent();
                        if (forwardContentBean != null) {
                            List<String> file = forwardContentBean.getImageOrVideoUrls();
                            String cover = null;
                            if (file.size() > 0)
                                cover = file.get(0);
                            Router.newIntent(context).putString("id", forwardContentBean.getForwardedObjectId())
                                    .putString("name", forwardContentBean.getPublisherNickName())
                                    .putString("content", forwardContentBean.getContent())
                                    .putString("cover", cover)
                                    .to(TranspondCircleActivity.class)
                                    .launch();
                        }
                    } else {
                        String cover = bean.getImageOrVideoUrls() != null && bean.getImageOrVideoUrls().size() > 0 ? bean.getImageOrVideoUrls().get(0) : "";
                        Router.newIntent(context).putString("id", bean.getCircleId())
                                .putString("content", bean.getContent())
                                .putString("name", bean.getPublisherNickName())
                                .putString("cover", cover)
                                .to(TranspondCircleActivity.class)
                                .launch();
                    }
                } else {
                    showNoLogin();
                }
                break;
            //关注
            case R.id.attention_btn:
                if (TokenManager.getInstance().isLogin()) {
                    // On success, attentionList flips the follow flag on every row by the same
                    // user, so all their posts stay consistent.
                    CommentRequest.postAttention(context, bean.getPublisherId(), 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean result) {
                            if (result) {
                                attentionList(position, bean.getUserId());
                            } else {
                                showToast("关注失败");
                            }
                        }
                    });
                } else {
                    showNoLogin();
                }
                break;
            // Opens the original of a forwarded post. There is no login check here, and taps on
            // non-forwarded posts are ignored.
            case R.id.transmit_bg_layout:
                if (bean.getCircleType() == 2) {
                    Router.newIntent(context).putString("id", bean.getForwardedObjectId()).to(CircleDetaileActivity.class).launch();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips isAttention on each row whose trimmed userId equals the argument: 0 becomes 1, and any
     * other value becomes 0. After a full notify it scrolls back to the tapped row.
     */
    private void attentionList(int position, String publisherId) {
        for (CircleBean.DatasBean bean : list) {
            if (bean.getUserId().trim().equals(publisherId)) {
                if (bean.getIsAttention() == 0) {
                    bean.setIsAttention(1);
                } else {
                    bean.setIsAttention(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
    }

    /**
     * 1-based page counter shared by refresh, load-more, resume, updateFragment and the request
     * callbacks, which read it when the response arrives rather than when the request was sent.
     */
    private int pageIndex = 1;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Incremented before the request. An error or an empty page steps it back, so the next
        // load-more asks for the same page again.
        pageIndex++;
        getData();
    }

    private void getData() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The body carries fixed contentType 3 and state 1, the tab type, a page size of 10,
            // and coordinates only when a Location is cached under "city". Its latitude is sent
            // under the key "dimension".
            jsonObject.put("contentType", 3);
            jsonObject.put("selectType", type);
            jsonObject.put("state", 1);
            Log.d(getClass().getSimpleName(), "getData: ");

            Location location;
            location=(Location) ACache.get(Latte.getApplicationContext()).getAsObject("city");
            if (location != null) {
                jsonObject.put("longitude", location.longitude);
                jsonObject.put("dimension", location.latitude);
            }
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(getClass().getSimpleName(), "getData: " + context);
        // FIRSTREMOTE asks the network first and falls back to the disk cache stored under a key
        // built from "circle", the tab type and the page index.
        PostRequest postRequest = HttpManager.post("/api/circles/v1/pcOrApp-getCircleList")
                .upJson(jsonObject.toString())
                .cacheKey("circle" + type + "_" + pageIndex)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter());
        postRequest.execute(CircleBean.class)
                .subscribe(new ProgressSubscriber<CircleBean>(context, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // An error on page 1 empties the list so stale rows are not left showing.
                        // A later page only steps the counter back and ends the load-more spinner.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            contentLayout.finishRefresh();
                        } else {
                            pageIndex--;
                            contentLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(CircleBean bean) {
                        // Page 1 replaces the rows, while later pages append to them.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (bean != null && bean.getDatas() != null) {
                            int size = bean.getDatas().size();
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    CircleBean.DatasBean datasBean = bean.getDatas().get(i);
                                    int contentType = 0;
                                    int imageSize = 0;
                                    // circleType 1 uses the post's own contentType and URLs, and
                                    // any other type uses its forwardContent. Video, contentType
                                    // 2, maps to ITEM_CONTENT. Otherwise exactly one image gives
                                    // ITEM_IMAGE_ONE and any other count gives ITEM_CONTENT. For
                                    // example, a forward of a one-image non-video post becomes
                                    // ITEM_IMAGE_ONE.
                                    if (datasBean.getCircleType() == 1) {
                                        contentType = datasBean.getContentType();
                                        imageSize = datasBean.getImageOrVideoUrls().size();
                                    } else {
                                        CircleBean.DatasBean.ForwardContentBean forwardContentBean = datasBean.getForwardContent();
                                        contentType = forwardContentBean.getContentType();
                                        imageSize = forwardContentBean.getImageOrVideoUrls().size();
                                    }
                                    if (contentType == 2) {//视频
                                        datasBean.setItemType(CircleBean.DatasBean.ITEM_CONTENT);
                                    } else {
                                        if (imageSize == 1) {
                                            datasBean.setItemType(CircleBean.DatasBean.ITEM_IMAGE_ONE);
                                        } else {
                                            datasBean.setItemType(CircleBean.DatasBean.ITEM_CONTENT);
                                        }
                                    }
                                    list.add(datasBean);
                                }
                                contentLayout.finishLoadMore();
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page from pageIndex 3 steps back to 2, so the next
                                // load-more requests 3 again. The empty view appears only when no
                                // rows are loaded at all.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }

                            }
                        } else if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any playing video once the fragment is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including returns from the detail, comment or forward screens, reloads page
        // 1 and drops any later pages already loaded.
        pageIndex = 1;
        getData();
    }

    /**
     * Lets containing code reload page 1 the same way onRefresh does, without a pull gesture on
     * contentLayout.
     */
    public void updateFragment() {
        pageIndex = 1;
        getData();
    }
}

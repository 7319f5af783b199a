/*
 * Builds the home screen as one RecyclerView made of stacked vlayout section adapters: banner,
 * menu, information, square, then titled recommend, hot-venue and guess-you-like sections.
 * initData first creates the backing lists and adapters, then asks HomePresent for navigation,
 * home data, square data and the first guess-you-like page. The presenter answers through the
 * public loadHomeData, loadLikeData, loadSquareData and getNavigation methods, which refill the
 * lists in place and notify the adapters. Pull-to-refresh reloads home, square and the first like
 * page, and load-more fetches further like pages, with pageIndex, currentTag and oldTag tracking
 * the paging. Location results arrive on locationHandle and set and cache the city label.
 */
package com.elveza.app.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.homelayout.BannerAdapter;
import com.elveza.app.adapter.homelayout.GuessLikeAdapter;
import com.elveza.app.adapter.homelayout.HotVenueAdapter;
import com.elveza.app.adapter.homelayout.InformationAdapter;
import com.elveza.app.adapter.homelayout.MenueAdapter;
import com.elveza.app.adapter.homelayout.MoreAdapter;
import com.elveza.app.adapter.homelayout.RecommendAdapter;
import com.elveza.app.adapter.homelayout.SquareAdapter;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.bean.HomeLikeBean;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.ui.activity.HomeSearchActivity;
import com.elveza.app.ui.activity.Information.InfomationMainActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.app.ui.activity.venue.VenueListActivity;
import com.elveza.app.ui.present.HomePresent;
import com.elveza.app.utils.LocationUitls;
import com.elveza.app.utils.ModelSkipTool;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.utils.CommentRequest;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The section lists are created once and afterwards only cleared and refilled, never reassigned,
 * and the matching adapter is notified after each change.
 */
public class HomeFragment extends BaseListFragment<HomePresent> {


    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;

    private BannerAdapter bannerAdapter;
    private MenueAdapter menueAdapter;
    private InformationAdapter informationAdapter;
    private RecommendAdapter recommendAdapter;
    private HotVenueAdapter hotVenueAdapter;
    private GuessLikeAdapter guessLikeAdapter;
    private SquareAdapter squareAdapter;

    private List<HomeBean.BannerListBean> bannerList;//轮播图
    private List<HomeBean.InformationListBean> infomationList;//资讯列表
    private List<HomeLikeBean.PreferencesInfoListBean> guessLikeList;//猜你喜欢列表
    private List<HomeBean.AllListBean> recommendList;//推荐列表
    private List<HomeBean.VenueListBean> hotVenueList;//热点场馆列表
    private List<DelegateAdapter.Adapter> adapters;
    private List<HomeMenuBean> menuBean;

    private int moreType=0;
    /**
     * Guess-you-like page to ask for next, starting at 1; it is reset by a refresh or by a change
     * of tag, and it moves up in loadLikeData only when the answer's tag equals the tag already
     * held.
     */
    private int pageIndex = 1;
    /**
     * Set by onRefresh so that the next guess-you-like answer clears the old cards before adding
     * the new ones.
     */
    private boolean likeRefresh = false;
    /**
     * Tag of the previous like request; -1 until the first answer brings a tag.
     */
    private int oldTag = -1;
    /**
     * Tag reported by the last like answer; getLikeListData compares it with oldTag to decide
     * whether paging starts over.
     */
    private int currentTag = -1;
    private Location locationInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * A tap on the recommend title does nothing.
     */
    private MyItemClickListener MoreLikeClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }
    };

    private MyItemClickListener NotificatonClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(context).to(InfomationMainActivity.class).launch();
        }
    };

    /**
     * The position indexes recommendList; ModelSkipTool picks the screen from the item's tag and
     * opens it with the object id.
     */
    private MyItemClickListener HotItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ModelSkipTool.toModel(context,recommendList.get(position).getTag(),recommendList.get(position).getObjectId());
        }
    };

    private MyItemClickListener MoreVideoClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(context).to(VenueListActivity.class).launch();
        }
    };

    private MyItemClickListener VenueItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(context)
                    .putString("id",hotVenueList.get(position+1).getId())
                    .to(VenueDetailsActivity.class).launch();
        }
    };

    /**
     * Opens the tapped card's screen by its tag and id, as for recommended items.
     */
    private MyItemClickListener GuessLikeItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ModelSkipTool.toModel(context,guessLikeList.get(position).getTag(),guessLikeList.get(position).getId());
        }
    };

    /**
     * The collect box of a guess-you-like card. The tap has already flipped the box; the item's
     * state is changed only when the server has taken the collect, and the card is then redrawn
     * from the item.
     */
    private GuessLikeAdapter.OnCheckedListener GuessLikeCheckedListener = new GuessLikeAdapter.OnCheckedListener() {
        @Override
        public void onCheck(View view, final int pos) {
            // The item is captured here, so the server callback updates this same object when it
            // answers.
            final HomeLikeBean.PreferencesInfoListBean item = guessLikeList.get(pos);
            if (!TokenManager.getInstance().isLogin()) {
                // the section redraws whole: a change animation of vlayout's staggered grid attaches a card's view twice
                guessLikeAdapter.notifyDataSetChanged();
                showNoLogin();
                return;
            }
            CommentRequest.postCollect(context, item.getId(), item.getTag(), item.getTitle(), "",
                    item.getCollectionNo(), item.getCover(), new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                // The count follows the new state: not collected with 5 collects
                                // becomes collected with 6, and collected with 6 goes back to 0
                                // and 5.
                                boolean collected = item.getIsCollection() == 0;
                                item.setIsCollection(collected ? 1 : 0);
                                item.setCollectionNo(item.getCollectionNo() + (collected ? 1 : -1));
                            }
                            // This also runs when the server refuses, so the box flipped by the
                            // tap is redrawn from the unchanged item.
                            guessLikeAdapter.notifyDataSetChanged();
                        }
                    });
        }
    };

    public static final int HOME_ENTRANCE_PAGE_SIZE = 4;

    /**
     * Every request is sent only after the adapters exist, because the presenter's answers fill
     * the lists and notify them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        initList();//初始化集合
        // menuBean must exist before initVlayout, because the menu adapter is built on it; the
        // server's navigation fills it (getNavigation).
        menuBean = new ArrayList<>();
        initVlayout();//初始化vlayou
        getP().getNavigation();//获取导航数据
        getP().getHomeData();//获取主页面数据
        getP().getSquareListData();//文化广场
        getLikeListData(true);//获取猜你喜欢

        // The located result is posted to locationHandle as a string.
        LocationUitls locationUitls=new LocationUitls();
        locationUitls.location(context,locationHandle);
    }

    /**
     * 初始化列表数据
     **/
    private void initList() {
        bannerList = new ArrayList<>();
        infomationList = new ArrayList<>();
        guessLikeList = new ArrayList<>();
        recommendList = new ArrayList<>();
        hotVenueList = new ArrayList<>();
    }

    /**
     * 初始化vlayout
     **/
    private void initVlayout() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        // A pool of its own; up to 20 views of view type 0 are kept for reuse.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        //设置你需要释放的播放器
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) ((BaseViewHolder) holder).getView(R.id.videoplayer);
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });

        // With false, view types are not shared between sections, so each sub-adapter's types are
        // kept apart.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        // The order of adds is the order of the sections on screen.
        adapters = new LinkedList<>();
        //轮播
        bannerAdapter = new BannerAdapter(context, bannerList);
        adapters.add(bannerAdapter);

        //导航入口
        menueAdapter = new MenueAdapter(context, menuBean,null);
        adapters.add(menueAdapter);

        //资讯列表
        informationAdapter = new InformationAdapter(context, infomationList);
        adapters.add(informationAdapter);

        //文化广场: the latest entry; a tap shows the circle tab of MainActivity
        squareAdapter = new SquareAdapter(context, new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((RadioGroup) context.findViewById(R.id.main_tab_rg)).check(R.id.main_tab_circle);
            }
        });
        adapters.add(squareAdapter);


        //推荐标题
        MoreAdapter moreLikeAdapter = new MoreAdapter(context,0,MoreLikeClickListener);
        adapters.add(moreLikeAdapter);

        //推荐
        recommendAdapter = new RecommendAdapter(context, recommendList,HotItemClickListener);
        adapters.add(recommendAdapter);

        //热点场馆标题
        MoreAdapter moreVideoAdapter = new MoreAdapter(context,1,MoreVideoClickListener);
        adapters.add(moreVideoAdapter);

        //热点场馆
        hotVenueAdapter = new HotVenueAdapter(context,hotVenueList,VenueItemClickListener);
        adapters.add(hotVenueAdapter);

        //猜你喜欢标题
        MoreAdapter moreHotVenueAdapter = new MoreAdapter(context,2,null);
        adapters.add(moreHotVenueAdapter);

        //猜你喜欢
        guessLikeAdapter = new GuessLikeAdapter(context,guessLikeList,GuessLikeItemClickListener);
        guessLikeAdapter.setOnCheckedListener(GuessLikeCheckedListener);
        adapters.add(guessLikeAdapter);

        // The sections are handed over once, after all of them are built.
        delegateAdapter.addAdapters(adapters);

        // This fragment receives both pull-to-refresh and load-more.
        contentLayout.setOnRefreshLoadMoreListener(this);

    }


    /**
     * Loads the next like page; pageIndex is kept, so paging goes on where it stopped.
     */
    @Override public void onLoadMore(RefreshLayout refreshlayout) {
        getLikeListData(false);
    }

    /**
     * Navigation is not asked for again; only home, square and the first like page are.
     */
    @Override public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        likeRefresh = true;
        getLikeListData(true);
        getP().getHomeData();
        getP().getSquareListData();
    }


    /**
     * HomePresent.getHomeData answers here.
     */
    public void loadHomeData(HomeBean bean) {
        // A null answer changes nothing, but the refresh is still finished so the spinner stops.
        if(bean != null){

            bannerList.clear();
            hotVenueList.clear();
            recommendList.clear();

            bannerList.addAll(bean.getBannerList());
            bannerAdapter.addBannerDate(bannerList);

            informationAdapter.addData(bean.getInformationList());

            recommendList.addAll(bean.getAllList());
            recommendAdapter.notifyDataSetChanged();


            List<HomeBean.VenueListBean> list = bean.getVenueList();
            int size = list.size();
            for (int i=0;i<size;i++){

                // The first venue gets item type 1 and the rest type 2; three venues become 1, 2,
                // 2.
                if(i == 0)
                    list.get(i).setItemType(1);
                else
                    list.get(i).setItemType(2);

                hotVenueList.add(list.get(i));
            }
            // two venues make the section two rows: the adapter must recount
            hotVenueAdapter.notifyDataSetChanged();
        }
        contentLayout.finishRefresh();
    }


    /**
     * 获取猜你喜欢
     **/
    private void getLikeListData(boolean isRefresh) {
        // Trace from the start, with both tags at -1: page 1 is asked with tag -1, and an answer
        // with tag 3 sets currentTag to 3 and leaves pageIndex at 1. The next load-more sees 3
        // differ from -1, sets oldTag to 3 and asks page 1 again; an answer with tag 3 then raises
        // pageIndex to 2.
        if(currentTag != oldTag){
            pageIndex = 1;
            oldTag = currentTag;
        }
        getP().getLikeListData(currentTag, oldTag, pageIndex, isRefresh);
    }

    /**
     * HomePresent.getLikeListData answers here.
     */
    public void loadLikeData(HomeLikeBean bean) {
        if(bean != null){
            // A new tag leaves pageIndex alone and becomes current; getLikeListData then restarts
            // paging for it.
            if(currentTag == bean.getCurrentTag()){
                pageIndex++;
            }
            currentTag = bean.getCurrentTag();

            List<HomeLikeBean.PreferencesInfoListBean> likeList =  bean.getPreferencesInfoList();
            int size = likeList.size();

            // The old cards go only after an answer arrives, so a failed refresh leaves the list
            // on screen.
            if(likeRefresh){
                likeRefresh = false;
                guessLikeList.clear();
                guessLikeAdapter.notifyDataSetChanged();
            }

            // An empty page adds nothing, and both spinners are still stopped below.
            if(size > 0){
                for(int i =0;i<size;i++){
                    guessLikeList.add(likeList.get(i));
                }
                // the staggered section recounts: item animations of vlayout's staggered grid lose its views
                guessLikeAdapter.notifyDataSetChanged();
            }
        }
        // The answer may be for a refresh or a load-more, so both are finished.
        contentLayout.finishLoadMore();
        contentLayout.finishRefresh();
    }

    /**
     * HomePresent.getSquareListData answers here.
     */
    public void loadSquareData(SquareBean bean) {
        // A null answer leaves the square section as it was.
        if (bean != null) {
            squareAdapter.addData(bean.getDatas());
        }
    }

    /**
     * HomePresent.getNavigation answers here with the menu entries that have an androidUrl.
     */
    public void getNavigation(ArrayList<HomeMenuBean> list) {
        // The list is replaced in place, because the menu adapter was built on this object.
        menuBean.clear();
        menuBean.addAll(list);
        menueAdapter.notifyDataSetChanged();
    }


    /**
     * Stopping the fragment releases any playing video.
     */
    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * The message holds either the failure text or the location as JSON, parsed into Location.
     */
    public  Handler locationHandle=new Handler(){
        public void handleMessage(Message msg) {
            String result=(String) msg.obj;
            if("定位失败".equals(result)){
                getvDelegate().toastShort("定位失败!");
            }else{
                XLog.d("定位结果:"+result);
                Gson gson=new Gson();
                locationInfo=gson.fromJson(result,Location.class);
                // The city is shown and cached under "city" only when it is not empty.
                if(!TextUtils.isEmpty(locationInfo.city)){
                    cityTv.setText(locationInfo.city);

                    //保存缓存地址信息
                    ACache.get(context).put("city",locationInfo);
                }

            }
        }
    };

    @OnClick({R.id.city_tv, R.id.message, R.id.search_content,R.id.scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.city_tv:
                // The label shows the located city; a tap locates again.
                new LocationUitls().location(context, locationHandle);
                break;
            case R.id.message:
                Router.newIntent(context).to(InfomationMainActivity.class).launch();
                break;
            case R.id.search_content:
                Router.newIntent(context).to(HomeSearchActivity.class).launch();
                break;

            case R.id.scan:
                // The scanner opens only when the camera is granted; a refusal shows a toast, and
                // an error is ignored.
                getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);

                       if(aBoolean){
                           Router.newIntent(context).to(ActivityScanerCode.class).launch();
                       }else{
                           showToast("未授权");
                       }

                    }

                });
                break;
        }
    }

    /**
     * The presenter built here is the one getP() returns.
     */
    @Override
    public HomePresent newP() {
        return new HomePresent();
    }
}

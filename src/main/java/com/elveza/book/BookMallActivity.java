/*
 * Builds the book-mall home screen as a single RecyclerView with a vlayout DelegateAdapter that
 * stacks five section adapters: banner, menu, recommendations, more-list and good books. The
 * banner and good-book adapters share list objects with this activity, and getListData clears and
 * refills those lists in place, then notifies the two adapters. Pull-to-refresh reruns the same
 * request. Toolbar buttons open search, or the user's bookcase when logged in, and clicking a
 * banner or good-book item opens the e-book details screen with that item's book id.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.book.adapter.HomeBannerAdapter;
import com.elveza.book.adapter.HomeGoodAdapter;
import com.elveza.book.adapter.HomeMenueAdapter;
import com.elveza.book.adapter.HomeRecommendAdapter;
import com.elveza.book.adapter.ListMoreAdapter;
import com.elveza.book.bean.BookeMallBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.interfaces.MyItemClickListener;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能:图书首页
 */
@Route(path = "/book/main")
public class BookMallActivity extends BaseActivity  {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.xloading)
    XLoadingView xloading;
    private DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters;//适配器
    private List<BookeMallBean.BookListBean> banerList;
    private List<BookeMallBean.GoodBookBean> goodList;
    private HomeBannerAdapter homeBannerAdapter;
    private HomeGoodAdapter homeGoodAdapter;
    private HomeRecommendAdapter homeRecommendAdapter;

    /**
     * The position indexes banerList directly, so it relies on the adapter showing items in list
     * order.
     */
    private MyItemClickListener BannerClickListener=new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(activity).putString("id",banerList.get(position).getBookId()).to(EBookDetailsActivity.class).launch();
        }
    };

    private MyItemClickListener GoodClickListener=new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Router.newIntent(activity).putString("id",goodList.get(position).getBookId()).to(EBookDetailsActivity.class).launch();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_mall;
    }

    /**
     * The two lists must exist before initVlayout, because the adapters are built from these same
     * list objects.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        String title =getIntent().getStringExtra("title");
        toolbar.setTitle(title);

        // The number passed with each button is its id; only a logged-in user can open the
        // bookcase, and anyone else gets the login prompt.
        toolbar.addRightImageButton(R.drawable.icon_my_book, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TokenManager.getInstance().isLogin()){
                    Router.newIntent(activity).to(MyBookCaseActivity.class).launch();
                }else{
                 showNoLogin();
                }
            }
        });
        toolbar.addRightImageButton(R.drawable.icon_search, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(activity).to(BookSearchActivity.class).launch();
            }
        });
        banerList=new ArrayList<>();
        goodList=new ArrayList<>();
        initVlayout();//初始化vlayout


        TokenManager.getAuth();
        getListData();
    }


    //初始化vlayout
    private void initVlayout() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(virtualLayoutManager);//布局管理
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);//缓存池
        // Caps the pool at 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);//子项适配器
        recyclerView.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();//适配器

        // The order of the adds sets the top-to-bottom order of the sections on screen.
        homeBannerAdapter =new HomeBannerAdapter(activity,banerList,BannerClickListener);//banner图
        adapters.add(homeBannerAdapter);
        HomeMenueAdapter homeMenueAdapter = new HomeMenueAdapter(activity);
        adapters.add(homeMenueAdapter);
        homeRecommendAdapter=new HomeRecommendAdapter((AppCompatActivity) activity);
        adapters.add(homeRecommendAdapter);
        ListMoreAdapter listMoreAdapter = new ListMoreAdapter(activity);
        adapters.add(listMoreAdapter);
         homeGoodAdapter = new HomeGoodAdapter(activity,goodList,GoodClickListener);
        adapters.add(homeGoodAdapter);

        // All five section adapters are registered in one call once the list is complete.
        delegateAdapter.addAdapters(adapters);
        // The activity itself is the listener, and it handles the pull through the onRefresh
        // override below.
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A pull reloads the same index request; the indicator is stopped in onSuccess.
        getListData();
    }


    /**
     * 获取列表数据
     */
    private void getListData() {

        BaseJsonObject baseJsonObject=new BaseJsonObject();
        HttpManager.post("/api/bookinfo/v1/app-appBookIndex")
                .upJson(baseJsonObject.toString())
                .execute(BookeMallBean.class)
                .subscribe(new ProgressSubscriber<BookeMallBean>(activity) {
                    @Override
                    public void onSuccess(BookeMallBean data) {
                        // The refresh indicator stops on every successful response, including a
                        // null body.
                        refreshLayout.finishRefresh();
                        if(data!=null){
                            xloading.showContent();
                            // Both lists are cleared and refilled rather than replaced, so the
                            // adapters keep their references; only these two sections are redrawn.
                            banerList.clear();
                            goodList.clear();
                            banerList.addAll(data.getBookList());
                            goodList.addAll(data.getGoodBook());

                            homeBannerAdapter.notifyDataSetChanged();
                            homeGoodAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {

        // The browse-type code this screen reports through the base class's browse upload, which
        // is turned on below.
        return 13;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }


}

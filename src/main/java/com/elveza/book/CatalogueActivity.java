/*
 * Shows a book's chapter list, fetched page by page from the chapter-list endpoint into a
 * pull-to-refresh list, and opens the tapped chapter in the reader that matches the intent's type.
 * initData reads the book id, name, type and chapter count from the intent, builds the adapter and
 * loads page 1. Refresh, load-more and the sort button each set pageIndex and call getListData
 * again. getListData adds each page to list and to a parallel songInfos list built from the same
 * chapters, so one position indexes both, and page 1 replaces their contents. The sort button
 * flips orderBy between 1 and 2 and reloads from page 1.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.book.adapter.CatalogueAdapter;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * description 目录
 */
public class CatalogueActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sort_iv)
    ImageView sortIv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * pageIndex is the 1-based page that the next getListData request asks for. pageSize is fixed
     * at 10 and also drives the load-more page arithmetic.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<CatalogueBean.DatasBean> list;
    CatalogueAdapter adapter;
    /**
     * Sent to the server as orderBy and toggled between 1 and 2 by the sort button.
     */
    private int sort = 1;
    /**
     * Comes from the intent extra "type" (default 0): 0 text, 1 PDF, 2 audio, 3 video, as in the
     * click switch. It picks both the row layout and the reader that is launched.
     */
    private int type;
    private String bookId;
    private String bookname;
    /**
     * Kept parallel to list: entries are added in the same loop, cleared together on page 1 and
     * reversed together, so songInfos.get(position) matches list.get(position).
     */
    private ArrayList<SongInfo> songInfos;


    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_catalogue;
    }

    @Override
    public void initData(Bundle bundle) {
        int number = getIntent().getIntExtra("number", 0);
        titleTv.setText("目录(" + number + ")");
        type = getIntent().getIntExtra("type", 0);
        bookId = getIntent().getStringExtra("id");
        bookname = getIntent().getStringExtra("bookname");
        initRecyclerView();
        getListData();

    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        songInfos = new ArrayList<>();
        // Text and PDF rows use the text-only item layout; every other type uses the other row
        // layout.
        if (type == 1 || type == 0) {
            adapter = new CatalogueAdapter(R.layout.activity_catalogue_list_item_text, list, type);
        } else {
            adapter = new CatalogueAdapter(R.layout.activity_catalogue_list_item, list, type);

        }
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // The activity itself handles refresh, load-more and item clicks through its BaseActivity
        // overrides below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The next page is the number of pages already held, rounded up, plus one. With 10 items:
        // (10+9)/10+1 = 2; with 15 items: 24/10+1 = 3; with an empty list: 9/10+1 = 1.
        pageIndex = (list.size() + pageSize - 1) / pageSize + 1;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // A type outside 0 to 3 opens nothing.
        switch (type) {
            case 0:
                //文本
                Router.newIntent(activity)
                        .putString("id", list.get(position).getId())
                        .putString("bookname", bookname)
                        .putParcelableArrayList("songInfos", songInfos)
                        .to(TxtReadActivity.class)
                        .launch();
                break;
            case 1:
                //PDF
                Router.newIntent(activity)
                        .putString("id", list.get(position).getId())
                        .putString("bookname", bookname)
                        .putParcelableArrayList("songInfos", songInfos)
                        .to(PDFReadActivity.class)
                        .launch();
                break;
            // Audio also passes the SongInfo at the clicked position, which relies on songInfos
            // matching list index for index, and sets acFlag to 1.
            case 2:
                //音频
                Router.newIntent(activity)
                        .putString("bookId", list.get(position).getId())
                        .putString("bookname", bookname)
                        .putParcelable("songInfo", songInfos.get(position))
                        .putParcelableArrayList("songInfos", songInfos)
                        .putInt("acFlag", 1)
                        .to(AudioReadActivity.class)
                        .launch();
                break;

            // Video passes the book id and the clicked position instead of a song list.
            case 3:
                //视频
                Router.newIntent(activity)
                        .putString("id", list.get(position).getId())
                        .putString("bookId", bookId)
                        .putString("bookname", bookname)
                        .putInt("position", position)
                        .to(VideoReadActivity.class)
                        .launch();
                break;
        }
    }

    private void getListData() {
        BaseJsonObject object = new BaseJsonObject();
        // A JSONException here is only logged, and the request is still sent with whatever fields
        // were put.
        try {
            object.put("bookId", bookId);
            object.put("orderBy", sort);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/bookinfo/v1/pcOrApp-getChapterList")
                .upJson(object.toString())
                .execute(CatalogueBean.class)
                .subscribe(new ProgressSubscriber<CatalogueBean>(activity) {
                    @Override
                    public void onSuccess(CatalogueBean datasBeans) {
                        // A null body or an empty page leaves list, songInfos and the adapter
                        // unchanged.
                        if (datasBeans != null) {
                            int size = datasBeans.getDatas().size();
                            if (size > 0) {
                                // The title keeps the total chapter count passed in the intent.
                                titleTv.setText("目录(" + getIntent().getIntExtra("number", 0) + ")");
                                // Page 1 (first load, refresh or sort change) replaces both lists;
                                // later pages append to them.
                                if (pageIndex == 1) {
                                    list.clear();
                                    songInfos.clear();
                                }
                                for (int i = 0; i < size; i++) {
                                    list.add(datasBeans.getDatas().get(i));
                                    SongInfo songInfo = new SongInfo();
                                    songInfo.setSongId(datasBeans.getDatas().get(i).getId());
                                    songInfo.setSongCover(datasBeans.getDatas().get(i).getCover());
                                    // The chapter url is joined onto Constants.BASE_URL to form
                                    // the address stored for playback.
                                    songInfo.setSongUrl(Constants.BASE_URL + datasBeans.getDatas().get(i).getUrl());
                                    songInfo.setSongName(datasBeans.getDatas().get(i).getTitle());
                                    songInfo.setPlayCount(datasBeans.getDatas().get(i).getBrowseNo());
                                    songInfos.add(songInfo);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Both spinners stop whenever a response arrives, even an empty or null one.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * 说明 ：点击
     **/
    @OnClick({R.id.back, R.id.sort_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            //返回
            finish();
        } else if (id == R.id.sort_iv) {
            //排序
            //排序方式 1：升序 2：逆序
            if (sort == 1) {
                sort = 2;
                sortIv.setImageResource(R.drawable.icon_catalogue_reorder);
            } else {
                sort = 1;
                sortIv.setImageResource(R.drawable.icon_catalogue_order);
            }
            // Reversing both lists together shows the new order at once and keeps them aligned.
            // The page-1 reload that follows then replaces them with the server's ordering if it
            // returns chapters.
            if (list != null && list.size() > 0) {
                Collections.reverse(list);
                Collections.reverse(songInfos);
            }
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            getListData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }


}

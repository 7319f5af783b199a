/*
 * Shows one chapter of a book as a PDF, with a side drawer listing every chapter from the
 * songInfos extra. Opening a chapter first looks in ACache for a file path stored under the
 * chapter id. On a miss it posts the id to the chapter-info endpoint, downloads the returned URL
 * into the cache folder and stores the saved path under that id, so the next open reads the local
 * file. The id field holds the chapter the user last asked for, and both asynchronous callbacks
 * compare their captured id with it so that a late reply for an earlier chapter is not shown.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.log.XLog;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.elveza.book.bean.BookInfoBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class PDFReadActivity extends BaseActivity {

    @BindView(R2.id.pdfView)
    PDFView pdfView;
    @BindView(R2.id.navigationView)
    NavigationView navigationView;
    @BindView(R2.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Chapter currently wanted; it must be set before cheakCach runs because getBookSectionInfo
     * reads this field, not the argument.
     */
    private String id;
    private ArrayList<SongInfo> songInfos;
    private String bookname;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfread;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPermission();
        id = getIntent().getStringExtra("id");
        bookname = getIntent().getStringExtra("bookname");
        toolbar.setTitle(bookname);
        songInfos = getIntent().getParcelableArrayListExtra("songInfos");
        cheakCach(id);
        initNavigation();
    }

    /**
     * A missing or empty cached path counts as not downloaded; any other value is loaded straight
     * into the viewer without checking that the file still exists.
     */
    private void cheakCach(String id){
        //判断当前id是否缓存了路径，如果缓存了就不再重新下载文件
        final ACache aCache = ACache.get(activity);
        String path = aCache.getAsString(id);
        if (path==null||TextUtils.isEmpty(path)) {
            getBookSectionInfo();
        } else {
            setPdfView(path);
        }
    }

    private void downloadFile(String path) {
        // Captures the chapter this download belongs to, since id can change while the request is
        // in flight.
        final String chapterId = id;
        // The file name is the current time in milliseconds, so each download gets its own file
        // and none overwrites another chapter's cached file.
        EasyHttp.downLoad(path)
                .savePath(Constants.BASE_CACTHE_PATH)
                .saveName(System.currentTimeMillis() + ".pdf")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onComplete(String path) {//下载成功，返回文件的路径
                        closeLoading();
                        final ACache aCache = ACache.get(activity);
                        // Stored under the chapter id the download started for, so reopening that
                        // chapter skips the request and the download.
                        aCache.put(chapterId, path);
                        // Only the chapter still selected is displayed; if the reader switched
                        // chapters meanwhile, the file is cached but not shown.
                        if (TextUtils.equals(chapterId, id)) {
                            setPdfView(path);
                        }
                        XLog.d("下载路径：" + path);
                    }

                    @Override
                    public void onError(ApiException e) {//下载失败
                        // Nothing is cached on failure, so the next open of this chapter requests
                        // it again.
                        closeLoading();
                    }

                    @Override
                    public void update(long read, long count, boolean done) {
                    }
                });
    }

    private void setPdfView(String path){
        // Opens on the first page, and horizontal swiping with page snap and fling moves page by
        // page.
        pdfView.fromFile(new File(path)).defaultPage(0)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .swipeHorizontal(true)
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true).load();
    }

    /**
     * 初始化目录
     */
    private void initNavigation() {
        navigationView.setItemIconTintList(null);//防止被染色
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Matches by title, so the clicked entry's song name must be unique; every match
                // sets id and starts a load, leaving id on the last match.
                for (int i = 0; i < songInfos.size(); i++) {
                    if(songInfos.get(i).getSongName().equals(menuItem.getTitle())){
                        id = songInfos.get(i).getSongId();
                        cheakCach(songInfos.get(i).getSongId());
                    }
                }
                return true;
            }
        });
        Menu menu = navigationView.getMenu();
        final int size = songInfos.size();
        for (int i = 0; i < size; i++) {
            menu.add(songInfos.get(i).getSongName());
        }
    }

    /**
     * 获取要看的书籍详情
     */
    public void getBookSectionInfo() {
        final String chapterId = id;
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            //参数   chapterId 章节ID
            baseJsonObject.put("chapterId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/bookinfo/v1/pcOrApp-getChapterInfo")
                .upJson(baseJsonObject.toString())
                .execute(BookInfoBean.class)
                .subscribe(new ProgressSubscriber<BookInfoBean>(activity) {
                    @Override
                    public void onSuccess(BookInfoBean bean) {
                        // Drops the reply if another chapter was chosen before it arrived.
                        if (!TextUtils.equals(chapterId, id)) {
                            return;
                        }
                        downloadFile(bean.getUrl());
                    }
                });
    }


}

/*
 * Shows a chapter's text through the web-view base class, with a side drawer listing every chapter
 * from the songInfos extra. initData builds the drawer and then requests the chapter named in the
 * intent. Choosing a drawer entry requests that chapter, and each reply's main body is passed to
 * loadData. Nothing is cached, so every selection makes a new request.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.elveza.book.bean.BookInfoBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseWebActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;

import java.util.ArrayList;

import org.json.JSONException;

public class TxtReadActivity extends BaseWebActivity {
    private String id;
    private ArrayList<SongInfo> songInfos ;
    @BindView(R2.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.navigationView)
    NavigationView navigationView;
    private String bookname;
    @Override
    public int getLayoutId() {
        return R.layout.activity_txt_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        bookname = getIntent().getStringExtra("bookname");
        toolbar.setTitle(bookname);
        songInfos = getIntent().getParcelableArrayListExtra("songInfos");
        initNavigation();
        getBookSectionInfo(id);
    }

    /**
     * 初始化目录
     */
    private void initNavigation() {
        navigationView.setItemIconTintList(null);//防止被染色
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                for (int i = 0; i < songInfos.size(); i++) {
                    // Matches the clicked title against each song name; a repeated name triggers
                    // one request per match.
                    if(songInfos.get(i).getSongName().equals(menuItem.getTitle())){
                        id = songInfos.get(i).getSongId();
                        getBookSectionInfo(songInfos.get(i).getSongId());
                    }
                }
                return true;
            }
        });
        Menu menu = navigationView.getMenu();
        // Menu items carry only the song name as title, which is what the listener above matches
        // on.
        final int size = songInfos.size();
        for (int i = 0; i < size; i++) {
            menu.add(songInfos.get(i).getSongName());
        }
    }

    /**
     * 获取要看的书籍详情
     */
    public void getBookSectionInfo(String cId) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            //参数   chapterId 章节ID
            baseJsonObject.put("chapterId", cId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same chapter-info endpoint as the PDF reader, but reads the main body text
        // instead of a file URL.
        HttpManager.post("/api/bookinfo/v1/pcOrApp-getChapterInfo")
                .upJson(baseJsonObject.toString())
                .execute(BookInfoBean.class)
                .subscribe(new ProgressSubscriber<BookInfoBean>(activity) {
                    @Override
                    public void onSuccess(BookInfoBean bean) {
                        // Replies are applied in arrival order without comparing against id, so
                        // the last reply to arrive is the one shown.
                        loadData(bean.getMainBoby());
                    }
                });
    }

}

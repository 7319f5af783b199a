/*
 * Plays a book's sections as video, with the section strip, counts and comments in one scrolling
 * list. initData reads the ids and counts from the intent and builds the lists and views. It then
 * calls the presenter's getBookInfo with id, and getCatalogueListData and getComment with bookId.
 * loadBookInfo, loadCatalogueListData and loadCommentData fill the views from a BookInfoBean,
 * CatalogueBean and CommentBean, so initRecyclerView has to run before any of them. Picking a
 * section from the strip plays it in the shared player, which is released when the screen stops.
 */
package com.elveza.book;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.book.adapter.VideoSectionAdapter;
import com.elveza.book.bean.BookInfoBean;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.book.present.VideoDetailsPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class VideoReadActivity extends BaseActivity<VideoDetailsPresent> {

    @BindView(R2.id.videoplayer)
    NiceVideoPlayer videoplayer;
    @BindView(R2.id.replay_content)
    EditText replayContent;
    @BindView(R2.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R2.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R2.id.timing_iv)
    ImageView timingIv;

    private List<CommentBean.comment> commentList;
    private List<CatalogueBean.DatasBean> sectionList;
    private VideoSectionAdapter sectionAdapter;
    private CommentAdapter commentAdapter;
    private TxVideoPlayerController txVideoPlayerController;
    private String id;
    private String bookId;
    private String bookname;
    /**
     * commenNum, browseNo and chapterNo come from intent extras, default to 0 and are only shown
     * as text.
     */
    private int commenNum;
    private int browseNo;
    private int chapterNo;
    /**
     * Index of the section to start on, from the position extra; it picks the first video and also
     * highlights it in the strip.
     */
    private int mPosition = 0;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.video_layout)
    RelativeLayout videoLayout;
    private TextView titleTv;
    private PRecyclerView sectionRecyclerview;
    private TextView commentConutTv;
    private TextView commentNumTv;
    private TextView browseCountTv;
    private TextView sectionTv;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_video_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        bookId = getIntent().getStringExtra("bookId");
        bookname = getIntent().getStringExtra("bookname");
        commenNum = getIntent().getIntExtra("commenNum", 0);
        browseNo = getIntent().getIntExtra("browseNo", 0);
        chapterNo = getIntent().getIntExtra("chapterNo", 0);
        mPosition = getIntent().getIntExtra("position", 0);
        initRecyclerView();
        getP().getBookInfo(id);
        getP().getCatalogueListData(bookId);
        getP().getComment(bookId);
    }


    private void initRecyclerView() {
        commentList = new ArrayList<>();
        sectionList = new ArrayList<>();
        // The head view holds the title, the counts and the horizontal section strip; adding it as
        // the comment adapter's header makes it scroll with the comments.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_video_read_layout_head, null);
        titleTv = headView.findViewById(R.id.title_tv);
        titleTv.setText(bookname);
        browseCountTv = headView.findViewById(R.id.browse_count_tv);
        commentConutTv = headView.findViewById(R.id.comment_count_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        sectionTv = headView.findViewById(R.id.section_tv);
        sectionRecyclerview = headView.findViewById(R.id.section_recyclerview);
        headView.findViewById(R.id.section_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full catalogue for the book, with type 3 and the chapter count from
                // the intent as number.
                Router.newIntent(activity)
                        .putString("id", bookId)
                        .putInt("type", 3)
                        .putInt("number", chapterNo)
                        .to(CatalogueActivity.class)
                        .launch();
            }
        });
        //部分
        sectionAdapter = new VideoSectionAdapter(R.layout.activity_booke_details_like_list_item, sectionList);
        sectionRecyclerview.horizontalLayoutManager(activity);
        sectionRecyclerview.addItemDecoration(new DividerItemDecoration(activity, -1));
        sectionRecyclerview.setAdapter(sectionAdapter);
        // The activity itself handles taps on the strip through onItemClick.
        sectionAdapter.setOnItemClickListener(this);
        //评论
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList,false,true);
        commentAdapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(commentAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes sectionList directly, since the strip adapter was built on that
        // same list.
        CatalogueBean.DatasBean videoSectionListBean = sectionList.get(position);
        if (videoSectionListBean != null) {
            playBook(videoSectionListBean);
            // Highlights the tapped section after playback has been set up.
            sectionAdapter.selectPosition(position);
        }
    }

    @OnClick({R2.id.back, R2.id.replay_content, R2.id.timing_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.replay_content) {
            // Opening the review screen needs a login; bookId is passed as both id and orderId,
            // with type 27 and isBook true.
            if (isLogin()) {
                ARouter.getInstance()
                        .build("/evaluate/go")
                        .withString("id", bookId)
                        .withString("orderId", bookId)
                        .withInt("type", 27)
                        .withBoolean("isBook", true)
                        .navigation();
            }else {
                showNoLogin();
            }
        } else if (id == R.id.timing_iv) {

        }
    }

    public void loadBookInfo(BookInfoBean bookInfoBean) {
        // All four texts come from the intent extras read in initData; for example, commenNum 5
        // shows "5" and "读者评论 5". The section text is later overwritten with the real section
        // count.
        commentConutTv.setText(commenNum + "");
        commentNumTv.setText("读者评论 " + commenNum);
        browseCountTv.setText(browseNo + "");
        sectionTv.setText("章节 " + chapterNo);

    }

    //开始播放
    private void playBook(CatalogueBean.DatasBean bean) {
        videoplayer.setPlayerType(111); // IjkPlayer or MediaPlayer
        // One controller is created on the first play and reused for later sections.
        if (txVideoPlayerController == null) {
            txVideoPlayerController = new TxVideoPlayerController(activity);
        }
        GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), txVideoPlayerController.imageView());
        videoplayer.setController(txVideoPlayerController);
        // The section url is appended to Constants.IMG_URL, with no extra headers.
        videoplayer.setUp(Constants.IMG_URL + bean.getUrl(), null);
        // Releasing before start drops any playback of the previous section, so the new source
        // starts fresh.
        videoplayer.releasePlayer();
        videoplayer.start();
    }


    public void loadCatalogueListData(CatalogueBean catalogueBean) {

        if (catalogueBean.getDatas().size() > 0) {
            // A failure to start playback, such as an mPosition past the end, is logged. The count
            // text and the adapter refresh still run.
            try {
                for (CatalogueBean.DatasBean datasBean : catalogueBean.getDatas()) {
                    // Entries are appended, not replaced, so sectionList grows with each call.
                    sectionList.add(datasBean);
                }
                if (sectionList.size() > 0) {
                    playBook(sectionList.get(mPosition));
                }
            } catch (Exception e) {
                Log.e("VideoReadActivity", "Could not start section " + mPosition, e);
            }
            // Replaces the chapterNo text with the number of sections loaded; for example, 12
            // entries give "章节 12".
            sectionTv.setText("章节 " + sectionList.size());
            sectionAdapter.notifyDataSetChanged();
            sectionAdapter.selectPosition(mPosition);
        }
    }

    public void loadCommentData(CommentBean commentBean) {
        /**
         * 处理评论
         */
        if (commentBean != null) {
            List<CommentBean.comment> mlist = commentBean.datas;
            // Comments are appended to the adapter's list and the whole list is refreshed; an
            // empty page changes nothing.
            if (mlist.size() > 0) {
                int size = mlist.size();
                for (int i = 0; i < size; i++) {
                    commentList.add(mlist.get(i));
                }
                commentAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen releases the player held by the manager, so playback stops once the
        // screen is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public VideoDetailsPresent newP() {
        return new VideoDetailsPresent();
    }
}

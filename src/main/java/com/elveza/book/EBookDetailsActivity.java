/*
 * Shows a book's detail page: a header with cover, title, author, counts, labels and a chapter
 * entry, then a comment list, then a footer with a horizontal list of recommended books. initData
 * issues four presenter requests for the intent's book id. The public load methods take book info,
 * comments, recommendations and chapters and fill the header, the lists and the fields.
 * bookFormat, detailsBean and catalogueId keep their initial values until loadBookInfo and
 * loadCatalogueListData have run, and the read button, catalogue entry and reader launches depend
 * on them. The intent's type only changes labels and is passed on to recommended books.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.book.adapter.BookDetailsLikeAdapter;
import com.elveza.book.bean.BookDetailsBean;
import com.elveza.book.bean.BookListBean;
import com.elveza.book.bean.CatalogueBean;
import com.elveza.book.bean.SongInfo;
import com.elveza.book.present.DetailsPresent;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * description 电子书详情
 */
public class EBookDetailsActivity extends BaseActivity<DetailsPresent> implements View.OnClickListener {


    @BindView(R.id.book_recyclerview)
    PRecyclerView bookRecyclerview;
    @BindView(R.id.join_bookrack_tv)
    TextView joinBookrackTv;
    @BindView(R.id.go_read_tv)
    TextView goReadTv;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private CommentAdapter commentAdapter;
    private List<CommentBean.comment> commentList;
    private String bookId;
    /**
     * Set only in loadBookInfo. The catalogue click and the read button read the book name and
     * counts from it.
     */
    private BookDetailsBean detailsBean;
    private List<BookListBean.DatasBean> likeBookList;
    private BookDetailsLikeAdapter likeAdapter;
    /**
     * Mirrors the server's getIsMyBookcase flag and becomes true after addBookCallback. While it
     * is true, the join button shows a toast instead of sending another request.
     */
    private boolean isMyBookcase = false;
    /**
     * Book format from the server (0 text, 1 PDF, 2 audio, 3 video, as in the read-button switch).
     * It stays -1 until loadBookInfo runs, and -1 matches no case, so the read button does nothing
     * before then.
     */
    private int bookFormat = -1;
    /**
     * Id of the first chapter in the loaded chapter list; the text, PDF and video readers start
     * from it.
     */
    private String catalogueId;
    private ArrayList<SongInfo> songInfos;
    /**
     * Comes from the intent extra "type", default -1. Only -1, 2 and 3 change the read-button and
     * reader-count labels.
     */
    private int type;

    private ImageView coverHeadImg, shareIv, back;
    private QMUIRadiusImageView coverImg;
    private TextView titleTv, authorTv, sectionTv, section2Tv, evaluateNumTv, readNumTv,
            introduceTv, commentNumTv, writeCommentTv, allCommentNumTv;
    private CustomRatingBar ratingbar;
    private LinearLayout labelLayout;
    private RelativeLayout catalogueLayout;
    private CardView allCommentLayout;
    private PRecyclerView likeRecyclerview;


    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_ebook_details;
    }

    @Override
    public void initData(Bundle bundle) {
        type = getIntent().getIntExtra("type", -1);
        bookId = getIntent().getStringExtra("id");
        initRecyclerView();

        // All four requests use the same book id from the intent. The load methods below take the
        // matching data and apply it to the page.
        getP().getBookInfo(bookId);
        getP().getComment(bookId);
        getP().getGoodBookList(bookId);
        getP().getCatalogueListData(bookId);
        // For type 0 or 1 the button keeps the text from the layout.
        switch (type) {
            case -1:
                //默认类型
                goReadTv.setText("开始阅读");
                break;
            case 2:
                //音频
                goReadTv.setText("开始收听");
                break;
            case 3:
                //视频
                goReadTv.setText("开始播放");
                break;
        }

    }

    private void initRecyclerView() {
        commentList = new ArrayList<>();
        likeBookList = new ArrayList<>();
        songInfos = new ArrayList<>();

        // Header and footer are attached to the comment adapter, so the whole page scrolls as one
        // list with the comments between them.
        View headView = LayoutInflater.from(activity).inflate(R.layout.activity_book_details_head, null);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.activity_book_details_bottom, null);
        initHeadFooterView(headView, footerView);
        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList, true, true);
        commentAdapter.setHeaderView(headView);
        commentAdapter.setFooterView(footerView);
        bookRecyclerview.verticalLayoutManager(activity);
        bookRecyclerview.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
    }

    private void initHeadFooterView(View headView, View footerView) {

        coverHeadImg = headView.findViewById(R.id.cover_head_img);
        back = headView.findViewById(R.id.back);
        shareIv = headView.findViewById(R.id.share_iv);
        back = headView.findViewById(R.id.back);
        coverImg = headView.findViewById(R.id.cover_img);
        titleTv = headView.findViewById(R.id.title_tv);
        authorTv = headView.findViewById(R.id.author_tv);
        sectionTv = headView.findViewById(R.id.section_tv);
        section2Tv = headView.findViewById(R.id.section2_tv);
        ratingbar = headView.findViewById(R.id.ratingbar);
        evaluateNumTv = headView.findViewById(R.id.evaluate_num_tv);
        readNumTv = headView.findViewById(R.id.read_num_tv);
        introduceTv = headView.findViewById(R.id.introduce_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        writeCommentTv = headView.findViewById(R.id.write_comment_tv);
        labelLayout = headView.findViewById(R.id.label_layout);
        catalogueLayout = headView.findViewById(R.id.catalogue_layout);

        allCommentLayout = footerView.findViewById(R.id.all_comment_layout);
        allCommentNumTv = footerView.findViewById(R.id.all_comment_num_tv);
        likeRecyclerview = footerView.findViewById(R.id.like_recyclerview);

        likeAdapter = new BookDetailsLikeAdapter(R.layout.activity_booke_details_like_list_item, likeBookList, type);
        likeRecyclerview.addItemDecoration(new DividerItemDecoration(activity, -1));
        likeRecyclerview.horizontalLayoutManager(activity);
        likeRecyclerview.setAdapter(likeAdapter);
        // Clicks on recommended books also reach onItemClick, which tells them apart from comment
        // clicks by comparing adapters.
        likeAdapter.setOnItemClickListener(this);


        back.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        catalogueLayout.setOnClickListener(this);
        writeCommentTv.setOnClickListener(this);
        allCommentLayout.setOnClickListener(this);

    }

    /**
     * Handles clicks on the header and footer views registered in initHeadFooterView. The
     * catalogue entry reads detailsBean, so it expects loadBookInfo to have run, and it passes
     * bookFormat as the catalogue screen's type.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            //返回
            finish();
        } else if (id == R.id.catalogue_layout) {
            //目录

            Router.newIntent(activity)
                    .putString("id", bookId)
                    .putInt("type", bookFormat)
                    .putString("bookname", detailsBean.getBookName())
                    .putInt("number", detailsBean.getChapterNo())
                    .to(CatalogueActivity.class)
                    .launch();
        } else if (id == R.id.write_comment_tv) {
            //写评论
            if (isLogin()) {
                // Writing a comment needs a logged-in user; otherwise showNoLogin is called. The
                // book id is sent as both id and orderId, with the fixed type 27 and isBook set to
                // true.
                ARouter.getInstance()
                        .build("/evaluate/go")
                        .withString("id", bookId)
                        .withString("orderId", bookId)
                        .withInt("type", 27)
                        .withBoolean("isBook", true)
                        .navigation();
            } else {
                showNoLogin();
            }
        } else if (id == R.id.all_comment_layout) {
            //全部评论列表
            ARouter.getInstance().build("/comment/list")
                    .withString("objectId", bookId)
                    .withInt("type", 2)
                    .withBoolean("isBook", true)
                    .navigation();
        } else if (id == R.id.share_iv) {
            //分享：暂无操作
        }
    }

    @OnClick({R.id.go_read_tv, R.id.join_bookrack_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The reader is chosen by the server's bookFormat, not by the intent's type. Text, PDF and
        // video open at catalogueId, the first chapter. Audio gets the whole songInfos list with
        // acFlag 0, while the catalogue screen passes 1 along with one chosen song.
        if (id == R.id.go_read_tv) {
            //开始阅读
            switch (bookFormat) {
                case 0:
                    //文字
                    Router.newIntent(activity)
                            .putString("id", catalogueId)
                            .putString("bookname", detailsBean.getBookName())
                            .putParcelableArrayList("songInfos", songInfos)
                            .to(TxtReadActivity.class)
                            .launch();
                    break;
                case 1:
                    //PDF
                    Router.newIntent(activity)
                            .putString("id", catalogueId)
                            .putString("bookname", detailsBean.getBookName())
                            .putParcelableArrayList("songInfos", songInfos)
                            .to(PDFReadActivity.class)
                            .launch();
                    break;
                case 2:
                    //音频
                    Router.newIntent(activity)
                            .putParcelableArrayList("songInfos", songInfos)
                            .putString("bookname", detailsBean.getBookName())
                            .putInt("commenNum", detailsBean.getCommentNo())
                            .putString("bookId", bookId)
                            .putInt("acFlag", 0)
                            .to(AudioReadActivity.class)
                            .launch();
                    break;

                case 3:
                    //视频
                    Router.newIntent(activity)
                            .putString("id", catalogueId)
                            .putString("bookId", bookId)
                            .putString("bookname", detailsBean.getBookName())
                            .putInt("commenNum", detailsBean.getCommentNo())
                            .putInt("browseNo", detailsBean.getBrowseNo())
                            .putInt("chapterNo", detailsBean.getChapterNo())
                            .to(VideoReadActivity.class)
                            .launch();
                    break;
            }
        } else if (id == R.id.join_bookrack_tv) {
            //加入书架
            if (isLogin()) {
                // If the book is already in the bookcase, no request is sent and the label is only
                // applied again.
                if (!isMyBookcase) {
                    getP().addBookCase(bookId);
                } else {
                    showToast("已加入");
                    joinBookrackTv.setText("已加入");
                    joinBookrackTv.setTextColor(getResources().getColor(R.color.text_middle));
                }
            } else {
                showNoLogin();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Comment rows share this listener but open nothing; only recommended books navigate.
        if (adapter != likeAdapter) {
            return;
        }

        // Opens another detail page for the recommended book and carries the current type forward.
        Router.newIntent(activity)
                .putString("id", likeBookList.get(position).getId())
                .putInt("type", type)
                .to(EBookDetailsActivity.class)
                .launch();

    }


    /**
     * 说明 ：评论
     **/
    public void loadCommentData(CommentBean commentBean) {
        // Comments are appended, not replaced; a null bean or an empty list changes nothing.
        if (commentBean != null) {
            List<CommentBean.comment> datas = commentBean.datas;
            if (datas.size() > 0) {
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    commentList.add(datas.get(i));
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 说明 ：目录
     **/
    public void loadCatalogueListData(CatalogueBean bean) {
        // Builds songInfos the same way CatalogueActivity does, joining each chapter url onto
        // Constants.BASE_URL. An empty chapter list leaves catalogueId null.
        if (bean != null) {
            List<CatalogueBean.DatasBean> datas = bean.getDatas();
            int size = datas.size();
            if (size > 0) {
                catalogueId = datas.get(0).getId();
                for (int i = 0; i < size; i++) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongId(datas.get(i).getId());
                    songInfo.setSongCover(datas.get(i).getCover());
                    songInfo.setSongUrl(Constants.BASE_URL + datas.get(i).getUrl());
                    songInfo.setSongName(datas.get(i).getTitle());
                    songInfo.setPlayCount(datas.get(i).getBrowseNo());
                    songInfos.add(songInfo);
                }
            }
        }
    }

    /**
     * 说明 ：书籍信息
     **/
    public void loadBookInfo(BookDetailsBean bean) {
        if (bean != null) {
            detailsBean = bean;
            xloading.showContent();
            // Once bookFormat is stored, the read button can dispatch to a reader.
            bookFormat = bean.getBookFormat();
            titleTv.setText(bean.getBookName());//名称
            authorTv.setText(bean.getAuthor());//作者
            sectionTv.setText("章节 " + bean.getChapterNo() + "章");//章节
            ratingbar.setStar(bean.getStar());//评分
            evaluateNumTv.setText(bean.getCommentNo() + " 评论");//评论数量
            commentNumTv.setText("读者评论" + bean.getCommentNo());

            // The reader-count suffix follows the intent type; for types 0 and 1, readNumTv keeps
            // the layout's text.
            switch (type) {
                case -1:
                    //默认类型
                    readNumTv.setText(bean.getBrowseNo() + "人阅读");
                    break;
                case 2:
                    readNumTv.setText(bean.getBrowseNo() + "人收听");
                    break;
                case 3:
                    readNumTv.setText(bean.getBrowseNo() + "人观看");
                    break;
            }
            introduceTv.setText(bean.getAbstractX());//简介
            section2Tv.setText("共 " + bean.getChapterNo() + "章");
            allCommentNumTv.setText("全部评论" + bean.getCommentNo() + "条");

            // creatTab appends one label view per entry without clearing labelLayout, so each call
            // adds to the labels already shown.
            creatTab(bean.getLabelList());

            // Any nonzero value counts as already in the bookcase.
            isMyBookcase = bean.getIsMyBookcase() != 0;
            if (isMyBookcase) {
                joinBookrackTv.setText("已加入");
                joinBookrackTv.setTextColor(getResources().getColor(R.color.text_middle));
            }
            // The same cover url feeds both the dimmed header background and the rounded cover
            // image.
            GlideImageLoader.getInstance().displayDimImage(activity, bean.getCover(), coverHeadImg);
            GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
        }
    }

    /**
     * 说明 ：猜你喜欢列表
     **/
    public void loadGoodList(List<BookListBean.DatasBean> datasBeans) {
        // Appends recommended books; a null or empty list is ignored.
        if (datasBeans != null && datasBeans.size() > 0) {
            likeBookList.addAll(datasBeans);
            likeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 说明 ：添加书架回调
     **/
    public void addBookCallback(boolean add) {
        // Marks the book as added whatever the argument is, so a later join click only shows the
        // toast.
        isMyBookcase = true;
        joinBookrackTv.setText("已加入");
        joinBookrackTv.setTextColor(getResources().getColor(R.color.text_middle));
    }

    /**
     * Each label becomes an inflated label_view TextView with wrap-content size and a 20 px right
     * margin, added to labelLayout in list order.
     */
    private void creatTab(List<String> list1) {
        int size = list1.size();
        for (int i = 0; i < size; i++) {
            TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.label_view, null);
            view.setText(list1.get(i));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 20, 0);

            view.setLayoutParams(layoutParams);
            labelLayout.addView(view);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

    @Override
    public DetailsPresent newP() {
        return new DetailsPresent();
    }

    @Override
    protected int getUploadAddPlatformBrowseType() {
        return 13;
    }

    @Override
    protected boolean uploadAddPlatformBrowse() {
        return true;
    }
}

/*
 * Shows one resource, which may be a picture set, an audio track or a video, with a paged comment
 * list beneath it. initData reads the id and the "type" extra, builds a header for that type
 * inside the comment adapter, then requests the details and the first comment page. The detail
 * response stores detailsBean and, by its source type, fills the image list, builds a MediaPlayer
 * for audio, or starts the video player. Audio state (mediaPlayer, currentPosition, isPlay,
 * countDownTimer) is shared by the play button, the seek bar listener, the call listener and the
 * lifecycle methods, while like, collect and attention taps go through the presenter, whose
 * callbacks flip local flags.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.CommentAdapter;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.adapter.ImgAdapter;
import com.elveza.app.bean.AppreciateDetailsBean;
import com.elveza.commonlib.interfaces.CommentV;
import com.elveza.app.ui.activity.CommentReplyActivity;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 欣赏详细
 */
public class VirtuosityDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV, View.OnClickListener {

    /**
     * Request code given to startActivityForResult when an image is opened in the pager with a
     * shared-element transition.
     */
    private final int TYPE = 1;
    private final int OPTION = 1;

    /**
     * These header views live in the inflated adapter header rather than the activity layout, so
     * they are looked up in initRecyclerView instead of being bound by ButterKnife.
     */
    PRecyclerView imgRecyclerview;
    TextView titleTv;
    TextView authorTv;
    TextView timeTv;
    ImageView headimg;
    TextView nameTv;
    ImageView attentionIv;
    TextView browseCountTv;
    TextView contentTv;
    LinearLayout labelLayout;
    /**
     * Set only for type 1 from the image header; the audio cover uses the bound coverImg instead.
     */
    private ImageView coverImgView;
    TextView likeCountTv;
    TextView commentNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.audio_layout)
    RelativeLayout audioLayout;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_time_tv)
    TextView playTimeTv;
    @BindView(R.id.pause_layout)
    RelativeLayout pauseLayout;
    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.back)
    ImageView back;
    /**
     * The activity registers itself as this layout's refresh and load-more listener in
     * initRecyclerView.
     */
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    private CommentAdapter commentAdapter;
    private DialogUtil commentDialog;
    private DialogUtil dialogUtil;

    /**
     * Page numbers start at 1; loadCommentData treats page 1 as a replacement of the list and any
     * other value as an append.
     */
    private int pageIndex = 1;
    private List<CommentBean.comment> commentList;
    private List<String> imgList;
    private ImgAdapter imgAdapter;
    private AppreciateDetailsBean detailsBean;
    /**
     * While the user drags the seek bar, onTick skips its update so the timer does not move the
     * thumb under the finger.
     */
    private boolean isSeekBarChanging = false;//互斥变量，防止进度条和定时器冲突。
    /**
     * Milliseconds; saved on pause and on an incoming ring, and sought to in onPrepared and when
     * play resumes.
     */
    private int currentPosition = 0;//当前音乐播放的进度
    private boolean isPlay = false;//是否播放
    private boolean isLike = false;//是否喜欢
    private boolean isCollect = false;//是否收藏
    private boolean isAttention = false;//是否关注
    /**
     * Stays null until an audio detail response arrives; each such response releases the old
     * player and builds a new one.
     */
    private MediaPlayer mediaPlayer;
    private String id;
    /**
     * Chooses the header layout: 1 is the image header, 2 the audio header with the call listener,
     * 3 the plain header used for video.
     */
    private int type = 1;
    /**
     * "mm:ss" text set in onPrepared and appended by every timer tick; it is null until the player
     * is prepared.
     */
    private String totalStr;//总时间

    /**
     * Created on the first startTimer call and reused afterwards; cancel keeps the object for the
     * next start.
     */
    private CountDownTimer countDownTimer;

    /**
     * Registered only for type 2, and unregistered in onDestroy when set.
     */
    private PhoneStateListener phoneStateListener;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_virtuosity_detaile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The type must be read before initRecyclerView because the header depends on it, and the
        // id before the detail and comment requests.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        initRecyclerView();
        getDetaileData();
        getP().getComment(activity, id, pageIndex);
    }

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        // These list objects are later cleared and refilled in place, followed by a notify on the
        // adapter that was built over them.
        commentList = new ArrayList<>();
        imgList = new ArrayList<>();
        View headView = null;

        // A type other than 1, 2 or 3 leaves headView null, so the lookups after the switch would
        // throw NullPointerException.
        switch (type) {
            case 1:
                // Pictures are shown in the header list, so the media area at the top is hidden.
                headLayout.setVisibility(View.GONE);
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_img_header, null);
                imgRecyclerview = headView.findViewById(R.id.img_recyclerview);
                imgRecyclerview.verticalLayoutManager(activity);
                browseCountTv = headView.findViewById(R.id.browse_count_tv);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_browse), null, null, null);
                coverImgView = headView.findViewById(R.id.cover_img);
                imgAdapter = new ImgAdapter(R.layout.list_img_item, imgList);
                imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImageView img = view.findViewById(R.id.img);
                        // From Lollipop on, the tapped image is animated into the pager as the
                        // shared element named "img"; older systems open the pager through Router
                        // with no transition and no result request.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //使用ImageView的ActivityOptions来设置共享元素转场动画的参数
                            ActivityOptions options = ActivityOptions
                                    .makeSceneTransitionAnimation(activity, img, "img");
                            Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                            // The cast holds because imgList is created as an ArrayList above.
                            intent.putStringArrayListExtra("list", (ArrayList<String>) imgList);
                            intent.putExtra("item", position);
                            startActivityForResult(intent, TYPE, options.toBundle());
                        } else {
                            Router.newIntent(activity)
                                    .putInt("item", position)
                                    .putStringArrayList("list", (ArrayList<String>) imgList)
                                    .to(ImgViewPagerActivity.class)
                                    .launch();
                        }
                    }
                });
                imgRecyclerview.setAdapter(imgAdapter);
                break;
            case 2:
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                // Audio uses the custom player row, so the video player is hidden and the audio
                // layout shown.
                videoplayer.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                browseCountTv = headView.findViewById(R.id.browse_count_tv);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_browse), null, null, null);
                /*
                TelephonyManager是通信管理类，在程序中可以用来监视电话的网络状态、SIM卡状态、电话的呼叫状态、服务商
                一些信息。是一种获得电话服务的简要方法。定义了很多电话服务的常量。
                 */
                TelephonyManager phoneyMana = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                // Pauses audio while the phone rings and resumes it once the call ends.
                phoneStateListener = new myPhoneStateListener();
                phoneyMana.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                break;
            case 3:
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                break;
        }
        // Hidden for every type.
        commentTv.setVisibility(View.GONE);
        titleTv = headView.findViewById(R.id.title_tv);
        headimg = headView.findViewById(R.id.head_img);
        timeTv = headView.findViewById(R.id.time_tv);
        authorTv = headView.findViewById(R.id.author_tv);
        nameTv = headView.findViewById(R.id.name_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        // Looked up again from whichever header was inflated, so type 3, which skipped the earlier
        // lookup, also gets it.
        browseCountTv = headView.findViewById(R.id.browse_count_tv);
        contentTv = headView.findViewById(R.id.content_tv);
        labelLayout = headView.findViewById(R.id.label_layout);
        likeCountTv = headView.findViewById(R.id.like_count_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);

        commentAdapter = new CommentAdapter(R.layout.comment_list_item, commentList);
        // The header is added before the adapter is attached, so it takes the first position and
        // the comments follow it.
        commentAdapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(commentAdapter);
        // The switch has no cases, so taps on comment child views do nothing here.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        attentionIv.setOnClickListener(this);
    }

    private void initVideoPlayer() {
        videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        TxVideoPlayerController mController = new TxVideoPlayerController(activity);
        // Reads detailsBean, so this runs only from the detail response after the bean is stored.
        mController.setLength(detailsBean.getDuration());
        GlideImageLoader.getInstance().displayImage(activity, detailsBean.getFrontCover(), mController.imageView());
        videoplayer.setController(mController);
        String url = detailsBean.getVideoUrl();
        // Any URL without "http" in it is treated as relative, so "/upload/a.mp4" becomes
        // Constants.BASE_URL + "/upload/a.mp4".
        if (!url.contains("http")) {
            url = Constants.BASE_URL + url;
        }
        videoplayer.setUp(url, null);
        // Playback starts as soon as the details arrive, without a tap.
        videoplayer.start();
    }

    private void initAudioPlayer(String url) {

        try {
            // prepareAsync returns at once; the prepared listener below then finishes the setup
            // and closes the loading dialog.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    closeLoading();
                    // Seeks to the saved position, 0 on the first load, and sets the bar's maximum
                    // to the duration in milliseconds so bar progress equals player position.
                    mp.seekTo(currentPosition);
                    seekbar.setMax(mediaPlayer.getDuration());
                    // The integer division runs before Math.round, so seconds are truncated:
                    // 125400 ms gives 125 s and the text "02:05".
                    int currentTime = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                    String currentStr =String.format("%02d:%02d", currentTime / 60, currentTime % 60);
                    int totalTime = Math.round(mediaPlayer.getDuration() / 1000);
                    totalStr =String.format("%02d:%02d", totalTime / 60, totalTime % 60);

                    playTimeTv.setText(currentStr + "/" + totalStr);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // When the address cannot be set, the dialog is closed and the player stays
            // unprepared.
            closeLoading();
        }
    }


    /**
     * 创建标签
     *
     * @param label
     */
    private void creatTab(List<String> label) {
        // Clears earlier labels so a refresh does not add them twice.
        labelLayout.removeAllViews();
        int size = label.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.label_view, null);
            textView.setText(label.get(i));
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each label gets 20 px of space on its right.
            params.setMargins(0, 0, 20, 0);
            textView.setLayoutParams(params);
            labelLayout.addView(textView);
        }
    }

    /**
     * 刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Only the details are fetched again here; the next load-more then raises pageIndex to 1,
        // which loadCommentData treats as a first page and so replaces the list.
        pageIndex = 0;
        getDetaileData();
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number is raised before the request, so from page 1 the next call asks for page
        // 2 and its results are appended.
        pageIndex++;
        getP().getComment(activity, id, pageIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_iv:
                // Following needs a login and loaded details, since the venue id comes from
                // detailsBean.
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null) {
                        getP().postAttention(activity, detailsBean.getVenuesId(), 1);
                    }
                } else {
                    showNoLogin();
                }
                break;
        }
    }


    /**
     * ButterKnife routes taps on these six views here.
     */
    @OnClick({R.id.comment_tv, R.id.back, R.id.like_tv, R.id.collect_tv, R.id.play_iv, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_tv:
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen for this resource, with 12 as the comment type and
                    // the resource id as the object.
                    Router.newIntent(activity)
                            .putInt("type", 12)
                            .putString("objectId", id)
                            .putBoolean("isReply", true)
                            .to(CommentReplyActivity.class)
                            .launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.like_tv:
                // Undoes the automatic check the tap gave the box; the shown state is then set by
                // postLikeResult when the presenter reports back.
                likeTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 12);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv:
                // Same pattern as like: the box is unchecked at once and postCollectResult sets
                // its state.
                collectTv.setChecked(false);
                if (TokenManager.getInstance().isLogin()) {
                    // This guards against a tap before the details have loaded.
                    if (detailsBean != null) {
                        getP().postCollect(activity,
                                id,
                                12,
                                detailsBean.getTitle(),
                                detailsBean.getVenueName(),
                                detailsBean.getCollectCount(),
                                detailsBean.getFrontCover());
                    }
                } else {
                    showNoLogin();
                }
                break;
            case R.id.play_iv:
                // Pausing saves the position and stops the timer; playing starts the timer, seeks
                // to the saved position and starts the player.
                if (mediaPlayer.isPlaying()) {//暂停
                    currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    isPlay = false;
                    playIv.setImageResource(R.drawable.icon_play);
                    stopTimer();
                } else {//播放
                    startTimer();
                    playIv.setImageResource(R.drawable.icon_pause);
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                    isPlay = true;
                }
                break;
        }
    }

    private void startTimer() {
        if (countDownTimer == null) {
            // Runs for the duration plus 1050 ms with a tick each second, so a 180000 ms track
            // counts for 181050 ms and the last second still gets a tick; onFinish does nothing.
            countDownTimer = new CountDownTimer(mediaPlayer.getDuration() + 1050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isSeekBarChanging) {
                        seekbar.setProgress(mediaPlayer.getCurrentPosition());
                        int currentTime = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                        String currentStr =String.format("%02d:%02d", currentTime / 60, currentTime % 60);
                        playTimeTv.setText(currentStr + "/" + totalStr);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
        }
        // Calling start on an existing timer restarts its countdown from the full length.
        countDownTimer.start();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取详细数据
     */
    public void getDetaileData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // The body is {"id": id}; a JSONException is only logged.
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/opusenjoy/v1/pcOrApp-getResource")
                .upJson(request.toString())
                .execute(AppreciateDetailsBean.class)
                .subscribe(new ProgressSubscriber<AppreciateDetailsBean>(activity) {
                    @Override
                    public void onSuccess(AppreciateDetailsBean bean) {
                        try {
                            if (bean != null) {
                                // Stored first because the video setup and the like and collect
                                // callbacks read it.
                                detailsBean = bean;
                                titleTv.setText(bean.getTitle());
                                timeTv.setText(bean.getPublishDate());
                                // Appending "" turns the number into text; passing a bare int to
                                // setText would be read as a resource id.
                                browseCountTv.setText(bean.getViewCount() + "");
                                nameTv.setText(bean.getVenueName());
                                GlideImageLoader.getInstance().displayHeadImage(activity, bean.getVenueLogo(), headimg);
                                contentTv.setText(bean.getDiscription());
                                creatTab(bean.getLabelList());
                                likeTv.setText(bean.getLikeCount() + "");
                                collectTv.setText(bean.getCollectCount() + "");

                                // A value of 1 means true, any other value false.
                                isLike = bean.getIsLike() == 1 ? true : false;
                                isCollect = bean.getIsCollect() == 1 ? true : false;
                                isAttention = bean.getIsAttention() == 1 ? true : false;

                                // The boxes are only ever checked here, never unchecked.
                                if (isLike) {
                                    likeTv.setChecked(true);
                                }

                                if (isCollect) {
                                    collectTv.setChecked(true);
                                }

                                if (isAttention) {
                                    attentionIv.setImageResource(R.drawable.icon_attention_yes);
                                }
                                /*
                                * 1(图片)  2（音频）3（视频）
                                * */
                                switch (bean.getSourceType()) {
                                    case 1:
                                        authorTv.setText(bean.getAuthor());
                                        GlideImageLoader.getInstance().displayImage(activity, bean.getFrontCover(), coverImgView);
                                        // The images are replaced before the adapter is notified.
                                        imgList.clear();
                                        imgList.addAll(bean.getImageList());
                                        imgAdapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        GlideImageLoader.getInstance().displayImage(activity, bean.getFrontCover(), coverImg);

                                        // On refresh the old player is released and its timer
                                        // stopped before a new one is built, so the earlier player
                                        // does not keep running.
                                        if (mediaPlayer != null) {
                                            stopTimer();
                                            mediaPlayer.release();
                                            isPlay = false;
                                            playIv.setImageResource(R.drawable.icon_play);
                                        }
                                        mediaPlayer = new MediaPlayer();
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                        seekbar.setOnSeekBarChangeListener(new MySeekBar());
                                        // Shows the bean's own duration until onPrepared replaces
                                        // it with the player's "mm:ss" values.
                                        playTimeTv.setText("00:00/" + bean.getDuration());

                                        String url = bean.getVideoUrl();
                                        if (!url.contains("http")) {
                                            url = Constants.BASE_URL + url;
                                        }
                                        // The loading dialog shown here is closed in onPrepared,
                                        // or when the address cannot be set.
                                        // If preparing never completes, it stays open.
                                        showLoading();
                                        initAudioPlayer(url);
                                        break;
                                    case 3:
                                        // Video needs detailsBean, which was stored at the top of
                                        // this method.
                                        initVideoPlayer();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while filling the views is logged here, so a missing
                            // field leaves the remaining views unfilled without a crash.
                            e.printStackTrace();
                        }
                    }
                });
    }



    @Override
    public void postCommentResult(CommentBean.comment bean) {

    }

    @Override
    public void loadCommentData(CommentBean bean) {
        if (bean != null) {
            // A null data list counts as zero new comments.
            int size = bean.datas == null ? 0 : bean.datas.size();
            // Page 1 clears the list and adds the new comments; later pages append to the same
            // list before the single notify below.
            if (pageIndex == 1) {
                commentList.clear();
                refreshLayout.finishRefresh();
                if (bean.datas != null) {
                    commentAdapter.addData(bean.datas);
                }
            } else {
                refreshLayout.finishLoadMore();
                if (bean.datas != null && bean.datas.size() > 0) {
                    List<CommentBean.comment> list = bean.datas;
                    for (int i = 0; i < size; i++) {
                        commentList.add(list.get(i));
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {
        // Either request may have failed, so both the refresh and the load-more indicators are
        // stopped.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * 喜欢返回
     */
    @Override
    public void postLikeResult() {
        // Counts come from detailsBean each time rather than accumulating: if the details said
        // liked with 10 likes, the first result shows 9 and the next 10; if they said not liked
        // with 10, it shows 11 and then 10.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() - 1 + "");
            } else {
                likeTv.setText(detailsBean.getLikeCount() + "");
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() + "");
            } else {
                likeTv.setText(detailsBean.getLikeCount() + 1 + "");
            }
        }
    }

    /**
     * 收藏返回
     */
    @Override
    public void postCollectResult() {
        // Same rule as likes: with isCollect 1 and 5 collects the display alternates 4 and 5, with
        // isCollect 0 it alternates 6 and 5.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollect() != 0) {
                collectTv.setText(detailsBean.getCollectCount() - 1 + "");
            } else {
                collectTv.setText(detailsBean.getCollectCount() + "");
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollect() != 0) {
                collectTv.setText(detailsBean.getCollectCount() + "");
            } else {
                collectTv.setText(detailsBean.getCollectCount() + 1 + "");
            }
        }
    }

    /**
     * 关注返回
     */
    @Override
    public void postAttentionResult() {
        // Only the flag and the icon change; no follower count is shown.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }

    }

    @Override
    public BaseCommentPresent newP() {
        return new BaseCommentPresent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the video player held by the manager; the audio MediaPlayer is not touched
        // here.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the manager reports that it handled the press, the activity is not finished.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * 拖动SeekBar，改变音乐进度
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing while dragging keeps the sound from jumping as the thumb moves.
            isSeekBarChanging = true;
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // Progress is in milliseconds because onPrepared set the maximum to the duration, and
            // playback resumes even if it was paused before the drag.
            mediaPlayer.seekTo(seekBar.getProgress());
            mediaPlayer.start();
            // A drag from the paused state also switches the icon and starts the timer so the
            // display follows playback.
            if (!isPlay) {
                isPlay = true;
                playIv.setImageResource(R.drawable.icon_pause);
                startTimer();
            }
        }

    }

    /**
     * Set only when a ringing call paused playback, so the idle state resumes only playback the
     * call interrupted.
     */
    private boolean isCellPlay;
    //电话监听器
    private class myPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                //来电响铃状态
                case TelephonyManager.CALL_STATE_RINGING:
                    //有来电，暂停音乐
                    if (mediaPlayer != null && mediaPlayer.isPlaying() && isPlay) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        isCellPlay = true;
                        playIv.setImageResource(R.drawable.icon_play);
                        isPlay = false;
                    }
                    break;
                //电话待机状态
                case TelephonyManager.CALL_STATE_IDLE:
                    // The flag is cleared first so a second idle event does not restart playback.
                    if (isCellPlay && mediaPlayer != null) {
                        //播放按钮改变背景为暂停
                        isCellPlay = false;
                        mediaPlayer.start();
                        isPlay = true;
                        playIv.setImageResource(R.drawable.icon_pause);
                        // Restarts the countdown so the time display follows playback again.
                        startTimer();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the progress timer stops here; the audio player is not paused.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        // Set to null after release so the call listener's null checks skip it afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // LISTEN_NONE unregisters the call listener so the telephony service no longer calls into
        // this activity.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
}

/*
 * Shows one content item fetched by id: an image set, a video or an audio track, with its header
 * placed above a comment list. initData reads the intent extras, and initRecyclerView builds the
 * header views for the requested type. getDetaileData then loads the item, fills the header and
 * starts the matching media. Like, collect and follow taps go through the BaseCommentPresent
 * presenter, and the CommentV result methods flip the local flags and counts. For audio, the play
 * button, CountDownTimer, seek bar and phone-call listener all share currentPosition, isPlay and
 * isCellPlay, and the lifecycle methods release the player, timer and listener.
 */
package com.elveza.app.ui.activity.production;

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
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductionDetailsActivity extends BaseActivity<BaseCommentPresent> implements CommentV, View.OnClickListener
{
    /**
     * Request code used when opening the image viewer from the image list.
     */
    private final int TYPE = 1;
    private final int OPTION = 1;

    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.play_time_tv)
    TextView playTimeTv;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.pause_layout)
    RelativeLayout pauseLayout;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.audio_layout)
    RelativeLayout audioLayout;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.cover_img)
    ImageView coverImg;

    private int LandlordId;
    private ImgAdapter imgAdapter;
    /**
     * Comment rows backing commentAdapter; the content header is added to the same adapter as its
     * header view.
     */
    private List<CommentBean.comment> list;
    private CommentAdapter commentAdapter;
    private int pageIndex = 0;
    /**
     * Media type from the intent extra "type", defaulting to 1; it decides which header layout and
     * player initRecyclerView builds.
     */
    private int type = 1;

    ImageView coverImageview;
    PRecyclerView imgRecyclerview;
    LinearLayout labelLayout;

    ImageView attentionIv;
    TextView titleTv;
    ImageView headimg;
    TextView timeTv;
    TextView browseCountTv;
    TextView nameTv;
    TextView contentTv;
    TextView likeCountTv;
    TextView commentNumTv;
    private String id;
    private CountDownTimer countDownTimer;
    /**
     * True while the user drags the seek bar, so timer ticks do not move the thumb under their
     * finger.
     */
    private boolean isSeekBarChanging = false;
    /**
     * Playback position in milliseconds; it is saved on pause and on an incoming call, and seeked
     * back to on resume and after prepare.
     */
    private int currentPosition = 0;
    private DialogUtil dialogUtil;
    /**
     * isPlay tracks whether the user wants audio playing; isCellPlay marks that a ringing call
     * paused it, so the idle state may resume it.
     */
    private boolean isPlay = false, isCellPlay;
    private MediaPlayer mediaPlayer;
    private myPhoneStateListener phoneStateListener;
    /**
     * Formatted total duration in mm:ss, built once the audio is prepared and reused by every
     * timer tick.
     */
    private String totalStr;
    /**
     * Shared with ImgAdapter and passed to the image viewer, so filling it in getDetaileData
     * updates the list shown.
     */
    private List<String> imgList;
    private DialogUtil commentDialog;
    /**
     * Local toggle state that changes only after the server answers; detailsBean keeps the values
     * as first loaded, which the count arithmetic is based on.
     */
    private boolean isLike = false, isCollect = false, isAttention = false;
    private AppreciateDetailsBean detailsBean;
    /**
     * Request code for the comment reply screen.
     */
    private int COMMENT = 1001;

    @Override
    public int getLayoutId()
    {
        // Sets the base class flag isHidenTitle as a side effect, before the layout id is used.
        isHidenTitle = true;
        return R.layout.activity_production_details;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // The id is required by the details request, the comment screen and the like and collect
        // calls.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        // The header views must exist before getDetaileData's success callback writes into them.
        initRecyclerView();
        getDetaileData();
    }

    private void initRecyclerView()
    {
        list = new ArrayList<>();
        imgList = new ArrayList<>();
        // Every later findViewById runs on this view, so it has to be inflated by one of the three
        // cases.
        View headView = null;
        switch (type) {
            case 1://图文
                // The image layout hides headLayout, and its cover image and image list come from
                // the header instead.
                headLayout.setVisibility(View.GONE);
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_img_header, null);
                imgRecyclerview = headView.findViewById(R.id.img_recyclerview);
                imgRecyclerview.verticalLayoutManager(activity);
                browseCountTv = headView.findViewById(R.id.browse_count_tv);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_browse), null, null, null);
                coverImageview = headView.findViewById(R.id.cover_img);
                imgAdapter = new ImgAdapter(R.layout.list_img_item, imgList);
                imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    @SuppressLint("RestrictedApi")
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ImageView img = view.findViewById(R.id.img);
                        ActivityOptions options = null;
                        // The shared-element transition on view "img" is used only on Lollipop and
                        // later; on older systems options stay null and the viewer opens with no
                        // transition bundle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            options = ActivityOptions.makeSceneTransitionAnimation(activity, img, "img");
                        }
                        Intent intent = new Intent(activity, ImgViewPagerActivity.class);
                        // The cast holds because imgList is created as an ArrayList a few lines
                        // above.
                        intent.putStringArrayListExtra("list", (ArrayList<String>) imgList);
                        intent.putExtra("item", position);
                        startActivityForResult(intent, TYPE, options != null ? options.toBundle() : null);
                    }
                });
                imgRecyclerview.setAdapter(imgAdapter);
                break;
            case 2://视频
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                break;
            case 3://音频
                headView = LayoutInflater.from(activity).inflate(R.layout.activity_virtuosity_detaile_header, null);
                videoplayer.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);

                // The audio player is created only for type 3; the play button and the seek bar
                // listener expect it to exist.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                seekbar.setOnSeekBarChangeListener(new MySeekBar());
                browseCountTv = headView.findViewById(R.id.browse_count_tv);
                browseCountTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_browse), null, null, null);
                //创建一个电话管理器
                TelephonyManager phoneyMana = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                //监听电话的呼叫状态
                phoneStateListener = new myPhoneStateListener();
                // Listening for call-state changes lets myPhoneStateListener pause audio while the
                // phone rings; onDestroy unregisters it.
                phoneyMana.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                break;
        }
        // These header views are shared by all layouts, so they are looked up after the
        // type-specific setup.
        titleTv = headView.findViewById(R.id.title_tv);
        headimg = headView.findViewById(R.id.head_img);
        timeTv = headView.findViewById(R.id.time_tv);
        nameTv = headView.findViewById(R.id.name_tv);
        attentionIv = headView.findViewById(R.id.attention_iv);
        browseCountTv = headView.findViewById(R.id.browse_count_tv);
        contentTv = headView.findViewById(R.id.content_tv);
        labelLayout = headView.findViewById(R.id.label_layout);
        likeCountTv = headView.findViewById(R.id.like_count_tv);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);

        commentAdapter = new CommentAdapter(R.layout.comment_list_item, list);
        commentAdapter.addHeaderView(headView);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                }
            }
        });
        // Follow taps go to this activity's onClick rather than to the ButterKnife handler,
        // because the follow icon lives in the inflated header.
        attentionIv.setOnClickListener(this);
    }

    private void initVideoPlayer()
    {
        // Called only after detailsBean is set, since the duration, cover and video URL are all
        // read from it.
        videoplayer.setPlayerType(111);
        TxVideoPlayerController mController = new TxVideoPlayerController(activity);
        mController.setLength(detailsBean.getDuration());
        GlideImageLoader.getInstance().displayImage(activity, detailsBean.getFrontCover(), mController.imageView());
        videoplayer.setController(mController);
        // The server returns a relative path, so it is prefixed with Constants.BASE_URL; playback
        // starts right away with no user tap.
        videoplayer.setUp(Constants.BASE_URL + detailsBean.getVideoUrl(), null);
        videoplayer.start();
    }

    private void initAudioPlayer(String url)
    {
        try {
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous; duration and time labels become valid only inside
            // onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Restores any saved position, which is 0 on first load.
                    mp.seekTo(currentPosition);
                    // The seek bar works in milliseconds, so its progress can be passed straight
                    // to seekTo.
                    seekbar.setMax(mediaPlayer.getDuration());
                    // Integer division truncates before Math.round sees the value, so 1999 ms
                    // shows as second 1.
                    int currentTime = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                    String currentStr = String.format("%02d:%02d", currentTime / 60, currentTime % 60);

                    int totalTime = Math.round(mediaPlayer.getDuration() / 1000);
                    // Minutes are not wrapped into hours: a 185000 ms track gives "03:05", and
                    // 3700 s gives "61:40".
                    totalStr = String.format("%02d:%02d", totalTime / 60, totalTime % 60);
                    playTimeTv.setText(currentStr + "/" + totalStr);
                }
            });
        } catch (IOException e) {
            // On failure the player stays unprepared and the label keeps the raw duration set in
            // getDetaileData.
            e.printStackTrace();
        }
    }

    private void creatTab(List<String> label)
    {
        // One label view is added per entry, each with a 20 pixel right margin; existing children
        // of labelLayout are not removed first.
        int size = label.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.label_view, null);
            ((TextView) view).setText(label.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 20, 0);
            view.setLayoutParams(lp);
            labelLayout.addView(view);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout)
    {
        super.onRefresh(refreshlayout);
        // Pull-to-refresh reloads the item details from page 0.
        pageIndex = 0;
        getDetaileData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        super.onLoadMore(refreshLayout);
        pageIndex++;
    }

    @OnClick({R.id.comment_tv, R.id.back, R.id.like_tv, R.id.collect_tv, R.id.play_iv, R.id.share_iv})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.comment_tv://评论
                if (TokenManager.getInstance().isLogin()) {
                    // Opens the reply screen for this item with request code COMMENT; the type
                    // value 6 is the same one passed to postLike and postCollect.
                    Router.newIntent(activity).requestCode(COMMENT).putString("objectId", id).putInt("type", 6).putBoolean("isReply", true).to(CommentReplyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.like_tv://点赞
                // The CheckBox has already toggled itself on tap; it is set back to the current
                // state here so the checked state changes only in postLikeResult, after the server answers.
                likeTv.setChecked(isLike);
                if (TokenManager.getInstance().isLogin()) {
                    getP().postLike(activity, id, 6);
                } else {
                    showNoLogin();
                }
                break;
            case R.id.collect_tv://收藏
                // Same revert as for the like box; collecting also needs detailsBean, so until the
                // details load a tap only reverts the box.
                collectTv.setChecked(isCollect);
                if (TokenManager.getInstance().isLogin()) {
                    if (detailsBean != null)
                        getP().postCollect(activity, id, 6, detailsBean.getTitle(), detailsBean.getVenueName(), detailsBean.getCollectCount(), detailsBean.getFrontCover());
                } else {
                    showNoLogin();
                }
                break;
            case R.id.play_iv:
                if (mediaPlayer.isPlaying()) {
                    // The position is saved before pausing so the resume branch can seek back to
                    // it.
                    currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    isPlay = false;
                    playIv.setImageResource(R.drawable.icon_play);
                    stopTimer();
                } else {
                    playIv.setImageResource(R.drawable.icon_pause);
                    // Seeking before start restores the point where playback was paused or the
                    // call interrupted it.
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                    isPlay = true;
                    startTimer();
                }
                break;
        }
    }

    private void startTimer()
    {
        // The timer is built once and reused, so its length comes from the duration at the first
        // play; cancel followed by start restarts it from full length.
        if (countDownTimer == null)
            countDownTimer = new CountDownTimer(mediaPlayer.getDuration() + 50 + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick reads the live player position, so a restarted timer still shows
                    // the correct time.
                    if (!isSeekBarChanging) {
                        seekbar.setProgress(mediaPlayer.getCurrentPosition());
                        int currentTime = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                        String currentStr = String.format("%02d:%02d", currentTime / 60, currentTime % 60);
                        playTimeTv.setText(currentStr + "/" + totalStr);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
        countDownTimer.start();
    }

    private void stopTimer()
    {
        if (countDownTimer != null) {
            // Only cancels; the instance is kept for startTimer to reuse.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.attention_iv://关注
                if (TokenManager.getInstance().isLogin()) {
                    // Follow needs the loaded author id; before the details arrive the tap does
                    // nothing.
                    if (detailsBean != null)
                        getP().postAttention(activity, detailsBean.getUserId(), 0);
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    public void getDetaileData()
    {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // The request body is a JSON object carrying only the item id.
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/artswap/v1/app-getResource")
                .upJson(request.toString())
                .execute(AppreciateDetailsBean.class)
                .subscribe(new ProgressSubscriber<AppreciateDetailsBean>(activity) {
                    @Override
                    public void onSuccess(AppreciateDetailsBean bean) {
                        try {
                            // Saved first, because initVideoPlayer and the like, collect and
                            // follow handlers read it.
                            detailsBean = bean;
                            titleTv.setText(bean.getTitle());
                            timeTv.setText(bean.getPublishTime());
                            browseCountTv.setText(bean.getViewCount() + "");
                            nameTv.setText(bean.getNickName());
                            contentTv.setText(bean.getContent());
                            GlideImageLoader.getInstance().displayHeadImage(activity, bean.getHeadPic(), headimg);
                            // Any exception in this block, such as a null label list, skips the
                            // remaining updates and is only printed.
                            creatTab(bean.getLabelList());
                            likeTv.setText(bean.getLikeCount() + "");
                            collectTv.setText(bean.getCollectCount() + "");
                            commentTv.setText(bean.getCommentCount() + "");
                            // A follow button is not shown for the user's own content.
                            if (bean.getIsMine() == 1) {
                                attentionIv.setVisibility(View.GONE);
                            }
                            // The server reports these flags as 1 for set; any other value counts
                            // as unset.
                            isLike = bean.getIsLike() == 1;
                            isCollect = bean.getIsCollect() == 1;
                            isAttention = bean.getIsAttention() == 1;
                            if (isLike) {
                                likeTv.setChecked(true);
                            }
                            if (isCollect) {
                                collectTv.setChecked(true);
                            }
                            if (isAttention) {
                                attentionIv.setImageResource(R.drawable.icon_attention_yes);
                            }
                            // The branch is chosen from the server's source type, while the views
                            // it needs (cover image, image adapter, players) were built from the
                            // intent's type.
                            switch (bean.getSourceType()) {
                                case 1:
                                    GlideImageLoader.getInstance().displayImage(activity, bean.getFrontCover(), coverImageview);
                                    imgList.addAll(bean.getImageList());
                                    imgAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    initVideoPlayer();
                                    break;
                                case 3:
                                    // Shows the raw server duration until onPrepared replaces it
                                    // with the formatted mm:ss text.
                                    playTimeTv.setText("00:00/" + bean.getDuration());
                                    initAudioPlayer(Constants.BASE_URL + bean.getVideoUrl());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void loadCommentData(CommentBean comment)
    {

    }

    @Override
    public void loadCommentThrowable(Throwable throwable) {

    }

    @Override
    public void postCommentResult(CommentBean.comment comment)
    {

    }

    @Override
    public void postLikeResult() {
        // The count is worked out from the loaded snapshot, not from the label: loaded as 10 and
        // not liked, a like shows 11 and an unlike shows 10 again; loaded as 10 and liked, an
        // unlike shows 9 and a like again shows 10.
        if (isLike) {
            isLike = false;
            likeTv.setChecked(false);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText((detailsBean.getLikeCount() - 1) + "");
            } else {
                likeTv.setText(detailsBean.getLikeCount() + "");
            }
        } else {
            isLike = true;
            likeTv.setChecked(true);
            if (detailsBean.getIsLike() != 0) {
                likeTv.setText(detailsBean.getLikeCount() + "");
            } else {
                likeTv.setText((detailsBean.getLikeCount() + 1) + "");
            }

        }
    }

    @Override
    public void postCollectResult()
    {
        // Same arithmetic as postLikeResult, using the loaded collect flag and count in
        // detailsBean.
        if (isCollect) {
            isCollect = false;
            collectTv.setChecked(false);
            if (detailsBean.getIsCollect() != 0) {
                collectTv.setText((detailsBean.getCollectCount() - 1) + "");
            } else {
                collectTv.setText(detailsBean.getCollectCount() + "");
            }
        } else {
            isCollect = true;
            collectTv.setChecked(true);
            if (detailsBean.getIsCollect() != 0) {
                collectTv.setText(detailsBean.getCollectCount() + "");
            } else {
                collectTv.setText((detailsBean.getCollectCount() + 1) + "");
            }
        }
    }

    @Override
    public void postAttentionResult()
    {
        // Only the icon changes; there is no follower count to update.
        if (isAttention) {
            isAttention = false;
            attentionIv.setImageResource(R.drawable.icon_attention_no);
        } else {
            isAttention = true;
            attentionIv.setImageResource(R.drawable.icon_attention_yes);
        }
    }

    @Override
    public BaseCommentPresent newP()
    {
        // Supplies the presenter that getP() returns for the like, collect and follow requests.
        return new BaseCommentPresent();
    }

    public class MySeekBar implements SeekBar.OnSeekBarChangeListener
    {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback pauses while dragging, and the flag stops timer ticks from overwriting the
            // thumb.
            isSeekBarChanging = true;
            mediaPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // Progress is in milliseconds because the maximum was set to the duration in
            // onPrepared.
            mediaPlayer.seekTo(seekBar.getProgress());
            mediaPlayer.start();
            isPlay = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared video player whenever the activity stops, including when it only
        // goes to the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the video manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Only the progress ticks stop here; audio playback is not paused by this method.
        stopTimer();
    }

    @Override
    protected void onDestroy()
    {
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled after release so the player is not used again.
            mediaPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private class myPhoneStateListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Resumes only if a ringing call paused the audio; playback the user paused stays
                // paused.
                case TelephonyManager.CALL_STATE_IDLE://空闲状态(没有任何活动)
                    if (isCellPlay) {
                        isCellPlay = false;
                        mediaPlayer.start();
                        isPlay = true;
                        playIv.setImageResource(R.drawable.icon_pause);
                        startTimer();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃状态(来电)
                    // Pauses only when audio is playing and the user meant it to play, saving the
                    // position for the idle branch; the off-hook state is not handled, so audio
                    // stays paused through the call.
                    if (mediaPlayer.isPlaying() && isPlay) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        isCellPlay = true;
                        playIv.setImageResource(R.drawable.icon_play);
                        isPlay = false;
                    }
                    break;
            }
        }
    }


}

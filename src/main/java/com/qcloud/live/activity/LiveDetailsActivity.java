/*
 * Plays one live stream, picked by the "id" intent extra, and shows its venue name, logo, viewer
 * count, like count and follow state. initData builds the player, tells the presenter the viewer
 * entered the room, requests the live details and starts a timer that polls the live status every
 * 3 seconds. The details response starts FLV playback, and player events drive the loading dialog.
 * Each poll updates the viewer count, and status 0 or 2 opens the end-of-live dialog. The close
 * button, back key and both dialog actions call quitRoom with the same id before the screen
 * closes. The timer is cancelled in onPause and recreated in onResume.
 */
package com.qcloud.live.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qcloud.live.R;
import com.qcloud.live.bean.LiveBean;
import com.qcloud.live.present.BrowsePresent;
import com.qcloud.live.present.BrowseV;
import com.qcloud.live.view.like.TCHeartLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telvetec.widget.RoundLinearLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Opened through ARouter at this path; the caller must put the live id in the "id" string extra,
 * because every request and room call here sends it.
 */
@Route(path = "/live/details")
public class LiveDetailsActivity extends BaseActivity<BrowsePresent> implements BrowseV {
    private TXLivePlayer mLivePlayer;
    private final int TYPE = 2;
    private final int OPTION = 1;
    StringBuffer mLogMsg = new StringBuffer("");
    private final int mLogMsgLenLimit = 3000;
    /**
     * Set from the details response, and set true after a successful follow request; the follow
     * button is disabled whenever this becomes true.
     */
    private boolean isAttention = false;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.attention_tv)
    TextView attentionTv;
    @BindView(R.id.view_tv)
    TextView viewTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.info_layout)
    RoundLinearLayout infoLayout;
    @BindView(R.id.pause_iv)
    ImageView pauseIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.comment_iv)
    ImageView commentIv;
    @BindView(R.id.like_cbx)
    CheckBox likeCbx;
    @BindView(R.id.like_num_tv)
    TextView likeNumTv;
    /**
     * Built lazily on the first showExit call and then reused, so repeated end-of-live signals
     * from polling and player events share one dialog.
     */
    private QMUIDialog exitDialog;
    /**
     * Cancelled and cleared in onPause; onResume starts a new one, so polling resumes with the
     * activity.
     */
    private Timer timer = new Timer();

    private RxDialogLoading rxDialogLoading;
    /**
     * Live id from the intent; used for entering and quitting the room, for the details and status
     * requests, for likes and for comment navigation.
     */
    private String id_2;

    /**
     * Last viewer count written to viewTv; a poll rewrites the text only when the server count
     * differs from this.
     */
    private int current_live_number = 0;
    @BindView(R.id.heartLayout)
    TCHeartLayout heartLayout;
    /**
     * Null until the details request succeeds; the follow click and the like result both check it
     * before use.
     */
    private LiveBean.ListBean infoBean;

    @Override
    public int getLayoutId() {
        isHidenTitle = true;
        return R.layout.activity_live_details;
    }

    /**
     * Order matters: initPlayer must run before getDetaileData, because that request's success
     * callback calls mLivePlayer.startPlay.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getStringExtra("id");
        initPlayer();
        getP().enterRoom(id_2);
        getDetaileData();
        rxDialogLoading = new RxDialogLoading(this);
        // The loading dialog stays up until the player reports play begin, play end or a network
        // disconnect.
        rxDialogLoading.show();
        // poll the live status every 3 seconds
        // First poll after 3000 ms, then every 3000 ms.
        timer.schedule(newPollTask(), 3000, 3000);
    }

    /**
     * Setting both the minimum and the maximum auto-adjust cache time to 1 leaves the adjustment
     * no range, so the cache stays at that one value.
     */
    private void initPlayer() {
        mLivePlayer = new TXLivePlayer(activity);
        mLivePlayer.setPlayerView(videoView);
        TXLivePlayConfig _playConfig = new TXLivePlayConfig();
        _playConfig.setAutoAdjustCacheTime(true);
        _playConfig.setMinAutoAdjustCacheTime(1f);
        _playConfig.setMaxAutoAdjustCacheTime(1f);
        mLivePlayer.setConfig(_playConfig);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Only these events are handled: begin dismisses the loader, end or disconnect
                // stops playback and asks to exit, and loading shows the loader again.
                switch (event) {
                    // 视频播放开始
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
                            rxDialogLoading.dismiss();
                        }
                        break;
                    // A network disconnect falls through to the play-end case, so it also
                    // dismisses the loader and calls stopPlay, which opens the exit dialog.
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    case TXLiveConstants.PLAY_EVT_PLAY_END://视频播放结束
                        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
                            rxDialogLoading.dismiss();
                        }
                        stopPlay();
                        break;
                    // The dialog is dismissed first and then shown, so it ends up visible whether
                    // or not it was already showing.
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        if (rxDialogLoading != null) {
                            if (rxDialogLoading.isShowing()) {
                                rxDialogLoading.dismiss();
                            }
                            rxDialogLoading.show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }

    @OnClick({R.id.comment_iv, R.id.like_cbx, R.id.pause_iv, R.id.close_iv, R.id.share_iv, R.id.attention_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.attention_tv) {//关注
            if (TokenManager.getInstance().isLogin()) {
                if (infoBean != null) {
                    // The follow request sends the venue id from the loaded details with 1. When
                    // the details have not arrived yet (infoBean null), the tap is ignored.
                    CommentRequest.postAttention(activity, infoBean.getVenueId(), 1, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess) {
                                isAttention = true;
                                attentionTv.setText("已关注");
                                attentionTv.setBackgroundResource(R.drawable.common_bt_bg_hollow_theme_color);
                                attentionTv.setEnabled(false);
                            } else
                                showToast("关注失败");
                        }
                    });
                }
            } else
                showNoLogin();
        } else if (id == R.id.close_iv) {
            getP().quitRoom(id_2);
            finish();
        } else if (id == R.id.like_cbx) {
            // The heart animation runs on every tap, even for a user who is not logged in; the
            // like request is sent only after the login check, with 8 as its argument.
            heartLayout.addFavor();
            if (isLogin()) {
                getP().postLike(activity, id_2, 8);
            } else {
                showNoLogin();
            }
        } else if (id == R.id.comment_iv) {
            if (isLogin()) {
                // The comment screen receives the live id as both "id" and "orderId", with type 27
                // and isBook true.
                ARouter.getInstance().build("/evaluate/go")
                        .withString("id", id_2)
                        .withString("orderId", id_2)
                        .withInt("type", 27)
                        .withBoolean("isBook", true)
                        .navigation();
            } else {
                showNoLogin();
            }
        }
    }

    /**
     * Loads the room details. A JSONException from put is only printed, and the request is still
     * sent. On success it stores the bean, starts playback and fills the header views.
     */
    public void getDetaileData() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", id_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getLive")
                .upJson(object.toString())
                .execute(LiveBean.ListBean.class)
                .subscribe(new ProgressSubscriber<LiveBean.ListBean>(activity) {
                    @Override
                    public void onSuccess(LiveBean.ListBean bean) {
                        infoBean = bean;
                        String url = bean.getFlvPlayUrl();
                        // Playback starts only here, so if the details request fails, nothing
                        // plays and the loading dialog stays until an event or onDestroy dismisses
                        // it.
                        mLivePlayer.startPlay(url,TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                        nameTv.setText(bean.getVenueName());
                        int number = bean.getRealTimeViewCount();
                        current_live_number = number;
                        viewTv.setText(number + "人观看");
                        GlideImageLoader.getInstance().displayHeadImage(activity, bean.getVenueLogo(), headImg);
                        // Only the followed state (1) changes the button; for any other value the
                        // button keeps its layout defaults.
                        isAttention = bean.getIsAttention() == 1;
                        if (isAttention) {
                            attentionTv.setText("已关注");
                            attentionTv.setBackgroundResource(R.drawable.common_bt_bg_hollow_theme_color);
                            attentionTv.setEnabled(false);
                        }
                        // This count is the base for postLikeResult, which shows it plus one.
                        likeNumTv.setText(bean.getLikeCount() + "");
                    }
                });
    }

    /**
     * Called by each poll. It reads the status endpoint, converts the plain Object result to a
     * fastjson JSONObject by serializing and reparsing it, and reads "status" and "realViewCount".
     */
    public void refreshView() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", id_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getLiveStatus")
                .upJson(object.toString())
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity, false) {
                    @Override
                    public void onSuccess(Object o) {
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(o));
                        // Both fields are unboxed to int, so the response must carry them.
                        final int status = jsonObject.getInteger("status");
                        final int realViewCount = jsonObject.getInteger("realViewCount");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status 0 and 2 open the exit dialog, status 1 keeps playing, and
                                // any other value changes nothing. For example, status 2 with 57
                                // viewers while 40 is shown opens the dialog and changes the text
                                // to 57.
                                switch (status) {
                                    case 0:
                                        showExit();
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        showExit();
                                        break;
                                }
                                if (current_live_number != realViewCount) {
                                    current_live_number = realViewCount;
                                    // The null check guards the view during the update that is
                                    // posted to the UI thread.
                                    if (viewTv != null) {
                                        viewTv.setText(realViewCount + "人观看");
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void postAttentionResult() {

    }

    @Override
    public void postIsLikeResult(boolean bool) {
    }

    /**
     * Shows the like count from load time plus one; infoBean is not updated. For example, a count
     * of 12 becomes 13, and a second successful like still shows 13.
     */
    @Override
    public void postLikeResult(boolean bool) {
        if (bool && infoBean != null) {
            likeNumTv.setText((infoBean.getLikeCount() + 1) + "");
        }
    }

    /**
     * The listener is cleared before the player stops, so no further play events reach the
     * handler. Stopping always ends with the exit dialog.
     */
    private void stopPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            showExit();
        }
    }

    /**
     * Landscape rotates rendering by 270 degrees and portrait resets it to 0; any other
     * orientation leaves the rotation unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLivePlayer.setRenderRotation(270);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLivePlayer.setRenderRotation(0);
        }
    }

    @Override
    public BrowsePresent newP() {
        return new BrowsePresent();
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is nulled here and onResume
     * builds a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mLivePlayer.pause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLivePlayer.resume();
        // The first onResume after creation finds the timer that initData already scheduled and
        // skips this block, so polling is never scheduled twice.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(newPollTask(), 3000, 3000);
        }
        fitsSystemWindows(false);
    }

    /**
     * TimerTask.run executes on the Timer's background thread, so the task posts refreshView to
     * the UI thread before it touches the views.
     */
    private TimerTask newPollTask() {
        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });
            }
        };
    }

    @Override
    public void onBackPressed() {
        getP().quitRoom(id_2);
        super.onBackPressed();
    }

    /**
     * The loading dialog is dismissed before the activity is torn down. The player is stopped and
     * the video view released after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
            rxDialogLoading.dismiss();
        }
        super.onDestroy();
        mLivePlayer.stopPlay(true);
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * Both actions do the same thing: dismiss, quit the room and finish. The isShowing guard keeps
     * repeated calls from showing the dialog again while it is up.
     */
    public void showExit() {
        if (exitDialog == null) {
            exitDialog = new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("直播结束")
                    .setMessage("直播已结束,退出直播间")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            getP().quitRoom(id_2);
                            finish();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            getP().quitRoom(id_2);
                            finish();
                        }
                    })
                    .create();
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }


    /**
     * Formats CPU usage, resolution, network speed, frame rate and audio and video bitrates from a
     * player status bundle into one debug log line.
     */
    protected void getNetStatusString(Bundle bundle) {
        XLog.d("Current status, CPU:" + bundle.getString("CPU_USAGE")
                + ", RES:" + bundle.getInt("VIDEO_WIDTH") + "*" + bundle.getInt("VIDEO_HEIGHT")
                + ", SPD:" + bundle.getInt("NET_SPEED") + "Kbps"
                + ", FPS:" + bundle.getInt("VIDEO_FPS")
                + ", ARA:" + bundle.getInt("AUDIO_BITRATE") + "Kbps"
                + ", VRA:" + bundle.getInt("VIDEO_BITRATE") + "Kbps");
    }

}

package com.qcloud.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.qcloud.live.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情: one on-demand video (extra "id"): the player, its name, date, views and venue, and the
 * like and collect boxes.
 */
public class VideoDetailsActivity extends BaseActivity {

    /**
     * Object type code of an on-demand video (likes and collections).
     */
    private static final int TYPE = 9;

    @BindView(R.id.videoplayer)
    NiceVideoPlayer videoplayer;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.play_count_tv)
    TextView playCountTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.like_tv)
    CheckBox likeTv;
    @BindView(R.id.collect_tv)
    CheckBox collectTv;

    private String id;
    private JSONObject video;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("视频详情");
        id = getIntent().getStringExtra("id");
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/livevod/v1/pcOrApp-getResourceToFront")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            if (result.optInt("state") == 1 && result.optJSONObject("objects") != null) {
                                show(result.optJSONObject("objects"));
                            } else {
                                showToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void show(JSONObject bean) {
        video = bean;
        titleTv.setText(bean.optString("name"));
        timeTv.setText(bean.optString("publishDate"));
        playCountTv.setText(bean.optInt("viewCount") + "次播放");
        nameTv.setText(bean.optString("venueName"));
        GlideImageLoader.getInstance().displayHeadImage(activity, bean.optString("venueLogo"), headImg);
        likeTv.setText(bean.optInt("likeCount") + "");
        likeTv.setChecked(bean.optInt("isLike") != 0);
        collectTv.setText(bean.optInt("collectCount") + "");
        collectTv.setChecked(bean.optInt("isCollect") != 0);
        TxVideoPlayerController controller = new TxVideoPlayerController(activity);
        controller.setLength(bean.optLong("duration"));
        GlideImageLoader.getInstance().displayImage(activity, bean.optString("frontCover"), controller.imageView());
        videoplayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        videoplayer.setController(controller);
        videoplayer.setUp(Constants.IMG_URL + bean.optString("videoUrl"), null);
    }

    @OnClick({R.id.like_tv, R.id.collect_tv})
    public void onViewClicked(View view) {
        final CheckBox box = (CheckBox) view;
        // The tap has already toggled the box; it keeps the new state only when the server agrees.
        final boolean checked = box.isChecked();
        box.setChecked(!checked);
        if (!TokenManager.getInstance().isLogin()) {
            showNoLogin();
            return;
        }
        if (video == null) {
            return;
        }
        CommentRequest.GetCommentRequestResult result = new CommentRequest.GetCommentRequestResult() {
            @Override
            public void getResult(boolean isSuccess) {
                if (isSuccess) {
                    box.setChecked(checked);
                    int count = Integer.parseInt(box.getText().toString());
                    box.setText(String.valueOf(Math.max(0, count + (checked ? 1 : -1))));
                }
            }
        };
        if (view.getId() == R.id.like_tv) {
            CommentRequest.postLike(activity, id, TYPE, result);
        } else {
            CommentRequest.postCollect(activity, id, TYPE, video.optString("name"), video.optString("venueName"),
                    video.optInt("collectCount"), video.optString("frontCover"), result);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}

/*
 * Loads one trailer by the id from the intent and keeps the response in bean, which drives the
 * reminder button and the like box. Both controls do nothing until bean is set, and they ask for
 * login when the user is not signed in. A like tap is first undone on screen, then sent with
 * CommentRequest.postLike, and the box and count take the new state only when the server reports
 * success. A reminder tap posts to liveNotice and reads the raw JSON state to decide the outcome.
 */
package com.qcloud.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qcloud.live.R;
import com.qcloud.live.R2;
import com.qcloud.live.bean.TrailerListBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预告详情 (extra "id"): the trailer's cover, title, start time and venue, the "开播提醒" button and the
 * like box (type 7).
 */
public class TrailerDetailsActivity extends BaseActivity {
    /**
     * Like type for trailers, the same number the followed-rooms list uses for trailer rows.
     */
    private static final int TYPE = 7;

    @BindView(R2.id.cover_img)
    ImageView coverImg;
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.time_tv)
    TextView timeTv;
    @BindView(R2.id.head_img)
    ImageView headImg;
    @BindView(R2.id.name_tv)
    TextView nameTv;
    @BindView(R2.id.remind_tv)
    TextView remindTv;
    @BindView(R2.id.like_cbx)
    CheckBox likeCbx;

    private String id;
    /**
     * Null until the details request succeeds; onViewClicked returns early while it is null.
     */
    private TrailerListBean.ListBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trailer_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("预告详情");
        // A missing extra leaves id null; the same id is reused for the like and reminder
        // requests.
        id = getIntent().getStringExtra("id");
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-getLiveTrailer")
                .upJson(object.toString())
                .execute(TrailerListBean.ListBean.class)
                .subscribe(new ProgressSubscriber<TrailerListBean.ListBean>(activity) {
                    @Override
                    public void onSuccess(TrailerListBean.ListBean data) {
                        if (data != null) {
                            show(data);
                        }
                    }
                });
    }

    private void show(TrailerListBean.ListBean data) {
        bean = data;
        titleTv.setText(data.getTitle());
        timeTv.setText(data.getLiveTime() + "开始");
        nameTv.setText(data.getVenueName());
        GlideImageLoader.getInstance().displayImage(activity, data.getFrontCover(), coverImg);
        GlideImageLoader.getInstance().displayHeadImage(activity, data.getVenueLogo(), headImg);
        // A reminded trailer shows "已提醒" and the button is disabled, so it cannot be requested
        // twice.
        showNotice(data.getIsNotice() == 1);
        // Any non-zero isLike shows the box as checked.
        likeCbx.setChecked(data.getIsLike() != 0);
        likeCbx.setText(data.getLikeCount() + "");
    }

    private void showNotice(boolean noticed) {
        remindTv.setText(noticed ? "已提醒" : "开播提醒");
        remindTv.setEnabled(!noticed);
    }

    @OnClick({R2.id.remind_tv, R2.id.like_cbx})
    public void onViewClicked(View view) {
        // Read before the revert below, so it holds the state the tap produced.
        final boolean checked = likeCbx.isChecked();
        if (view.getId() == R.id.like_cbx) {
            // The tap has already toggled the box; it keeps the new state only when the server agrees.
            likeCbx.setChecked(!checked);
        }
        // The box was already put back above, so an early return here leaves the screen as it was
        // before the tap.
        if (bean == null) {
            return;
        }
        if (!TokenManager.getInstance().isLogin()) {
            showNoLogin();
            return;
        }
        if (view.getId() == R.id.remind_tv) {
            remind();
        } else {
            CommentRequest.postLike(activity, id, TYPE, new CommentRequest.GetCommentRequestResult() {
                @Override
                public void getResult(boolean isSuccess) {
                    if (isSuccess) {
                        // Example: 5 likes and a new like give 6; 0 likes and an unlike give -1,
                        // stored as 0.
                        int count = bean.getLikeCount() + (checked ? 1 : -1);
                        bean.setLikeCount(Math.max(0, count));
                        bean.setIsLike(checked ? 1 : 0);
                        likeCbx.setChecked(checked);
                        likeCbx.setText(bean.getLikeCount() + "");
                    } else {
                        // The box stays at its reverted state, so a failed like changes nothing on
                        // screen.
                        showToast("点赞失败");
                    }
                }
            });
        }
    }

    /**
     * 开播提醒: state 1 marks the trailer reminded, 107/109 ask for login, anything else shows the msg.
     */
    private void remind() {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/live/v1/pcOrApp-liveNotice")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // A missing state reads as 0 through optInt and falls to the default
                            // branch.
                            switch (result.optInt("state")) {
                                case 1:
                                    // Updating bean as well keeps it in step with the button.
                                    bean.setIsNotice(1);
                                    showNotice(true);
                                    break;
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                default:
                                    showToast(result.optString("msg"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * Lets the user forward an existing circle post with their own text. The opening intent supplies
 * the post's id, text, author name and cover, which are shown as a preview, and a location lookup
 * starts at once. The result arrives as a string on locationHandle, which fills locationInfo, the
 * address label and poiList. Tapping the address either retries the lookup or offers the nearby
 * places; the permission row opens PermissionSetActivity, whose result sets releaseType. The
 * toolbar button posts everything to the forward endpoint, and dismissing the success dialog
 * closes the activity.
 */
package com.elveza.app.ui.activity.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elveza.app.R;
import com.elveza.app.bean.Location;
import com.elveza.app.utils.LocationUitls;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:  转发圈子
 */
public class TranspondCircleActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.permission_tv)
    TextView permissionTv;
    @BindView(R.id.permission_layout)
    RelativeLayout permissionLayout;
    private boolean isFirst = true;
    private String circleId;
    /**
     * Visibility sent as releaseType. It is 0 by default and becomes 1 or 2 only after a matching
     * permission result arrives in onActivityResult.
     */
    private int releaseType = 0;
    private String mimetype;
    private boolean isVideo = false;
    private String videoCoverName = "video_cover.jpg";
    private String coverUrl;
    private String videoPath;

    private LocationUitls locationUitls;
    /**
     * Null until a location result parses. publish sends coordinates only when it is set, and
     * tapping the address retries the lookup while it is null.
     */
    private Location locationInfo;
    private List<String> list;
    /**
     * Names of nearby places from the last parsed location, listed by showPoiDialog.
     */
    private List<String> poiList;
    /**
     * Built on the first showPoiDialog call that has places, then reused.
     */
    private QMUIBottomSheet bottomSheet;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("转发圈子");
        toolbar.addRightImageButton(R.drawable.icon_topbar_transpond, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces still counts as non-empty here, because only the length
                // is tested.
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    publish();
                } else {
                    showToast("请填写有意思的内容!");
                }
            }
        });


        circleId = getIntent().getStringExtra("id");
        String content = getIntent().getStringExtra("content");
        String name = getIntent().getStringExtra("name");
        String cover = getIntent().getStringExtra("cover");

        contentTv.setText(content);
        nameTv.setText("@" + name);
        // Without a cover the image view is hidden rather than left blank.
        if (TextUtils.isEmpty(cover)) {
            coverImg.setVisibility(View.GONE);
        } else {
            GlideImageLoader.getInstance().displayImage(activity, cover, coverImg);
        }

        locationUitls = new LocationUitls();
        // The outcome of the lookup is delivered to locationHandle below.
        locationUitls.location(activity, locationHandle);

    }

    public Handler locationHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            Log.e(TAG, "handleMessage: " + result);
            // A fixed failure string means the lookup failed; any other value is parsed as a
            // Location JSON object.
            if ("定位失败".equals(result)) {
                //定位失败
                showToast("定位失败!");
            } else {
                XLog.d("定位结果:" + result);
                Gson gson = new Gson();
                locationInfo = gson.fromJson(result, Location.class);
                // unbind sets the view field to null, so a result that arrives after that only
                // updates the stored data, not the label.
                if (locationTv != null) {
                    if (locationInfo != null) {
                        // For example, city A, district B and street C give the label ABC. publish
                        // sends this text as the address unless a place is picked later.
                        locationTv.setText(locationInfo.city + locationInfo.district + locationInfo.street);
                        poiList = locationInfo.poiList;
                    }
                }
            }
        }

    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_transpond_circle;
    }

    @OnClick({R.id.location_tv, R.id.permission_layout, R.id.content_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_tv:
                // After a failed lookup a tap starts a new one; once a result exists the place
                // list is shown instead.
                if (locationInfo == null) {
                    locationUitls.location(activity, locationHandle);
                } else {
                    showPoiDialog();
                }
                break;
            case R.id.permission_layout:
                // Request code 101; onActivityResult checks only the result code 102, not this
                // request code.
                Router.newIntent(activity)
                        .requestCode(101)
                        .to(PermissionSetActivity.class)
                        .launch();
                break;
            case R.id.content_layout:
                Router.newIntent(activity)
                        .putString("id",circleId)
                        .to(CircleDetaileActivity.class)
                        .launch();
                break;
        }
    }

    private void publish() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // forwardId is the signed-in user's id and forwardedObjectId is the post being
            // forwarded.
            jsonObject.put("forwardId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("content", etContent.getText().toString());
            jsonObject.put("forwardedObjectId", circleId);
            jsonObject.put("releaseType", releaseType);
            // The address is whatever the label shows at this moment: the geocoded text or a
            // picked place.
            jsonObject.put("address", locationTv.getText().toString());
            if (locationInfo != null) {
                jsonObject.put("longitude", locationInfo.longitude);
                // Latitude is sent under the key dimension.
                jsonObject.put("dimension", locationInfo.latitude);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request is still sent with the fields put so far.
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-forwardCircle")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        // Runs the progress subscriber's own error handling first, then shows a
                        // generic failure toast.
                        super.onError(e);
                        showToast("转发失败!");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String msg = object.optString("msg");
                            // Success needs state 1. A missing state defaults to 0 and shows the
                            // server's msg instead, which may be empty.
                            if (object.optInt("state", 0) == 1) {
                                showSuccessDialog();
                            } else {
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON is also reported as a failure.
                            showToast("转发失败!");
                        }
                    }
                });
    }


    private void showSuccessDialog() {
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        // Touching outside or pressing back dismisses the dialog, and any dismissal finishes the
        // activity.
        dialogUtil.getDialog().setCanceledOnTouchOutside(true);
        dialogUtil.getDialog().setCancelable(true);
        dialogUtil.setContentView(R.layout.dialog_show_toast);
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogUtil.show(2).start();
        dialogUtil.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    private void showPoiDialog() {
        // With no places the tap does nothing.
        if (poiList != null && poiList.size() > 0) {
            // The sheet is created once from the current place list and reused on later taps.
            if (bottomSheet == null) {
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                // Picking a place replaces the address label, and so the address
                                // that publish will send.
                                locationTv.setText(poiList.get(position));
                            }
                        });
                for (int i = 0; i < poiList.size(); i++) {
                    builder.addItem(poiList.get(i));
                }
                bottomSheet = builder.build();
            }
            bottomSheet.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 102 is handled, whatever its request code. A label other than the
        // three known ones is shown but leaves releaseType unchanged. Example: a returned
        // permission of 好友圈 shows that text and sets releaseType to 1.
        if (resultCode == 102) {
            String type = data.getStringExtra("permission");
            permissionTv.setText(type);
            switch (type) {
                case "公开":
                    releaseType = 0;
                    break;
                case "好友圈":
                    releaseType = 1;
                    break;
                case "私密":
                    releaseType = 2;
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}

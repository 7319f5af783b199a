/*
 * Builds a new circle post from text with inserted face codes, up to MAX_IMAGES pictures, a place
 * and a visibility level, and sends it to the addCircle endpoint. Without pictures the post is
 * sent at once. With pictures, their paths go to UploadUtil under UPLOAD_TAG, and the post is sent
 * only when an UploadEvent with that tag and data comes back on the bus. The device location is
 * requested at start and arrives through locationHandle, which fills in the place and the
 * coordinates. Picked pictures live in images, and shown is rebuilt from it by showImages after
 * every change.
 */
package com.elveza.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.qqface.QQFace;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishImageAdapter;
import com.elveza.app.adapter.QQFaceAdapter;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.PublishImageBean;
import com.elveza.app.utils.LocationUitls;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布圈子: the text of the post with faces, up to nine pictures (uploaded on publishing), the place
 * (PublishSelectAddressActivity, offered from where the device is) and who may see it
 * (PermissionSetActivity: 公开 0, 好友圈 1, 私密 2).
 */
public class PublishCircleActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Limit on pictures; it also sets how many more the picker may return.
     */
    private static final int MAX_IMAGES = 9;
    private static final int PICK_IMAGES = 188;
    private static final int SELECT_ADDRESS = 103;
    /**
     * Tag matched on UploadEvent, so only uploads started here lead to publish.
     */
    private static final int UPLOAD_TAG = 997;
    /**
     * Faces whose names are inserted into the content as text codes.
     */
    private static final List<QQFace> FACES = Arrays.asList(new QQFace("[微笑]", R.drawable.face_smile),
            new QQFace("[爱心]", R.drawable.face_love), new QQFace("[赞]", R.drawable.face_good),
            new QQFace("[鲜花]", R.drawable.face_flower));

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.face_recyclerview)
    PRecyclerView faceRecyclerview;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.permission_tv)
    TextView permissionTv;

    /**
     * 0 for 公开 by default; it is replaced by the result from PermissionSetActivity.
     */
    private int releaseType = 0;
    private LocationUitls locationUitls;
    /**
     * Null until a location arrives; coordinates are sent only when it is set.
     */
    private Location locationInfo;
    private String address = "";
    /**
     * The picked pictures; the adapter shows them and, below the limit, the add slot after them.
     */
    private final List<PublishImageBean> images = new ArrayList<>();
    /**
     * Adapter list: the pictures plus, below the limit, one empty-path bean as the add slot; 3
     * pictures give 4 rows, and 9 give 9.
     */
    private final List<PublishImageBean> shown = new ArrayList<>();
    private PublishImageAdapter imageAdapter;
    /**
     * Subscription to upload events, disposed in onDestroy.
     */
    private Disposable uploaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("发布圈子");
        toolbar.addRightTextButton("发布", 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required even when there are pictures; it is trimmed only for this check
                // and is sent untrimmed.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    showToast("请填写有意思的内容!");
                } else if (images.isEmpty()) {
                    publish(new JSONArray());
                } else {
                    List<String> paths = new ArrayList<>();
                    for (PublishImageBean image : images) {
                        paths.add(image.getPath());
                    }
                    // Paths are uploaded in picture order, and publishing waits for the matching
                    // bus event.
                    UploadUtil.upload(activity, UploadUtil.TYPE_IMG, paths, UPLOAD_TAG);
                }
            }
        });
        imageAdapter = new PublishImageAdapter(R.layout.activity_publish_img_item, shown);
        imageAdapter.maxSelectNum(MAX_IMAGES);
        recyclerview.gridLayoutManager(activity, 3);
        recyclerview.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setOnItemChildClickListener(this);
        showImages();
        QQFaceAdapter faceAdapter = new QQFaceAdapter(R.layout.activity_publish_face_item, FACES);
        faceRecyclerview.gridLayoutManager(activity, 8);
        faceRecyclerview.setAdapter(faceAdapter);
        faceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Inserts at the cursor; a negative selection start is clamped to 0, so the face
                // then goes to the beginning of the text.
                etContent.getText().insert(Math.max(etContent.getSelectionStart(), 0), FACES.get(position).getName());
            }
        });
        uploaded = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {
            // Events with another tag, or with null data, are ignored, so nothing is published in
            // that case.
            if (event.getTag() == UPLOAD_TAG && event.getData() != null) {
                JSONArray urls = new JSONArray();
                for (UploadBean bean : event.getData()) {
                    // The returned relative paths, in the order received, become imageOrVideoUrls.
                    urls.put(bean.getRelativePath());
                }
                publish(urls);
            }
        });
        locationUitls = new LocationUitls();
        locationUitls.location(activity, locationHandle);
    }

    private void showImages() {
        imageAdapter.notifyData(images);
        shown.clear();
        shown.addAll(images);
        if (images.size() < MAX_IMAGES) {
            shown.add(new PublishImageBean(""));
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The add slot picks more pictures.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any position at or past images.size() is the add slot; it asks for the remaining room,
        // so 4 pictures allow 5 more.
        if (position >= images.size()) {
            SelectPictureUtils.selectPictureOptions(activity, PictureMimeType.ofImage(), MAX_IMAGES - images.size(), PICK_IMAGES, true, false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only real pictures can be deleted, not the add slot, and the adapter list is rebuilt
        // afterwards.
        if (view.getId() == R.id.img_delete && position < images.size()) {
            images.remove(position);
            showImages();
        }
    }

    /**
     * msg.obj is the failure text or the located place as JSON.
     */
    public Handler locationHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // The failure text is compared before the message is parsed as JSON.
            if ("定位失败".equals(result)) {
                showToast("定位失败!");
                return;
            }
            locationInfo = new Gson().fromJson(result, Location.class);
            if (locationTv != null && locationInfo != null) {
                // City, district and street are joined without separators.
                address = locationInfo.city + locationInfo.district + locationInfo.street;
                locationTv.setText(address);
            }
        }
    };

    @OnClick({R.id.face_iv, R.id.location_tv, R.id.permission_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.face_iv:
                faceRecyclerview.setVisibility(faceRecyclerview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.location_tv:
                // Passes the current place and a copy of the nearby POI names, or an empty list,
                // to the picker; its result comes back under SELECT_ADDRESS.
                Router.newIntent(activity)
                        .requestCode(SELECT_ADDRESS)
                        .putString("address", address)
                        .putStringArrayList("poiList", locationInfo == null || locationInfo.poiList == null
                                ? new ArrayList<String>() : new ArrayList<>(locationInfo.poiList))
                        .to(PublishSelectAddressActivity.class)
                        .launch();
                break;
            case R.id.permission_layout:
                // The reply from this screen is matched below by its result code 102, not by this
                // request code.
                Router.newIntent(activity)
                        .requestCode(101)
                        .to(PermissionSetActivity.class)
                        .launch();
                break;
        }
    }

    private void publish(JSONArray urls) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("content", etContent.getText().toString());
            // contentType is 1 when any URL is present and 0 otherwise.
            jsonObject.put("contentType", urls.length() > 0 ? 1 : 0);
            jsonObject.put("imageOrVideoUrls", urls);
            jsonObject.put("releaseType", releaseType);
            jsonObject.put("address", address);
            if (locationInfo != null) {
                jsonObject.put("longitude", locationInfo.longitude);
                // The latitude is sent under the key "dimension".
                jsonObject.put("dimension", locationInfo.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-addCircle")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // A missing state counts as 0 and shows msg; only state 1 closes the
                            // screen.
                            if (object.optInt("state", 0) == 1) {
                                showToast("发布成功");
                                finish();
                            } else {
                                showToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // The limit is checked again for each returned item, so extra results are dropped.
                if (images.size() < MAX_IMAGES) {
                    // The compressed path is used when the picker supplies one.
                    images.add(new PublishImageBean(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath()));
                }
            }
            showImages();
        } else if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK && data != null) {
            address = data.getStringExtra("address");
            // An empty address shows the placeholder "所在位置".
            locationTv.setText(TextUtils.isEmpty(address) ? "所在位置" : address);
        } else if (resultCode == 102 && data != null) {
            String type = data.getStringExtra("permission");
            permissionTv.setText(type);
            // Labels other than these three keep the previous releaseType.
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
        // Disposing stops the bus from calling publish after the screen is gone.
        uploaded.dispose();
    }
}

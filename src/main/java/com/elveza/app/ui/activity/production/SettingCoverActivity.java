/*
 * Runs the cover step of publishing a work: the launching intent supplies the title, content,
 * label, classification and either an image list or a video, and the user picks one cover image
 * here. The picked image is previewed at once and handed to UploadUtil. The uploaded relative path
 * comes back through an UploadEvent on the bus, where it is stored as coverUrl. The toolbar
 * publish button posts the work as JSON to the image or video endpoint, and it only proceeds once
 * that path has arrived. The bus subscription is opened in initData and disposed in onDestroy.
 */
package com.elveza.app.ui.activity.production;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.utils.RxActivityUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveza.app.R;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingCoverActivity extends BaseActivity {

  @BindView(R.id.cover_img)
  ImageView coverImg;

  /**
   * Request code for the cover picker; onActivityResult only reacts to results carrying it.
   */
  private final int IMAGE_COVER = 1002;

  /**
   * 1 means an image work; publishRequest treats every other value as a video work.
   */
  private int type;
  // 作品分类
  private String classification;
  // 作品标题
  private String title;
  // 作品内容
  private String content;
  // 图片列表
  private ArrayList<String> imgList;
  // 作品标签
  private String label;
  // 作品封面
  private String coverUrl;
  // 视频地址
  private String videoUrl;
  // 视频文件时长
  private String duration;

  /**
   * Created by rxBus and disposed in onDestroy, so upload events stop reaching a finished screen.
   */
  private Disposable uploadDisposable;

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting_cover;
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    toolbar.setTitle("设置封面");
    toolbar.addRightImageButton(R.drawable.icon_topbar_publish, 1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Picking an image is not enough here, because coverUrl is set only when the upload event
        // reports a path.
        if (coverUrl == null || TextUtils.isEmpty(coverUrl)) {
          showToast("请选择作品封面");
        } else {
          publishRequest();
        }
      }
    });

    // A missing extra defaults to 1, an image work, so the video extras below stay unread.
    type = getIntent().getIntExtra("type", 1);
    classification = getIntent().getStringExtra("classification");
    title = getIntent().getStringExtra("title");
    content = getIntent().getStringExtra("content");
    label = getIntent().getStringExtra("label");
    imgList = getIntent().getStringArrayListExtra("imgList");

    if (type == 2) {
      videoUrl = getIntent().getStringExtra("videoUrl");
      duration = getIntent().getStringExtra("duration");
    }

    coverImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SelectPictureUtils.selectOneImg(activity, IMAGE_COVER);
      }
    });

    rxBus();
  }

  private void publishRequest() {
    BaseJsonObject object = new BaseJsonObject();
    String url = null;
    try {
      object.put("classification", classification);
      object.put("title", title);
      object.put("content", content);
      object.put("label", label);
      // For a video work the cover is sent twice, here at top level and again inside the video
      // object.
      object.put("frontCover", coverUrl);

      // The path field is set in each branch, which picks both the payload shape and the endpoint.
      if (type == 1) {
        // 图片作品
        int size = imgList.size();
        JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
          array.put(imgList.get(i));
        }
        object.putOpt("imageList", array);
        url = "/api/artswap/v1/pcOrApp-addImage";
      } else {
        // 视频内容
        url = "/api/artswap/v1/pcOrApp-addVideo";
        JSONObject videoObject = new JSONObject();
        videoObject.put("frontCover", coverUrl);
        videoObject.put("url", videoUrl);
        videoObject.put("duration", duration);
        object.putOpt("video", videoObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    PostRequest post = HttpManager.post(url);

    // The subscriber shows a progress dialog while the request runs and calls onSuccess with the
    // raw response body.
    post.upJson(object.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity, "发布中...") {
      @Override
      public void onSuccess(String response) {
        try {
          JSONObject object = new JSONObject(response);
          String msg = object.optString("msg");
          // A missing state reads as 0, so the server's msg is shown as a failure.
          int state = object.optInt("state", 0);
          if (state == 1) {
            showToast("发布成功，等待审核通过");
            finish();
            // Closing the compose screen as well means the user does not return to a finished
            // draft.
            RxActivityUtils.finishActivity(PublishProductionActivity.class);
          } else {
            showToast(msg);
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
    // Only the first selected item's compressed path is used, which matches the single-image
    // picker.
    if (requestCode == IMAGE_COVER && data != null) {
      List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
      String imgPath = result.get(0).getCompressPath();
      List<String> list = new ArrayList<>();
      list.add(imgPath);
      // The local file is previewed before the upload finishes; coverUrl stays on the previous
      // value until the event arrives.
      GlideImageLoader.getInstance().displayImage(activity, imgPath, coverImg, true);
      UploadUtil.upload(activity, 1, list, 1);
    }
  }

  @Override
  protected void onDestroy() {
    if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
      uploadDisposable.dispose();
    }
    super.onDestroy();
  }

  private void rxBus() {
    uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class)
        .subscribe(uploadEvent -> {
          // The bus is shared, so events whose key is not this screen's local class name are
          // ignored.
          if (!getLocalClassName().equals(uploadEvent.getmKey())) {
            return;
          }
          int tag = uploadEvent.getTag();
          List<UploadBean> data = uploadEvent.getData();
          // A null or empty result leaves coverUrl unchanged, so publish stays blocked until an
          // upload succeeds.
          if (data != null && data.size() > 0) {
            // 上传完成
            if (tag == 1) {
              // 上传成功
              coverUrl = data.get(0).getRelativePath();
            }
          }
        });
  }
}

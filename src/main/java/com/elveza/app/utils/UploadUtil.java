/*
 * Builds a multipart form POST to the upload endpoint from local file paths and a numeric file
 * type, sends it through HttpManager and reports the parsed list of UploadBean results on the
 * event bus. upload chooses the form parts by type and hands the request and builder to
 * uploadRequest, which builds the body, executes it and, on success, posts an UploadEvent. The
 * event carries the caller's tag and the activity's local class name so subscribers can match a
 * reply to the screen and request that started it. A type outside the three constants sends
 * nothing.
 */
package com.elveza.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.reflect.TypeToken;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtil {

    /**
     * Type codes accepted by upload; each one is also sent as the "fileType" form field, as its
     * decimal string.
     */
    public final static int TYPE_IMG = 1;
    public final static int TYPE_MP3 = 2;
    public final static int TYPE_VIDEO = 3;

    @SuppressLint("CheckResult")
    public static void upload(final Activity activity, final int type, final List<String> paths, final int tag) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候...");
        UIProgressResponseCallBack progressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {

                int msg = (int) (bytesWrite * 100 / contentLength);

                dialog.setProgress(msg);

                XLog.d("上传进度：" + msg);
                if (done) {
                    dialog.cancel();
                }
            }
        };
        final PostRequest request = HttpManager.post("/api/publics/v2/upload-imageOrVideo");
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        switch (type) {
            case TYPE_IMG:
                builder.addFormDataPart("fileType", "1");
                // One "file" part is added per non-blank path, named by the path's index in the
                // list, so blank entries leave gaps: paths ["a", " ", "b"] give cover0.jpg and
                // cover2.jpg. A null element throws on trim().
                for (int i = 0, len = paths.size(); i < len; i++) {
                    String url = paths.get(i);
                    if (!"".equals(url.trim())) {
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), new File(url));
                        builder.addFormDataPart("file", "cover" + i + ".jpg", body);
                    }
                }
                uploadRequest(activity, tag, request, builder);
                break;
            case TYPE_MP3:
                builder.addFormDataPart("fileType", "2");
                // Audio and video send only the first path, so an empty list throws
                // IndexOutOfBoundsException before any request is made.
                RequestBody body = RequestBody.create(MediaType.parse("audio/*"), new File(paths.get(0)));
                builder.addFormDataPart("file", "video.mp3", body);
                uploadRequest(activity, tag, request, builder);
                break;
            case TYPE_VIDEO:
                builder.addFormDataPart("fileType", "3");
                RequestBody body2 = RequestBody.create(MediaType.parse("video/*"), new File(paths.get(0)));
                builder.addFormDataPart("file", "video.mp4", body2);
                uploadRequest(activity, tag, request, builder);
                break;
            default:
                break;
        }

    }

    @SuppressLint("CheckResult")
    private static void uploadRequest(final Activity activity, final int tag, PostRequest request, MultipartBody.Builder builder) {
        // The body is built only here, after every part has been added to the builder.
        request.requestBody(builder.build());
        // The TypeToken keeps the generic List<UploadBean> type at runtime so the response can be
        // parsed as a list.
        request.execute(
                new TypeToken<List<UploadBean>>() {
                }.getType()
        ).subscribe(
                new ProgressSubscriber<List<UploadBean>>(activity, "上传中...") {
                    @Override
                    public void onSuccess(List<UploadBean> uploadBean) {
                        UploadEvent event = new UploadEvent();
                        event.setData(uploadBean);
                        event.setTag(tag);
                        // The activity's local class name is the key that lets subscribers tell
                        // which screen's upload finished.
                        event.setmKey(activity.getLocalClassName());
                        BusProvider.getBus().post(event);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the base handling runs and the message is logged, but no
                        // UploadEvent is posted, so bus listeners receive nothing.
                        super.onError(e);
                        String msg = e.getMessage();
                        Log.d("BaseActivity", "onError: " + msg);
                    }
                }
        );
    }

    public static void compressImg(final Activity activity, List<String> selectList, final OnLubanFinishListener listener) {
    }

    public interface OnLubanFinishListener {
        void finish(List<File> fileList);
    }

}

/*
 * Uploads images, one audio file or one video as a multipart form POST, then posts the parsed
 * server reply on the event bus. upload picks a branch by type: images are first compressed into
 * the image cache directory, and the request goes out once every compression has reported success.
 * Audio and video are sent as they are. All three branches end in uploadRequest, which builds the
 * body, runs the request and wraps the reply in an UploadEvent carrying the caller's tag.
 */
package com.elveza.zgwy.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.reflect.TypeToken;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.bean.UploadBean;
import com.elveza.zgwy.bean.event.UploadEvent;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadUtil {
    public static final int TYPE_IMG=1;
    public static final int TYPE_MP3=2;
    public static final int TYPE_VIDEO=3;
    public static void upload(Activity activity,int type, List<String> imgList, int tag){
        //创建一个进度提示框对话框
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候...");
        //判断该路径下是否存在
        File file =new File(Constants.IMAGE_CACHE_PATH);
        // Compressed images are written to this directory, so it has to exist before any
        // compression runs.
        if(!file.exists()){
            //创建文件夹
            file.mkdirs();
        }

        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                int progress = (int) ((100 * bytesRead) / contentLength);
                dialog.setProgress(progress);
                XLog.d("上传进度："+progress);
                if (done) {
                    dialog.cancel();
                }
            }
        };
        PostRequest request = HttpManager.post("/api/publics/v2/upload-imageOrVideo");
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The case values match TYPE_IMG, TYPE_MP3 and TYPE_VIDEO. Any other type adds nothing and
        // sends no request.
        switch (type){
            case 1:
                // The fileType part is added before the callback fires, so it always comes ahead
                // of the file parts in the form.
                requestBody.addFormDataPart("fileType",1+"");
                // The request is sent only from inside finish. If imgList is empty, no compression
                // starts and nothing is uploaded.
                uploadImg(activity, imgList, new OnLubanFinishListener() {

                    @Override
                    public void finish(List<File> newList) {
                        int size=newList.size();
                        // The part names follow newList order, which is the order compressions
                        // succeeded. For example, two images give cover0.jpg and cover1.jpg.
                        for (int i = 0; i < size; i++) {
                            File file1 = newList.get(i);
                            RequestBody fileRq = RequestBody.create(MediaType.parse("image/*"), file1);
                            requestBody.addFormDataPart(
                                    "file", //字段
                                    "cover" + i + ".jpg", fileRq);
                        }
                        uploadRequest(activity, tag, request, requestBody);
                    }
                });
                break;
            case 2:
                requestBody.addFormDataPart("fileType",2+"");
                // Only the first path is sent. An empty list throws IndexOutOfBoundsException
                // here.
                RequestBody fileRq = RequestBody.create(MediaType.parse("audio/*"), new File(imgList.get(0)));
                requestBody.addFormDataPart(
                        "file", //字段
                        "video.mp3", fileRq);
                uploadRequest(activity,tag,request, requestBody);
                break;
            case 3:
                requestBody.addFormDataPart("fileType",3+"");
                RequestBody videoRq = RequestBody.create(MediaType.parse("video/*"), new File(imgList.get(0)));
                requestBody.addFormDataPart(
                        "file", //字段
                        "video.mp4", videoRq);
                uploadRequest(activity,tag,request, requestBody);
                break;
        }

    }

    private static void uploadRequest(Activity activity, int tag, PostRequest request, MultipartBody.Builder requestBody) {
        request.requestBody(requestBody.build());
        // The TypeToken keeps the generic type, so the reply is parsed as a JSON array of
        // UploadBean.
        Observable<List<UploadBean>> upload = request.execute(new TypeToken<List<UploadBean>>() {
        }.getType());

        upload.subscribe(new ProgressSubscriber<List<UploadBean>>(activity) {
            @Override
            public void onSuccess(List<UploadBean> uploadBeans) {

                UploadEvent uploadEvent=new UploadEvent();
                uploadEvent.setData(uploadBeans);
                // The tag is passed through unchanged, so subscribers can tell which caller's
                // upload this reply belongs to.
                uploadEvent.setType(tag);
                BusProvider.getBus().post(uploadEvent);
            }
        });
    }

    /**
     * Starts one compression per path and collects the results in a shared list. finish is called
     * once, when the list size reaches the number of input paths.
     */
    private static void uploadImg(Activity activity, List<String> imgList, OnLubanFinishListener listener) {
        final List<File> newList=new ArrayList<>();

        final int size=imgList.size();

        for (int i = 0; i < size; i++) {
            String img=imgList.get(i);
            Luban.with(activity)
                    .load(img)
                    .setTargetDir(Constants.IMAGE_CACHE_PATH)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            newList.add(file);
                            // With three paths, the third successful result triggers finish. A
                            // failed image never adds to the list, so the count is not reached.
                            if (newList.size() == size) {
                                listener.finish(newList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                        }
                    }).launch();   //启动压缩
        }
    }

    public interface OnLubanFinishListener{
        void finish(List<File> newList);
    }
}

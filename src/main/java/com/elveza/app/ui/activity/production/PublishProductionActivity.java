/*
 * A form screen for publishing a work. The chosen category decides picture mode or video mode. In
 * picture mode the user adds up to six pictures, and in video mode exactly one video. A cover
 * image is uploaded as soon as it is picked, and its server path comes back through an
 * `UploadEvent` on the bus. `publish` validates the form. `publicProduction` then uploads the
 * media as a multipart form and `flatMap`s the upload response into a second JSON request that
 * creates the work. The screen finishes when the server reports state 1. `list` (shared with
 * `PublishAdapter`), `type`, `categoryId`, `coverUrl` and `videoPath` carry state between these
 * steps.
 */
package com.elveza.app.ui.activity.production;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.Gson;
import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.hai.mediapicker.util.MemoryLeakUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.bitmap.BitmapHelper;
import com.elveza.commonlib.utils.bitmap.FileUtils;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.bean.ProductionCategory;
import com.elveza.app.utils.UploadUtil;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.xiao.nicevideoplayer.NiceUtil;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishProductionActivity extends BaseActivity {
    /**
     * Request code for an audio result, read in `onActivityResult` as the "path" extra into
     * `audioPath`.
     */
    private final int SELECT_AUDIO = 1001;
    /**
     * Matches the literal 1002 used when launching and receiving the cover picker.
     */
    private final int IMAGE_COVER = 1002;  //封面图片选择

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.title_et)
    AutoClearEditText titleEt;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.select_category)
    TextView selectCategory;
    @BindView(R.id.select_category_layout)
    RelativeLayout selectCategoryLayout;
    @BindView(R.id.label_et)
    EditText labelEt;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    private int ADD_IMG = 1001;

    private PublishAdapter adapter;
    /**
     * Paths shown in the grid. The adapter holds this same list instance, so its changes and this
     * activity's changes are seen by both.
     */
    private List<String> list;
    /**
     * True until the first picture pick, which replaces the initial placeholder entry instead of
     * trimming the last entry.
     */
    private boolean isFirst = true;
    private String selectLabel;  //选择的标签
    private int selectLabelId = 1;

    private String categoryId;
    @BindView(R.id.permission_tv)
    TextView permissionTv;
    @BindView(R.id.permission_layout)
    RelativeLayout permissionLayout;
    @BindView(R.id.cover_img)
    ImageView coverImg;

    private String audioPath;

    /**
     * Bounds passed to `BitmapHelper.getBitmapFromFile` when each picture is decoded and
     * re-encoded before upload.
     */
    private static int imgW = 720;
    private static int imgH = 1280;
    /**
     * Server-relative path of the uploaded cover. It is set only by an `UploadEvent` with tag 1,
     * and `publish` refuses to continue while it is empty.
     */
    private String coverUrl;
    private String videoPath;
    private String videoCover;
    private String coverPath = "";
    private boolean isAddCover = false;

    private ArrayList<ProductionCategory.ListBean> categoryList;
    /**
     * Media mode: 0 for pictures, 1 for video, 2 for audio. `showPublishTypeDialog` sets it from
     * the chosen category (source type 2 gives 1, anything else gives 0).
     */
    private int type = 0;
    /**
     * Index of the chosen category, used to pre-check the same row the next time the dialog opens.
     */
    private int selectType = 0;

    private String mimetype;
    private long videoDuration = 0;
    /**
     * Kept so `onDestroy` can end the bus subscription started in `rxBus`.
     */
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_production;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("发布作品");

        toolbar.addRightTextButton("发布", 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Categories passed in by the list screen under the key "list". They are the rows of the
        // category dialog.
        categoryList = getIntent().getParcelableArrayListExtra("list");
        getPermission();
        initRecyclerView();
        // The bus subscription must be active before a cover is picked, or that upload's result
        // would be missed.
        rxBus();

    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The grid starts with one empty entry. `publish` treats an empty first entry as "no
        // pictures yet".
        list.add("");
        adapter = new PublishAdapter(activity, R.layout.activity_publish_img_item, list, new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickRemove(int position) {
                // The adapter has already dropped the picture from list, which it shares.
            }

            @Override
            public void onClickAdd(int position, PublishAdapter mAdapter) {
                // The picker limit keeps the total at six. For example, with 4 entries the limit
                // is 6 - 4 + 1 = 3, so one entry is not counted as a picture. With 7 or more
                // entries only a toast is shown.
                if (type == 0) {
                    int currentSize = list.size();
                    if (currentSize <= 6) {
                        if (currentSize == 1) {
                            ImagePicker.getInstance().setSelectLimit(6);
                        } else {
                            int selectLimit = 6 - currentSize + 1;
                            ImagePicker.getInstance().setSelectLimit(selectLimit);
                        }
                        Intent intent = new Intent(activity, ImageGridActivity.class);
                        startActivityForResult(intent, Constants.IMAGE_PICKER);
                    } else {
                        showToast("最多上传6张图片");
                    }
                } else {
                    // 2: 选择视频，最多 1 个
                    GalleryFinal.selectMedias(PublishProductionActivity.this.activity, 2, 1, new GalleryFinal.OnSelectMediaListener() {
                        @Override
                        public void onSelected(ArrayList<Photo> list) {
                            // Only the first selection is used. `videoPath` keeps the raw path for
                            // upload, and the duration is kept for the second request.
                            videoPath = list.get(0).getPath();
                            videoDuration = list.get(0).getDuration();
                            String url = "file:///" + videoPath;
                            // `PublishProductionActivity.this.list` is needed because the callback
                            // parameter `list` shadows the field.
                            PublishProductionActivity.this.list.clear();
                            PublishProductionActivity.this.list.add(url);
                            adapter.addAll(PublishProductionActivity.this.list);
                        }
                    });
                }
            }

        });
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.select_category_layout, R.id.cover_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.select_category_layout:
                showPublishTypeDialog();
                break;
            case R.id.cover_img:
                // The cover is a single image, so the shared picker limit is set to 1 here. The
                // picture grid resets the limit each time it opens the picker.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent coverIntent = new Intent(activity, ImageGridActivity.class);
                startActivityForResult(coverIntent, 1002);
                break;
        }
    }

    /**
     * Each check shows a toast and stops at the first missing field, in this order: title,
     * category, label, content, cover. After that, the media resource matching `type` is checked.
     */
    private void publish() {
        String title = titleEt.getText().toString();
        String label = labelEt.getText().toString();
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请填写标题");
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            showToast("请选择作品分类!");
            return;
        }
        if (TextUtils.isEmpty(label)) {
            showToast("请填写作品标签");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请填写内容!");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            showToast("请上传封面图");
            return;
        }
        switch (type) {
            case 0:  //上传图片
                // Rejects the initial state, where the list holds only the empty placeholder.
                if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                    publicProduction();
                } else {
                    showToast("请添加作品资源!");
                }
                break;
            case 1: //上传视频
                if (!TextUtils.isEmpty(videoPath)) {
                    publicProduction();
                } else {
                    showToast("请添加作品资源!");
                }
                break;
            case 2: //上传音频
                if (!TextUtils.isEmpty(audioPath)) {
                    publicProduction();
                } else {
                    showToast("请添加作品资源!");
                }

                break;


        }
    }

    /**
     * The two network calls run as a chain. The media upload goes first, and its response supplies
     * the paths for the request that creates the work. Only the final response reaches the
     * subscriber.
     */
    private void publicProduction() {
        UIProgressResponseCallBack callBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Converts bytes sent into a percentage for the log only. For example, 512 of 2048
                // bytes gives 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                XLog.d("上传进度：" + progress);
            }
        };

        List<File> fileList = new ArrayList<>();

        // Pictures and audio use this endpoint. The video case replaces the request with a
        // different one.
        PostRequest request = HttpManager.post("/api/publics/v2/upload-imageOrVideo");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        switch (type) {
            case 0:
                // The `fileType` form value is 1 for pictures, 3 for video and 2 for audio.
                builder.addFormDataPart("fileType", "1");
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i));
                    // Each picture is decoded within 720x1280 and saved as a JPEG in the image
                    // cache, named by the current millisecond. Only files that are written
                    // successfully get a `file` part and a `suffix` part.
                    Bitmap bitmap = BitmapHelper.getBitmapFromFile(file, imgW, imgH);
                    String path = Constants.IMAGE_CACHE_PATH + System.currentTimeMillis() + ".jpg";
                    if (FileUtils.bitmapToFile(bitmap, path)) {
                        file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        builder.addFormDataPart("file", "cover.jpg", requestBody);
                        builder.addFormDataPart("suffix", "jpg");
                        fileList.add(file);
                    }
                }
                break;
            case 1:
                request = HttpManager.post("/api/publics/v1/upload-imageOrVideo");
                builder.addFormDataPart("fileType", "3");
                RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), new File(videoPath));
                builder.addFormDataPart("file", "video.mp4", requestBody);
                break;
            case 2:
                builder.addFormDataPart("fileType", "2");
                RequestBody body = RequestBody.create(MediaType.parse("audio/*"), new File(audioPath));
                builder.addFormDataPart("file", "video.mp3", body);
                break;
        }

        request.requestBody(builder.build());
        Observable<String> upload = request.execute(String.class);

        // A one-element array, so that the anonymous `Function` can assign the endpoint chosen
        // inside it.
        final String[] url = {null};

        upload.flatMap(new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                BaseJsonObject json = new BaseJsonObject();
                json.put("classification", categoryId);
                json.put("title", titleEt.getText().toString());
                json.put("content", etContent.getText().toString());
                json.put("label", labelEt.getText().toString());
                json.put("frontCover", coverUrl);
                Gson gson = new Gson();
                // The upload response carries an `objects` array. Each element is parsed as an
                // `UploadBean` to get the server path of one uploaded file.
                JSONArray array = jsonObject.optJSONArray("objects");
                // In picture mode, every returned relative path goes into `imageList`, in the
                // order the server returned them.
                if (type == 0) {
                    JSONArray listArray = new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.opt(i);
                        UploadBean bean = gson.fromJson(object.toString(), UploadBean.class);
                        listArray.put(bean.getRelativePath());
                    }
                    json.putOpt("imageList", listArray);
                    url[0] = "/api/artswap/v1/pcOrApp-addImage ";
                } else if (type == 1) {
                    url[0] = "/api/artswap/v1/pcOrApp-addVideo ";
                    JSONObject video = new JSONObject();
                    // In video mode only the first uploaded object is used. Its thumbnail becomes
                    // the video's cover, and the locally read duration is formatted by
                    // `NiceUtil.formatTime`.
                    JSONObject object = (JSONObject) array.opt(0);
                    UploadBean bean = gson.fromJson(object.toString(), UploadBean.class);
                    video.put("frontCover",bean.getThumbnail());    //视频缩略图作为封面
                    video.put("url",bean.getRelativePath());
                    video.put("duration", NiceUtil.formatTime(videoDuration)); //视频时长
                    json.putOpt("video",video);
                }

                return HttpManager.post(url[0])
                        .upJson(json.toString())
                        .execute(String.class);
            }
        }).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                // A state of 1 means success and closes the screen. Any other state, including a
                // missing one (read as 0), shows the server's `msg` and keeps the form open.
                try {
                    JSONObject object = new JSONObject(s);
                    String msg = object.optString("msg");
                    int state = object.optInt("state", 0);
                    if (state == 1) {
                        showToast("发布成功，等待审核通过");
                        finish();
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    private void rxBus() {
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class)
                .subscribe(uploadEvent -> {
                    // The event tag chooses which field receives the first item's relative path:
                    // tag 1 sets `coverUrl` and tag 2 sets `videoPath`. Null or empty data changes
                    // nothing.
                    int type = uploadEvent.getTag();
                    List<UploadBean> data = uploadEvent.getData();
                    if (data != null && data.size() > 0) {
                        switch (type) {
                            case 1:
                                coverUrl = data.get(0).getRelativePath();
                                break;
                            case 2:
                                videoPath = data.get(0).getRelativePath();
                                break;
                        }
                    }
                });
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a fixed `cover.jpg` in the image cache,
     * deleting any earlier file first. It returns that path even when writing threw an exception.
     */
    private String saveFile(Bitmap bitmap) {
        File imagFile = new File(Constants.IMAGE_CACHE_PATH);
        File avaterFile = new File(imagFile, "cover.jpg");
        if (avaterFile.exists()) {
            avaterFile.delete();
        }
        try {
            avaterFile.createNewFile();
            FileOutputStream fos = null;
            fos = new FileOutputStream(avaterFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return avaterFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_AUDIO) {
            if (data != null) {
                audioPath = data.getStringExtra("path");
            }
        } else if (requestCode == Constants.IMAGE_PICKER) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The first pick drops the placeholder. Later picks remove the last entry before
                // the new paths are appended, and then the adapter is refreshed and asked to show
                // its add cell.
                if (isFirst) {
                    isFirst = false;
                    list.clear();
                } else {
                    list.remove(list.size() - 1);
                }
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    list.add(images.get(i).path);
                }

                adapter.notifyDataSetChanged();
                adapter.showAdd();
            }
        } else if (requestCode == 1002) {   //选择封面图
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = images.get(0).path;
                List<String> lists = new ArrayList<>();
                lists.add(path);
                GlideImageLoader.getInstance().displayImage(activity, path, coverImg, true);
                UploadUtil.upload(activity, 1, lists, 1);
            }
        }


    }

    /**
     * Dialog rows are category titles in `categoryList` order, so the `which` index maps straight
     * back to the category whose id and source type are stored.
     */
    private void showPublishTypeDialog() {
        int size = categoryList.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = categoryList.get(i).getTitle();
        }

        new QMUIDialog.CheckableDialogBuilder(activity)
                .setCheckedIndex(selectType)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectType = which;
                        dialog.dismiss();
                        selectCategory.setText(categoryList.get(which).getTitle());
                        categoryId = categoryList.get(which).getId();
                        if (categoryList.get(which).getSourceType() == 2) {   //视频
                            type = 1;
                        } else {  //图片
                            type = 0;
                        }

                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryLeakUtil.fixInputMethodManagerLeak(this);
        // Disposing the subscription stops late `UploadEvent`s from writing into this activity
        // after it is gone.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true, matching the `EventBus` unregister done in `onDestroy`.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

}

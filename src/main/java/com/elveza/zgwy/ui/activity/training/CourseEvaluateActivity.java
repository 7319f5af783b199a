/*
 * Lets the user review a course and its teacher on one screen: each part has a star rating, a text
 * box capped at 120 characters and a photo grid. Photos picked in a grid go to UploadUtil with a
 * tag, 1 for the course part and 2 for the teacher part, and the rxBus subscription appends the
 * relative paths carried by matching UploadEvents to listUrl or teacherListUrl. The toolbar
 * publish button requires both texts, then submit posts both reviews in one JSON list and, on a
 * response state of 1, shows a dialog whose buttons all close the screen. initRecyclerView must
 * run before rxBus, because the subscription appends to arrays that initRecyclerView creates.
 */
package com.elveza.zgwy.ui.activity.training;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.hai.mediapicker.util.MemoryLeakUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.PublishAdapter;
import com.elveza.zgwy.bean.UploadBean;
import com.elveza.zgwy.bean.event.UploadEvent;
import com.elveza.zgwy.ui.activity.EvaluateMainActivity;
import com.elveza.zgwy.utils.UploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程点评
 */

public class CourseEvaluateActivity extends BaseActivity {

    @BindView(R.id.ratingbar)
    CustomRatingBar ratingbar;
    @BindView(R.id.label_tv)
    TextView labelTv;
    @BindView(R.id.edit_tv)
    EditText editTv;
    @BindView(R.id.edit_num_tv)
    TextView editNumTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.teacher_ratingbar)
    CustomRatingBar teacherRatingbar;
    @BindView(R.id.teacher_label_tv)
    TextView teacherLabelTv;
    @BindView(R.id.teacher_rating_layout)
    RelativeLayout teacherRatingLayout;
    @BindView(R.id.teacher_edit_tv)
    EditText teacherEditTv;
    @BindView(R.id.teacher_edit_num_tv)
    TextView teacherEditNumTv;
    @BindView(R.id.teacher_recyclerview)
    PRecyclerView teacherRecyclerview;

    /**
     * Adapter for the course photo grid; it is built on list, so edits to list appear only after
     * notifyDataSetChanged.
     */
    private PublishAdapter adapter;
    /**
     * Local paths shown in the course grid; initRecyclerView seeds it with one empty-string entry.
     */
    private List<String> list;
    private PublishAdapter teacherAdapter;
    private List<String> teacherList;
    /**
     * Character limit for both text boxes, enforced in the TextWatchers and shown in their
     * counters.
     */
    private final int MAX_NUM = 120;
    private String coursId, orderId, teacherId;
    /**
     * Relative paths of finished uploads, filled by the bus subscription and sent as
     * imageOrVideoUrls in submit.
     */
    private JSONArray listUrl, teacherListUrl;
    /**
     * Stays true until the first course photo selection, which clears the seeded empty entry
     * instead of removing the last item.
     */
    private boolean isFirst = true;
    private boolean isTeacherFirst = true;
    /**
     * Held so onDestroy can dispose the bus subscription.
     */
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_evaluate;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id extra is the course: it becomes the course review's objectId and is passed on to
        // EvaluateMainActivity; teacherId is the teacher review's objectId, and orderId goes into
        // both reviews.
        coursId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
        teacherId = getIntent().getStringExtra("teacherId");

        toolbar.setTitle("点评");
        toolbar.addRightImageButton(R.drawable.icon_topbar_publish, 103).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both texts must be non-empty before submit; this check uses the untrimmed text,
                // while submit sends the trimmed text.
                if (!TextUtils.isEmpty(editTv.getText().toString())) {
                    if (!TextUtils.isEmpty(teacherEditTv.getText().toString())) {
                        submit();
                    } else {
                        showToast("请填写教师点评内容");
                    }
                } else {
                    showToast("请填写总体评论内容");
                }
            }
        });

        getPermission();
        // initRecyclerView creates listUrl and teacherListUrl, so it has to run before rxBus
        // subscribes and starts appending to them.
        initRecyclerView();
        setEditeInputListener();
        rxBus();

        //  总体评价
        ratingbar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so 3.5 stars shows the label for 3; values outside 1 to 5
                // reach default and leave the previous label in place.
                switch ((int) RatingCount) {
                    case 1:
                        labelTv.setText("很差");
                        break;
                    case 2:
                        labelTv.setText("较差");
                        break;
                    case 3:
                        labelTv.setText("还行");
                        break;
                    case 4:
                        labelTv.setText("推荐");
                        break;
                    case 5:
                        labelTv.setText("力荐");
                        break;
                    default:
                        break;
                }
            }
        });

        //  教师评价
        teacherRatingbar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Same star-to-label mapping as the course rating, written into the teacher label.
                switch ((int) RatingCount) {
                    case 1:
                        teacherLabelTv.setText("很差");
                        break;
                    case 2:
                        teacherLabelTv.setText("较差");
                        break;
                    case 3:
                        teacherLabelTv.setText("还行");
                        break;
                    case 4:
                        teacherLabelTv.setText("推荐");
                        break;
                    case 5:
                        teacherLabelTv.setText("力荐");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setEditeInputListener() {
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {// editable是操作后的结果
                //  如果输入的长度大于最大可输入的长度，
                if (editable.length() > MAX_NUM) {
                    // Cuts everything past index MAX_NUM, so pasting 130 characters keeps the
                    // first 120; editing the Editable here fires the watcher again, and that
                    // second pass finds the length within the limit.
                    editable.delete(MAX_NUM, editable.length());
                }
                // Counter shows the current length over the limit, for example 45/120 after typing
                // 45 characters.
                editNumTv.setText("可输入" + editable.length() + "/" + MAX_NUM + "个字");
            }
        });

        teacherEditTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {// editable是操作后的结果
                //  如果输入的长度大于最大可输入的长度，
                if (editable.length() > MAX_NUM) {
                    // Same truncation for the teacher text box, updating its own counter.
                    editable.delete(MAX_NUM, editable.length());
                }
                teacherEditNumTv.setText("可输入" + editable.length() + "/" + MAX_NUM + "个字");
            }
        });
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        teacherList = new ArrayList<>();
        listUrl = new JSONArray();
        teacherListUrl = new JSONArray();
        // Each grid starts with one empty-string entry, which the first photo selection clears.
        list.add("");
        teacherList.add("");

        adapter = new PublishAdapter(activity, R.layout.activity_publish_img_item, list, new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                GalleryFinal.selectMedias(activity, 1, 6, new GalleryFinal.OnSelectMediaListener() {
                    @Override
                    public void onSelected(ArrayList<Photo> photoList) {// 多选回调
                        int size = photoList.size();


                        if (isFirst) {   // 第一次添加图片时,将list中所有数据清除
                            isFirst = false;
                            list.clear();
                        } else {//  第一次后，将最后一个“+”删掉再加入其他
                            list.remove(list.size() - 1);
                        }

                        // picked holds only this selection's paths, so only the new photos are
                        // uploaded while list keeps the earlier ones; picking 2 and then 3 photos
                        // uploads 2, then 3.
                        List<String> picked = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            list.add(photoList.get(i).getPath());
                            picked.add(photoList.get(i).getPath());
                        }

                        // The final argument 1 is the type that case 1 in rxBus matches to append
                        // the resulting paths to listUrl.
                        UploadUtil.upload(activity, 1, picked, 1);

                        adapter.notifyDataSetChanged();
                        // showAdd runs after the refresh; on the next selection the else branch
                        // removes list's last entry before appending the new paths.
                        adapter.showAdd();
                    }
                });
            }
        });

        // Three-column grid for the course photos.
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        teacherAdapter = new PublishAdapter(activity, R.layout.activity_publish_img_item, teacherList, new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                GalleryFinal.selectMedias(activity, 1, 6, new GalleryFinal.OnSelectMediaListener() {
                    @Override
                    public void onSelected(ArrayList<Photo> photoList) {// 多选回调
                        int size = photoList.size();

                        if (isTeacherFirst) {   // 第一次添加图片时,将list中所有数据清除
                            isTeacherFirst = false;
                            teacherList.clear();
                        } else {//  第一次后，将最后一个“+”删掉再加入其他
                            teacherList.remove(teacherList.size() - 1);
                        }

                        List<String> picked = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            teacherList.add(photoList.get(i).getPath());
                            picked.add(photoList.get(i).getPath());
                        }
                        // Type 2 routes this selection's upload results to teacherListUrl in
                        // rxBus.
                        UploadUtil.upload(activity, 1, picked, 2);

                        teacherAdapter.notifyDataSetChanged();
                        teacherAdapter.showAdd();
                    }
                });
            }
        });
        teacherRecyclerview.setLayoutManager(new GridLayoutManager(activity, 3));
        teacherRecyclerview.setAdapter(teacherAdapter);
        teacherAdapter.setOnItemClickListener(this);

    }

    private void rxBus() {
        // Receives every UploadEvent until onDestroy disposes it; paths build up in the order the
        // events arrive.
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe((uploadEvent) -> {
            int type = uploadEvent.getType();
            List<UploadBean> data = uploadEvent.getData();

            // Null or empty data is skipped, and types other than 1 or 2 match no case, so neither
            // array changes.
            int size = data != null ? data.size() : 0;
            if (data != null && size > 0) {
                switch (type) {  //  = 1 总体点评   = 2 教师点评
                    case 1:
                        for (int i = 0; i < size; i++) {
                            listUrl.put(data.get(i).getRelativePath());
                        }
                        break;
                    case 2:
                        for (int i = 0; i < size; i++) {
                            teacherListUrl.put(data.get(i).getRelativePath());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    private void submit() {
        BaseJsonObject request = new BaseJsonObject();
        // This local list is the JSONArray of reviews and hides the photo-path field of the same
        // name inside submit.
        JSONArray list = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", orderId);
            object.put("type", 17);  //  类型
            object.put("objectId", coursId);
            object.put("content", editTv.getText().toString().trim());
            object.put("stars", ratingbar.getRating());
            // putOpt stores the shared array, so the request carries only the paths whose
            // UploadEvent has arrived by the time submit runs.
            object.putOpt("imageOrVideoUrls", listUrl);

            JSONObject object1 = new JSONObject();
            object1.put("orderId", orderId);
            object1.put("type", 17);
            // The teacher review uses the same order and type, with the teacher id as objectId.
            object1.put("objectId", teacherId);
            object1.put("content", teacherEditTv.getText().toString().trim());
            object1.put("stars", teacherRatingbar.getRating());
            object1.putOpt("imageOrVideoUrls", teacherListUrl);

            list.put(object);
            list.put(object1);

            request.putOpt("list", list);

        } catch (JSONException e) {
            // A JSON error is only logged; the post below still goes out with whatever the request
            // holds.
            e.printStackTrace();
        }
        // Sends both reviews under list in a single post.
        HttpManager.post("/api/publics/v1/pcOrApp-commentOfOrderList")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject objects = json.optJSONObject("objects");
                            // Only state 1 opens the success dialog; any other state, or a
                            // response that fails to parse, leaves the screen open with nothing
                            // shown here.
                            if (json.optInt("state") == 1) {
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    private String saveFile(Bitmap bitmap) {
        File imagFile = new File(Constants.IMAGE_CACHE_PATH);
        File avaterFile = new File(imagFile, "cover.jpg");
        if (avaterFile.exists()) {
            avaterFile.delete();
        }
        try {
            avaterFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(avaterFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return avaterFile.getAbsolutePath();
    }


    private void showSuccessDialog() {
        final DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_evaluate_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        // All three buttons close the dialog and finish the activity; only confirm also opens
        // EvaluateMainActivity with the course id.
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(activity).putString("id", coursId).to(EvaluateMainActivity.class).launch();
                //  关闭当前页面
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();

                finish();
            }
        });
        successDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops later upload events from appending to this
        // activity's arrays once teardown begins.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
        MemoryLeakUtil.fixInputMethodManagerLeak(this);
    }
}

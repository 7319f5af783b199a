/*
 * Lets a user write feedback, attach one optional image, pick a feedback type and send it, and
 * lists their earlier feedback below the form. The save button checks the text and the contact
 * field, then either sends at once or first hands the picked image to UploadUtil. In the upload
 * case, the UploadEvent subscription set up in rxBus stores the returned paths in listUrl and then
 * calls submit. submit reads three pieces of shared state: list (picked image paths), listUrl
 * (uploaded paths) and type (the chosen category). A successful reply opens a dialog whose buttons
 * finish the activity.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.interfaces.CommonOnclickListener;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.adapter.feedback.MyFeedBackAdapter;
import com.elveza.app.bean.feedback.FeedBackList;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.utils.UploadUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 描    述：用户意见反馈页面
 * ================================================
 */


public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.type_rgp)
    RadioGroup typeRgp;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.my_feedback_layout)
    LinearLayout myFeedbackLayout;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.feedback_recyclerview)
    RecyclerView feedbackRecyclerview;

    /**
     * Request code for the image picker; onActivityResult only takes picker results carrying this
     * code.
     */
    private int IMAGE_PICKER = 1001;
    private PublishAdapter adapter;

    /**
     * Upper limit on feedback text length; the TextWatcher in setEditeInputListener enforces it
     * and numTv displays it.
     */
    private final int MAX_NUM = 120;
    /**
     * Image paths shown by PublishAdapter. The list starts as a single empty string, and the save
     * handler reads the absence of that empty string as "an image has been picked".
     */
    private List<String> list;

    /**
     * True until the first image is picked, so that the first result replaces the placeholder
     * instead of removing a picked path.
     */
    private boolean isFirst = true;
    /**
     * Comma-separated relative paths returned by the upload. Null or empty means the current image
     * still needs uploading, and submit only sends it as images when it is non-empty.
     */
    private String listUrl;
    /**
     * Subscription to UploadEvent, opened in rxBus and disposed in onDestroy, so an upload that
     * reports back after the screen is gone no longer calls submit.
     */
    private Disposable uploaded;
    /**
     * Sent as feedbackType. It stays 1 until a radio button is checked; after that setViewGroup
     * maps radio1, radio2 and radio3 to 0, 1 and 2.
     */
    private int type = 1;//反馈类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("意见反馈");

        // The checks run in order: content is required before contact, and only then is the image
        // state examined.
        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请描述您的问题");
                } else if (TextUtils.isEmpty(phone)) {
                    showToast("请输入您的联系方式，方便我们与您沟通");
                } else if (!list.contains("") && TextUtils.isEmpty(listUrl)) {
                    UploadUtil.upload(activity, 1, list, 1);
                } else {
                    submit(content, phone);
                }
            }
        });
        initRecyclerView();
        setViewGroup();
        setEditeInputListener();
        // Subscribing during initData ensures an upload started from the save button has a
        // listener for its UploadEvent.
        rxBus();
        getList();
    }

    /**
     * 我的反馈记录
     */
    private void getList() {
        BaseJsonObject object = new BaseJsonObject();

        try {
            // Only the first page of 10 records is requested; this screen loads no further pages.
            object.put("pageIndex", 1);
            object.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/admin-frontFeedbackList")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {

                            JSONObject jsonData = new JSONObject(s);
                            JSONObject objects = jsonData.optJSONObject("objects");

                            int code = jsonData.optInt("state");
                            String msg = jsonData.optString("msg");
                            // State 1 fills the list from objects.datas, 107 and 109 both lead to
                            // showNoLogin, and any other state shows the server's msg as a toast.
                            switch (code) {
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                case 1:
                                    showList(JSON.parseArray(objects.optString("datas"), FeedBackList.class));
                                    break;
                                default:
                                    showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                });

    }


    /**
     * 我的反馈: a row opens the feedback's details.
     */
    private void showList(List<FeedBackList> feedBacks) {
        // A fresh adapter is attached on each call, so the list shows only the records from this
        // response.
        MyFeedBackAdapter feedBackAdapter = new MyFeedBackAdapter(feedBacks);
        feedBackAdapter.setOnclickListener(new CommonOnclickListener() {
            @Override
            public void onClick(int position, Object item) {
                Router.newIntent(activity)
                        .putString("feedbackId", ((FeedBackList) item).getId())
                        .to(FeedBackDetailsActivity.class)
                        .launch();
            }
        });
        feedbackRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        feedbackRecyclerview.setAdapter(feedBackAdapter);
    }

    private void setViewGroup() {
        typeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                // The listener receives the checked button's id; an id other than the three listed
                // leaves type unchanged.
                switch (position) {
                    case R.id.radio1:
                        type = 0;
                        break;
                    case R.id.radio2:
                        type = 1;
                        break;
                    case R.id.radio3:
                        type = 2;
                        break;
                }
            }
        });
    }


    private void setEditeInputListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text beyond MAX_NUM is cut off: pasting 130 characters deletes indices 120 to
                // 130 and keeps 120. The deletion makes the EditText call afterTextChanged again,
                // which then finds 120 characters and only updates the counter.
                if (editable.length() > MAX_NUM) {
                    editable.delete(MAX_NUM, editable.length());
                }
                numTv.setText("可输入" + editable.length() + "/" + MAX_NUM + "个字");
            }
        });

    }

    private void initRecyclerView() {

        // The empty string is the placeholder slot passed to the adapter, and the save handler
        // also keys on it to tell whether an image was chosen.
        list = new ArrayList<>();
        list.add("");


        adapter = new PublishAdapter(activity,
                R.layout.activity_publish_img_item,
                list,
                new PublishAdapter.OnClickAddListener() {
                    @Override
                    public void onClickRemove(int position) {
                    }

                    @Override
                    public void onClickAdd(int position, PublishAdapter mAdapter) {

                        // One image per pick, matching maxSelectNum(1) on the adapter, so list
                        // never holds more than one path.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(activity, ImageGridActivity.class);
                        startActivityForResult(intent, IMAGE_PICKER);


                    }
                });
        adapter.maxSelectNum(1);
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @OnClick(R.id.fab)
    public void onViewClicked() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with items are handled. A matching result code without data, or with
        // another request code, shows a toast instead.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                int size = images.size();
                // The first pick removes the placeholder, and later picks remove the last entry,
                // which is the previous image. Trace: [""] becomes [a] after picking a, and
                // picking b then gives [b].
                if (isFirst) {
                    isFirst = false;
                    list.clear();
                } else {
                    list.remove(list.size() - 1);
                }

                for (int i = 0; i < size; i++) {
                    list.add(images.get(i).path);
                }

                // Cleared so the next save uploads the new image instead of reusing paths from the
                // old one.
                listUrl = null;
                adapter.addAll(list);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 图片上传成功
     */
    private void rxBus() {

        uploaded = BusProvider.getBus()
                .toObserverable(UploadEvent.class)
                .subscribe(uploadEvent -> {

                    // This local type is the upload tag (1, as passed from the save handler), not
                    // the feedback-type field, which submit still reads.
                    int type = uploadEvent.getTag();//上传类型
                    List<UploadBean> data = uploadEvent.getData(); //上传成功的图片


                    int size = data == null ? 0 : data.size(); //返回数组长度


                    // A null or empty upload result does nothing, so no submission happens.
                    if (data != null && size > 0) {

                        switch (type) {
                            case 1:
                                // Joins the relative paths with commas and no trailing comma; for
                                // example, paths a and b give "a,b".
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < size; i++) {
                                    if (i == size - 1) {
                                        sb.append(data.get(i).getRelativePath());
                                    } else {
                                        sb.append(data.get(i).getRelativePath() + ",");

                                    }
                                }
                                listUrl = sb.toString();
                                // The form is read again here because this submit runs after the
                                // upload finishes, not inside the save click.
                                String content = contentEt.getText().toString().trim();
                                String phone = phoneEt.getText().toString().trim();

                                submit(content, phone);


                                break;


                        }


                    }


                });

    }

    /**
     * 提交反馈信息
     */
    private void submit(String content, String phone) {

        BaseJsonObject object = new BaseJsonObject();

        try {
            object.put("feedbackContent", content);
            object.put("contact", phone);
            object.put("feedbackType", type);
            // images is added only after a successful upload; otherwise the request carries just
            // the text, the contact and the type.
            if (!TextUtils.isEmpty(listUrl)) {
                object.put("images", listUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/pcOrApp-submitFeedback")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {

                            JSONObject jsonData = new JSONObject(s);
                            jsonData.optJSONObject("objects");

                            int code = jsonData.optInt("state");
                            String msg = jsonData.optString("msg");
                            // Same state handling as in getList, except that state 1 opens the
                            // success dialog.
                            switch (code) {
                                case 107:
                                case 109:
                                    showNoLogin();
                                    break;
                                case 1:
//                                    提交成功：弹出提交成功弹框
                                    showSuccessDialog();
                                    break;
                                default:
                                    showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                });
    }

    /**
     * 提交成功弹框
     */
    private void showSuccessDialog() {

        // Every button closes the dialog and finishes this screen; confirm also opens MainActivity
        // with Tab 4.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_training_apply_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });

        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                Router.newIntent(activity).putInt("Tab", 4).to(MainActivity.class).launch();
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
        super.onDestroy();
        // Ends the UploadEvent subscription together with the activity.
        uploaded.dispose();
    }
}

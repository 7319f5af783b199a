/*
 * Lets the user rate and review a course. A header holds an overall star rating, comment text of
 * up to 120 characters and up to six pictures. Below it a list has one rateable, commentable item
 * per teacher, or per club when no teacher list was passed. Picked pictures go out through
 * UploadUtil, and the results come back as UploadEvents on the bus, filtered by this activity's
 * class name; their relative paths are kept in listUrl or in each item's url list. Item text and
 * stars arrive through the GoEvaluateAdapter callbacks and are stored on the EvaluateWriteBean
 * list. The toolbar button posts everything as one JSON list and, on success, shows a dialog that
 * either closes the screen or opens the evaluation page.
 */
package com.elveza.app.ui.activity.training;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveza.app.R;
import com.elveza.app.adapter.GoEvaluateAdapter;
import com.elveza.app.adapter.PublishAdapter;
import com.elveza.app.bean.EvaluateWriteBean;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCultureBean;
import com.elveza.app.ui.activity.EvaluateMainActivity;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.CustomRatingBar;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程评价
 */
public class CourseEvaluateActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        GoEvaluateAdapter.OnTextWatcherListener,
        GoEvaluateAdapter.OnRatingChangeListener {
    /**
     * Request code for picking overall-comment pictures; onActivityResult uploads that result with
     * tag 1.
     */
    public static final int SELECT_COUSE = 1001;
    /**
     * Request code for item pictures; onActivityResult uploads only the newly picked paths, with
     * tag 2.
     */
    public static final int SELECT_TEACHER = 1002;
    @BindView(R.id.comment_recyclerview)
    PRecyclerView commentRecyclerview;
    private GoEvaluateAdapter evaluateAdapter;
    private PublishAdapter adapter;
    private  PublishAdapter teacherAdapter;
    /**
     * Local paths of the overall pictures, seeded with one empty string for the add cell, so the
     * picture count is size() - 1.
     */
    private List<String> list;
    CustomRatingBar ratingbar;
    TextView labelTv;
    EditText editTv;
    TextView editNumTv;
    PRecyclerView recyclerview;
    private View headView;
    private String orderId;//订单ID
    private String coursId;//课程ID
    private int type;//课程类型
    private int childType;//课程类型
    /**
     * Relative paths from the latest tag-1 upload; sent as the overall comment's imageOrVideoUrls.
     */
    private JSONArray listUrl;//总体评论图片地址
    /**
     * Adapter position of the item whose pictures are being added, with the header at position 0;
     * the tag-2 handler subtracts one to index evaluateList.
     */
    private int selectPosition;
    /**
     * One bean per teacher or club; given to GoEvaluateAdapter and updated in place by the text
     * and rating callbacks.
     */
    private List<EvaluateWriteBean> evaluateList;
    private ArrayList<MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean> teachList;
    /**
     * Paths of the latest item-picture pick only; it is cleared before each fill.
     */
    private List<String> imgList;
    private ArrayList<MyCultureBean.DatasBean.CultureDistributeInfoBean.Leagues> clubs;
    private TextView listNameTv;
    private List<String> teacherListUrl;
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
        // Items come from the teacher extra when it is present and from clubs otherwise; type goes
        // with the overall comment and childType with each item comment in submit.
        coursId =  getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
        teachList = getIntent().getParcelableArrayListExtra("teacher");
        clubs = getIntent().getParcelableArrayListExtra("clubs");
        type = getIntent().getIntExtra("type",0);
        childType = getIntent().getIntExtra("childType",0);
        toolbar.setTitle("点评");
        toolbar.addRightImageButton(R.drawable.icon_topbar_publish, 103).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overall comment is required before submitting; item comments are optional.
                if (!TextUtils.isEmpty(editTv.getText().toString()))
                    submit();
                else
                    showToast("请填写总体评论内容");
            }
        });
        // initHeadView must run first: the later steps read headView, editTv, listNameTv and
        // recyclerview, which it creates.
        initHeadView();
        initRecyclerView();
        setEditeInputListener();
        getPermission();
        rxBus();
    }

    private void initHeadView() {
        headView = LayoutInflater.from(activity).inflate(R.layout.activity_corse_evaluate_head, null);
        ratingbar = headView.findViewById(R.id.ratingbar);
        labelTv = headView.findViewById(R.id.label_tv);
        editTv = headView.findViewById(R.id.edit_tv);
        editNumTv = headView.findViewById(R.id.edit_num_tv);
        recyclerview = headView.findViewById(R.id.recyclerview);
        listNameTv = headView.findViewById(R.id.list_name_tv);

        ratingbar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                // Fractional ratings are truncated, so 3.5 shows 还行; below 1 the label keeps its
                // previous text.
                switch ((int) rating) {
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
                }
            }
        });
    }

    private final int MAX_NUM = 120;

    /**
     * 总体评论
     */
    private void setEditeInputListener() {
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //最多输入120个字
                if (s.length() > MAX_NUM) {
                    // Deleting the tail edits the Editable, which calls this watcher again; that
                    // second pass finds length 120, deletes nothing and updates the counter.
                    // Pasting 130 characters therefore keeps the first 120.
                    s.delete(MAX_NUM, s.length());
                }
                // Shows the current length against the limit, e.g. 可输入45/120个字.
                editNumTv.setText("可输入" + s.length() + "/" + MAX_NUM + "个字");
            }
        });
    }

    private void initRecyclerView() {

        list = new ArrayList<>();
        imgList = new ArrayList<>();
        listUrl = new JSONArray();
        evaluateList = new ArrayList<>();
        teacherListUrl = new ArrayList<>();
        teacherListUrl.add("");
        list.add("");
        if (teachList != null) {
            //我的课程 辅导培训  老师点评列表
            for (int i = 0; i < teachList.size(); i++) {
                EvaluateWriteBean bean = new EvaluateWriteBean();
                bean.setId(teachList.get(i).getId());
                bean.setName(teachList.get(i).getName());
                bean.setCover(teachList.get(i).getPhoto());
                // Each teacher gets its own list, seeded with the "" add-cell entry, both as its
                // url list and as its PublishAdapter data.
                List<String> teacherUrl = new ArrayList<>();
                teacherUrl.add("");
                bean.setUrlList(teacherUrl);
                bean.setPublishAdapter(new PublishAdapter(activity,R.layout.activity_publish_img_item,teacherUrl));
                evaluateList.add(bean);
            }
        } else {
            //我的文化  社团点评列表
            listNameTv.setText("社团点评");
            for (int i = 0; i < clubs.size(); i++) {
                EvaluateWriteBean bean = new EvaluateWriteBean();
                bean.setId(clubs.get(i).getId());
                bean.setName(clubs.get(i).getTitle());
                bean.setCover(clubs.get(i).getCover());
                List<String> iconUrl = new ArrayList<>();
                iconUrl.add("");
                bean.setUrlList(iconUrl);
                bean.setPublishAdapter(new PublishAdapter(activity,R.layout.activity_publish_img_item,iconUrl));
                evaluateList.add(bean);
            }
        }

        //总体评论图片
        adapter = new PublishAdapter(activity, R.layout.activity_publish_img_item, list, new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int index, PublishAdapter publishAdapter) {
                // list holds the empty add-cell entry plus the picked paths, so with two pictures
                // size() is 3 and up to 6 - 2 = 4 more may be picked.
                int maxSelect = 6 - (list.size() - 1);
                SelectPictureUtils.selectPictureOptions(activity, PictureMimeType.ofImage(), maxSelect, SELECT_COUSE, true, false);
            }

            @Override
            public void onClickRemove(int index) {
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);


        //列表评论
        commentRecyclerview.verticalLayoutManager(activity);

        evaluateAdapter = new GoEvaluateAdapter(R.layout.activity_corse_evaluate_item, evaluateList, this);
        // The header takes adapter position 0, which is why onTextWatcher, onRatingChange and the
        // tag-2 handler subtract one before indexing evaluateList.
        evaluateAdapter.addHeaderView(headView);
        evaluateAdapter.setOnRatingChangeListener(this);
        evaluateAdapter.setOnTextWatcherListener(this);
        commentRecyclerview.setAdapter(evaluateAdapter);
    }

    private void rxBus() {
        // The subscription is kept so onDestroy can dispose it.
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class)
                .subscribe(uploadEvent -> {
                    // As in SettingCoverActivity: only this screen's uploads, not those of another
                    // screen (whose tag 2 has no entry here).
                    if (!getLocalClassName().equals(uploadEvent.getmKey())) {
                        return;
                    }
                    int tag = uploadEvent.getTag();
                    List<UploadBean> data = uploadEvent.getData();
                    // Null or empty batches are ignored.
                    int size = data == null ? 0 : data.size();
                    if (data != null && size > 0) {
                        switch (tag) {
                            case 1://点评课程评论
                                // Replaced, not appended: onActivityResult uploads the whole
                                // overall list each time, so the newest batch covers every picked
                                // picture.
                                listUrl =  new JSONArray();
                                for (int i = 0; i < size; i++) {
                                    String url = data.get(i).getRelativePath();
                                    listUrl.put(url);
                                }
                                break;
                            case 2://点评老师点评
                                // selectPosition counts the header, so adapter position 3 maps to
                                // evaluateList index 2.
                                int position = selectPosition - 1;
                                List<String> urlList = evaluateList.get(position).getUrlList();
                                PublishAdapter publishAdapter = evaluateList.get(position).getPublishAdapter();
                                for (int i = 0; i < size; i++) {
                                    String url = data.get(i).getRelativePath();
                                    // Appended, since each tag-2 upload carries only the latest
                                    // pick for this item.
                                    urlList.add(url);
                                }
                                publishAdapter.maxSelectNum(6);
                                publishAdapter.addAll(urlList);
                                // Redraws the item at its adapter position, with the header
                                // counted.
                                evaluateAdapter.notifyItemChanged(selectPosition);
                                break;
                        }
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    /**
     * 老师点评 新增图片监听
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only item child clicks are handled; clicks from the overall picture grid are ignored
        // here.
        if (adapter != evaluateAdapter) return;
        EvaluateWriteBean bean = evaluateList.get(position);
        if (bean == null) return;
        bean.getPublishAdapter().setOnClickAddListener(new PublishAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int index, PublishAdapter publishAdapter) {
                Log.d(TAG, "onClickAdd: "+position+"新增图片");
            }

            @Override
            public void onClickRemove(int index) {
            }
        });
    }

    /**
     * 上传评论
     */
    private void submit() {
        // The body is {"list": [overall entry, then one entry per commented item]}.
        BaseJsonObject json = new BaseJsonObject();
        try {
            //课程评论
            JSONObject json1 = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            json1.put("orderId", orderId);
            json1.put("type", type);
            json1.put("objectId", coursId);
            json1.put("content", editTv.getText().toString().trim());
            // Stars are sent as the rating bar's float value.
            json1.put("stars", ratingbar.getRating());
            json1.putOpt("imageOrVideoUrls", listUrl);
            jsonArray.put(json1);
            //老师评论
            List<EvaluateWriteBean> list1 = evaluateAdapter.getData();
            if (list1.size() > 0) {
                JSONObject json2;
                for (EvaluateWriteBean bean : list1) {
                    // Items with no text are left out of the request.
                    if (!bean.getContent().equals("")) {
                        json2 = new JSONObject();
                        json2.put("orderId", orderId);
                        json2.put("type", childType);
                        json2.put("objectId", bean.getId());
                        json2.put("content", bean.getContent());
                        json2.put("stars", bean.getStar());
                        JSONArray jsonArray2 = new JSONArray();
                        for (int i = 0; i < bean.getUrlList().size(); i++) {
                            String str = bean.getUrlList().get(i);
                            // Null and blank entries are skipped, which drops the empty add-cell
                            // string seeded in each url list.
                            if (!(str == null || "".equals(str.trim())))
                                jsonArray2.put(str);
                        }
                        json2.putOpt("imageOrVideoUrls", jsonArray2);
                        jsonArray.put(json2);
                    }
                }
            }
            json.putOpt("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-commentOfOrderList")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject objects = json.optJSONObject("objects");
                            int state = json.optInt("state");
                            String msg = json.getString("msg");
                            // Only state 1 counts as success; otherwise the server's msg is shown.
                            // A response without msg throws in getString and is only logged.
                            if (state == 1)
                                showSuccessDialog();
                            else
                                showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Log.d(TAG, "onError: "+e.getMessage());
                    }

                });
    }

    private void showSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_evaluate_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        // Back and close both just dismiss the dialog and leave the screen.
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
                // Confirm opens the evaluation page for the same course id before finishing.
                Router.newIntent(activity).putString("id", coursId).to(EvaluateMainActivity.class).launch();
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

    private boolean isFirst = true;
    private boolean isTeacherFirst = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedialist = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case SELECT_COUSE://选择培训课程图片
                    int size = localMedialist.size();
                    for (int i = 0; i < size; i++) {
                        // Compressed paths are appended after the add-cell entry.
                        list.add(localMedialist.get(i).getCompressPath());
                    }
                    // The whole list, not just this pick, is uploaded, because the tag-1 handler
                    // rebuilds listUrl from each batch.
                    UploadUtil.upload(activity,1,list,1);
                    adapter.maxSelectNum(6);
                    adapter.addAll(list);
                    break;
                case SELECT_TEACHER://选择老师点评图片
                    size = localMedialist.size();
                    // Cleared so that only the new pick is uploaded; the tag-2 handler then
                    // appends it to the selected item's list.
                    imgList.clear();
                    for (int i = 0; i < size; i++) {
                        String videoPath = localMedialist.get(i).getCompressPath();
                        imgList.add(videoPath);
                    }
                    if (imgList.size() > 0)
                        UploadUtil.upload(activity,1,imgList,2);
                    break;
            }
        }
    }

    /**
     * Must be given the item's adapter position before the tag-2 upload event arrives, because the
     * handler reads selectPosition only then.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    private SelectImgListenner selectImgListenner;

    /**
     * Sets the same position as setSelectPosition and also stores the listener.
     */
    public void setSelectImgListener(int position, SelectImgListenner selectImgListenner) {
        this.selectImgListenner = selectImgListenner;
        this.selectPosition = position;
    }

    public interface SelectImgListenner {
        void selectImg(int position, List<String> list);
    }

    /**
     * 评论内容
     */
    @Override
    public void onTextWatcher(int position, String text) {
        try{
            // position - 1 skips the header; the header's own position or a stale index throws,
            // the exception is swallowed and the text is dropped.
            EvaluateWriteBean bean = evaluateList.get(position - 1);
            if (bean == null) return;
            bean.setContent(text);
        }catch (Exception e){}
    }

    /**
     * 评论评分
     */
    @Override
    public void onRatingChange(int position, int rating) {
        try {
            //评分
            EvaluateWriteBean bean = evaluateList.get(position - 1);
            if (bean == null) return;
            bean.setStar(rating);
        } catch (Exception e) {}
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so that no upload event reaches a destroyed activity.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }
}

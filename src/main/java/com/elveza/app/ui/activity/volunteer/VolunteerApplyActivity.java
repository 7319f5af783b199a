/*
 * Collects a volunteer application form and submits it as one JSON request. initData reads the
 * "id" extra, builds the birth-date picker, subscribes to upload events, requests the venue
 * options and sets up two grids: weekday/session cells and speciality tiles. onViewClicked opens
 * pickers, sheets and dialogs that write into the form's text views and selection fields, while
 * onActivityResult takes back contact numbers, new specialities and the chosen photo. The photo
 * path that gets submitted arrives later through the upload event, not from the picker.
 * confirmApply validates the text fields, then apply builds the payload from them plus the shared
 * selection state and the speciality list.
 */
package com.elveza.app.ui.activity.volunteer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.picker.DatePicker;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.app.R;
import com.elveza.app.adapter.DateAdapter;
import com.elveza.app.adapter.VolunteerAddAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿申请
 */
public class VolunteerApplyActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the contacts picker, the image picker and
     * the add-speciality screen apart.
     */
    private final int IMAGE_PICKER = 1002;
    private final int PHONE = 1003;
    private final int SPECIALITY = 1004;

    /**
     * Taken from the launching intent's "id" extra in initData and sent unchanged as "leagueId".
     */
    String id;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.birth_layout)
    RelativeLayout birthLayout;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.education_layout)
    RelativeLayout educationLayout;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.job_title_tv)
    EditText jobTitleTv;
    @BindView(R.id.venue_tv)
    TextView venueTv;
    @BindView(R.id.occupation_tv)
    TextView occupationTv;
    @BindView(R.id.workunit_tv)
    EditText workunitTv;
    @BindView(R.id.venue_layout)
    RelativeLayout venueLayout;
    @BindView(R.id.occupation_layout)
    RelativeLayout occupationLayout;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.right4)
    ImageView right;
    @BindView(R.id.serve_time_layout)
    LinearLayout serveTimeLayout;
    @BindView(R.id.sever_time_tv)
    TextView severTimeTv;
    @BindView(R.id.data_recyclerview)
    PRecyclerView dataRecyclerview;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.select_sever_time_layout)
    RelativeLayout selectSeverTimeLayout;
    @BindView(R.id.time_rule_tv)
    TextView timeRuleTv;

    /**
     * Renders specialityList, so the add tile and every added speciality appear in the same
     * four-column grid.
     */
    private VolunteerAddAdapter adapter;
    /**
     * Holds the adapter's entries, with the add tile always as the last element;
     * specialityBeanList holds only real specialities, in the same order, so an index below the
     * tile points at the same speciality in both.
     */
    private List<SpecialityBean> specialityList;
    private List<SpecialityBean> specialityBeanList;//特长
    /**
     * Filled in initRecyclerView with 28 labels: seven weekday headers at 0 to 6, then three rows
     * of seven session labels (7 to 13, 14 to 20, 21 to 27); in a seven-column grid, position % 7
     * is the column's header.
     */
    private List<String> dateList;
    private DateAdapter dateAdapter;

    /**
     * Sent as the numeric "sex" field; the sex dialog sets 1 for the man button and 0 otherwise,
     * so 0 is also what goes out if the dialog is never used.
     */
    private int selectSex = 0;//选中的性别
    /**
     * Each of these indices is the last picked row of its bottom sheet and is passed back as the
     * checked index when the sheet is rebuilt on the next tap.
     */
    private int selectEducation = 0;//学历
    /**
     * 1 means the second option was picked; apply then adds the "serviceTime" array, and the sheet
     * callback shows the time grid.
     */
    private int selectSeverTime = 0;//服务时间
    private int selectOccupation = 0;//状态
    /**
     * Row index into the venue list from getFiltrate; vunueId holds that venue's key, which is
     * what apply sends as "intentionVenueId".
     */
    private int selectVunue = 0;
    /**
     * Built only when getFiltrate succeeds with a venue list, so it stays null and the venue tap
     * does nothing until then.
     */
    private QMUIBottomSheet bottomSheet;
    private DatePicker picker;
    /**
     * Subscription created in rxBus and disposed in onDestroy.
     */
    private Disposable uploadDisposable;
    private String vunueId;
    private DialogUtil sexDialog;
    private DialogUtil confrimDialog;
    private DialogUtil successDialog;


    /**
     * One handler for every bound clickable view, dispatched on the view id.
     */
    @OnClick({R.id.sex_layout, R.id.btn_confirm, R.id.photo_iv, R.id.birth_layout, R.id.phone_iv,
            R.id.education_layout, R.id.occupation_layout, R.id.venue_layout, R.id.select_sever_time_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.phone_iv:
                // The contacts picker opens only after all three permissions are granted; the
                // number comes back in onActivityResult under PHONE.
                getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS).subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, PHONE);
                        } else {
                            showToast("未授权");
                            getPermission();
                        }
                    }
                });

                break;
            case R.id.btn_confirm://确认申请
                confirmApply();
                break;
            case R.id.photo_iv://上传头像
                // The limit of one matches onActivityResult, which reads only the first returned
                // image.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.birth_layout:
                // picker is created in initData, which has to run before this tap.
                picker.show();
                break;
            case R.id.education_layout:
                // The tapped row's text is written to educationTv, and that text, not the index,
                // is what apply sends as "education".
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("博士")
                        .addItem("硕士")
                        .addItem("本科")
                        .addItem("大专")
                        .addItem("高中")
                        .addItem("中专")
                        .addItem("初中")
                        .addItem("小学")
                        .setCheckedIndex(selectEducation)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                educationTv.setText(tag);
                                selectEducation = position;
                            }
                        }).build().show();
                break;
            case R.id.occupation_layout:
                // As with education, the row text becomes the "joboccupation" value, and the index
                // is kept only to pre-check the sheet next time.
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("公务员")
                        .addItem("自由职业者")
                        .addItem("专业技术")
                        .addItem("学生")
                        .addItem("其它")
                        .setCheckedIndex(selectOccupation)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                occupationTv.setText(tag);
                                selectOccupation = position;
                            }
                        }).build().show();
                break;
            case R.id.venue_layout:
                if (bottomSheet != null) {
                    bottomSheet.show();
                }
                break;
            case R.id.select_sever_time_layout:
                // Picking the second row rotates the arrow by 90 degrees and shows the time grid;
                // the first row rotates it to 0 and hides the grid. setFillAfter keeps the end
                // angle after the 500 ms animation.
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("时间不限")
                        .addItem("具体时间")
                        .setCheckedIndex(selectSeverTime)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                severTimeTv.setText(tag);
                                selectSeverTime = position;
                                if (position == 1) {
                                    RotateAnimation rotateAnimation = new RotateAnimation(0, 90);
                                    rotateAnimation.setDuration(500);
                                    rotateAnimation.setFillAfter(true);
                                    right.startAnimation(rotateAnimation);
                                    serveTimeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    RotateAnimation rotateAnimation = new RotateAnimation(0, 0);
                                    rotateAnimation.setDuration(500);
                                    rotateAnimation.setFillAfter(true);
                                    right.startAnimation(rotateAnimation);
                                    serveTimeLayout.setVisibility(View.GONE);
                                }
                            }
                        }).build().show();
                break;
        }
    }

    /**
     * 提交申报
     */
    private void confirmApply() {
        // Every field is trimmed first, so a field holding only spaces counts as empty in the
        // checks below.
        String name = nameEt.getText().toString().trim();
        String birthday = birthTv.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        String education = educationTv.getText().toString().trim();
        String workunit = workunitTv.getText().toString().trim();
        String jobTitle = jobTitleTv.getText().toString().trim();
        String occupation = occupationTv.getText().toString().trim();
        String venue = venueTv.getText().toString().trim();
        severTimeTv.getText().toString().trim();
        String phone = selectPhoneTv.getText().toString().trim();
        String remark = introduceEt.getText().toString().trim();
        // Checks run in this order and stop at the first failure with a toast. Email, education,
        // job title and occupation are never checked, so they may go out empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入你的姓名");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择你的出生日期");
            return;
        }
        // picture is set only when the upload event arrives, so choosing an image is not enough;
        // the upload must have finished.
        if (TextUtils.isEmpty(picture)) {
            showToast("请上传你的寸照");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入或选择手机号");
            return;
        }
        if (TextUtils.isEmpty(workunit)) {
            showToast("请输入你的工作单位");
            return;
        }
        // venueTv is written only by the venue sheet callback, which also sets vunueId, so passing
        // this check means a venue key is present.
        if (TextUtils.isEmpty(venue)) {
            showToast("请选择意向场馆");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            showToast("请填写自我介绍");
            return;
        }
        // Length counts characters after trimming: a nine-character introduction is rejected, ten
        // passes.
        if (remark.length() < 10) {
            showToast("自我介绍至少输入10个字");
            return;
        }
        apply(name, birthday, phone, email, education, workunit, jobTitle, occupation, remark);
    }

    /**
     * Builds the request body from the arguments and the shared state (id, selectSex, picture,
     * vunueId, the date selection and specialityBeanList), then posts it.
     */
    private void apply(String name, String birthday, String phone, String email,
                       String education, String workunit, String jobTitle, String occupation, String remark) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("leagueId", id);
            jsonObject.put("name", name);
            jsonObject.put("sex", selectSex);
            jsonObject.put("photo", picture);
            jsonObject.put("birthday", birthday);
            jsonObject.put("jobTitle", jobTitle);
            jsonObject.put("joboccupation", occupation);
            jsonObject.put("education", education);
            jsonObject.put("employer", workunit);
            jsonObject.put("tel", phone);
            jsonObject.put("mailbox", email);
            jsonObject.put("intentionVenueId", vunueId);
            jsonObject.put("type", 1);
            jsonObject.put("introduction", remark);
            // The time grid selection is sent only when the specific-time option is chosen;
            // otherwise "serviceTime" is left out even if cells were selected.
            if (selectSeverTime == 1) {
                ArrayList<Integer> selectedItem = dateAdapter.getSelectedItem();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < selectedItem.size(); i++) {
                    // For each selected grid position, the week comes from the header in the same
                    // column and the event from the cell itself. Position 16 gives 16 % 7 = 2, the
                    // third header, and dateList[16], which lies in the 14 to 20 row of afternoon
                    // labels.
                    String week = dateList.get(selectedItem.get(i) % 7);
                    String event = dateList.get(selectedItem.get(i));
                    XLog.d("选择的星期：" + week + ",场次：" + event);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", 3);
                        object.put("week", week);
                        object.put("event", event);
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonObject.put("serviceTime", jsonArray);
            }
            // Built from specialityBeanList rather than specialityList, so the add tile is never
            // sent.
            JSONArray jsonArray = new JSONArray();
            int count = specialityBeanList.size();
            for (int i = 0; i < count; i++) {
                JSONObject object = new JSONObject();
                // typeId is held as a string on the bean and is converted to an int for the
                // payload.
                object.put("typeId", Integer.parseInt(specialityBeanList.get(i).typeId));
                object.put("theme", specialityBeanList.get(i).theme);
                object.put("duration", specialityBeanList.get(i).duration);
                object.put("introduction", specialityBeanList.get(i).introduce);
                object.put("photo", specialityBeanList.get(i).picture);
                jsonArray.put(object);
            }
            jsonObject.put("specialties", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/volunteers/v1/pcOrAppOrAdmin-addVolunteer")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject object = new JSONObject(bean);
                            int state = object.optInt("state");
                            String msg = object.optString("msg");
                            // A state of 1 opens the success dialog; any other state shows the
                            // server's msg as a toast.
                            if (state == 1) {
                                JSONObject objects = object.optJSONObject("objects");
                                String id = objects.optString("id");
                                showSuccessDialog(id);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the filter parameters for a fixed key and area, then turns the returned venue list
     * into the venue bottom sheet that the venue tap shows.
     */
    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("key", "1006");
            jsonObject.put("areaName", "章贡区");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {
                    @Override
                    public void onSuccess(ScreenBean bean) {
                        if (bean != null) {
                            List<ScreenBean.VenuesBean> venues = bean.getVenues();
                            if (venues != null) {
                                // Items are added in list order, so a sheet position is also an
                                // index into venues.
                                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity, true);
                                for (int i = 0; i < venues.size(); i++) {
                                    builder.addItem(venues.get(i).getValue());
                                }
                                bottomSheet = builder.setCheckedIndex(selectVunue)
                                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                                dialog.dismiss();
                                                venueTv.setText(tag);
                                                selectVunue = position;
                                                // The lambda keeps this response's venues list, so
                                                // the key always matches the row text just shown.
                                                vunueId = venues.get(position).getKey();
                                            }
                                        }).build();
                            }
                        }
                    }

                    // Errors are ignored, which leaves bottomSheet null and the venue field
                    // unselectable.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * A new dialog is built on every call; a change of the radio selection sets selectSex and the
     * sex text, then closes the dialog.
     */
    private void showSelectSex() {
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton manRbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(-1, -1);
        sexDialog.getView(R.id.man_rbt);
        sexDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.close();
            }
        });
        RadioGroup sexRgp = (RadioGroup) sexDialog.getView(R.id.sex_rgp);
        sexRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the man button counts as the other option, so
                // selectSex only ever holds 1 or 0.
                if (checkedId == R.id.man_rbt) {
                    selectSex = 1;
                    sexTv.setText("男");
                } else {
                    selectSex = 0;
                    sexTv.setText("女");
                }
                sexDialog.close();
            }
        });
        sexDialog.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        toolbar.setTitle("填写申请表");
        initWheelYearMonthDayDialog();
        rxBus();
        getFiltrate();
        initRecyclerView();
    }

    /**
     * Builds the weekday/session grid and the speciality grid, along with the two lists that back
     * the speciality grid.
     */
    private void initRecyclerView() {
        specialityBeanList = new ArrayList<>();
        dateList = new ArrayList<>();
        dateList.add("日");
        dateList.add("一");
        dateList.add("二");
        dateList.add("三");
        dateList.add("四");
        dateList.add("五");
        dateList.add("六");
        int i = 0;
        for (i = 0; i < 7; i++) {
            dateList.add("上午");
        }
        for (i = 0; i < 7; i++) {
            dateList.add("下午");
        }
        for (i = 0; i < 7; i++) {
            dateList.add("晚上");
        }
        dateAdapter = new DateAdapter(R.layout.activity_volunteer_apply_date_list_item, dateList);
        dataRecyclerview.addItemDecoration(new DividerItemDecoration(activity, -1));
        // Seven columns make each run of seven dateList labels one grid row, with the weekday
        // headers as the top row.
        dataRecyclerview.gridLayoutManager(activity, 7);
        dataRecyclerview.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is handed to dateAdapter, whose getSelectedItem list apply reads at
                // submit time.
                dateAdapter.setSelect(position);
                // Positions 0 to 6 are headers; only session cells log their column's weekday.
                if (position > 6) {
                    String week = dateList.get(position % 7);
                    XLog.d("选择的星期：" + week);
                }
            }
        });
        specialityList = new ArrayList<>();
        // Seeds the grid with the add tile, which onActivityResult keeps at the end.
        specialityList.add(SpecialityBean.addTile());
        adapter = new VolunteerAddAdapter(activity, R.layout.activity_publish_img_item, specialityList);
        // Removes the same index from both lists so they stay aligned for the item click and for
        // apply.
        adapter.setDeleteOnclickListener(pos -> {
            specialityList.remove(pos);
            specialityBeanList.remove(pos);
            adapter.notifyDataSetChanged();
        });
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The add tile opens the add screen. Any other entry is a speciality whose bean
                // sits at the same index in specialityBeanList.
                if (specialityList.get(position).isAdd()) {
                    // Launched with SPECIALITY so the new bean returns through onActivityResult.
                    Router.newIntent(activity).requestCode(SPECIALITY)
                            .to(AddSpecialityActivity.class).launch();
                } else {
                    SpecialityBean specialityBean = specialityBeanList.get(position);
                    showConfirmDialog(specialityBean);
                }
            }
        });
    }


    /**
     * Sets up the wheel date picker; a picked date is written to birthTv only if the age checks
     * below accept it, otherwise the field is cleared.
     */
    private void initWheelYearMonthDayDialog() {
        picker = new DatePicker(this);
        picker.setCanLoop(false);                       //禁用循环
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // The wheels offer dates only between these start and end dates.
        picker.setRangeStart(1945, 1, 1);               //起始日期
        picker.setRangeEnd(2018, 1, 1);                 //终止日期
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Year, month and day arrive as strings and are parsed to ints for comparison with
                // today.
                int yearInt = Integer.parseInt(year);
                int monthInt = Integer.parseInt(month);
                int dayInt = Integer.parseInt(day);

                Calendar c = Calendar.getInstance();//获取当前年月日
                int curYear = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so one is added to compare with the picker's
                // month.
                int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
                int curDay = c.get(Calendar.DATE);
                // Only years are compared here: a difference of 18 to 64 passes on to the month
                // and day checks. Anything outside that range clears the field.
                int age_year = curYear - yearInt;
                if (age_year < 18 || age_year > 64) {
                    birthTv.setText("");
                    showToast("年龄在18周岁至65周岁之间才可申请参加!");
                } else {
                    // Above 18 years the birth date is accepted. At exactly 18 it is accepted only
                    // if its month is before today's month, or it is the same month and its day is
                    // at or before today's day. With today at month 6, day 10, a birth on month 3,
                    // day 20 is accepted.
                    if (age_year > 18 || monthInt <= curMonth) {
                        if (age_year > 18 || monthInt < curMonth || dayInt <= curDay) {
                            birthTv.setText(year + "-" + month + "-" + day);

                        } else {
                            birthTv.setText("");
                            showToast("年龄在18周岁至65周岁之间才可申请参加!");
                        }
                    } else {
                        birthTv.setText("");
                        showToast("年龄在18周岁至65周岁之间才可申请参加!");
                    }

                }
            }
        });
        // While the wheels turn, the title shows the date under the wheels, mixing the value that
        // just changed with the current selection of the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
    }

    /**
     * Relative path of the uploaded photo from the upload event; it stays null until that event
     * arrives, and confirmApply rejects the form while it is empty.
     */
    private String picture;

    /**
     * Listens for upload results on the shared bus. Events with null or empty data are dropped,
     * and only tag 1 is handled, taking the first item's relative path.
     */
    private void rxBus() {
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            int type = uploadEvent.getTag();
            List<UploadBean> data = uploadEvent.getData();
            if (data == null || data.size() <= 0) return;
            switch (type) {
                case 1:
                    picture = data.get(0).getRelativePath();
                    break;
            }
        });
    }

    /**
     * Shows one speciality's type, theme, duration, introduction and image. Confirm opens the add
     * screen with the bean, but unlike the add tile no request code is set here.
     */
    private void showConfirmDialog(SpecialityBean bean) {
        confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_speciality_layout);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.type_tv, "特长类型：" + bean.typeName);
        confrimDialog.setText(R.id.theme_tv, "主题：" + bean.theme);
        confrimDialog.setText(R.id.duration_tv, "时长：" + bean.duration);
        confrimDialog.setText(R.id.introduce_tv, "简介：" + bean.introduce);
        GlideImageLoader.getInstance().displayImage(activity, bean.picture, (ImageView) confrimDialog.getView(R.id.cover_img));
        confrimDialog.setWH(-1, -1);
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                Router.newIntent(activity).putSerializable("bean", bean)
                        .to(AddSpecialityActivity.class).launch();
            }
        });
        confrimDialog.show();
    }

    /**
     * The dialog is built on the first call and reused after that. Close and back both finish this
     * screen; confirm starts MainActivity and then finishes.
     */
    private void showSuccessDialog(String id) {
        if (successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_training_apply_success);
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setText(R.id.back, "返回");
            successDialog.setWH(-1, -1);
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    finish();
                }
            });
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
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            });
        }
        successDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no intent skips every branch, so the form is left as it was.
        if (data == null) {
            return;
        }

        if (requestCode == PHONE) {
            try {
                // Spaces are stripped from the contact's number, so "123 456" becomes "123456";
                // any exception is printed and the phone field is left unchanged.
                String phoneNumberAll = SystemUtils.getContactPhone(activity, data);
                String phoneNumber = phoneNumberAll.replaceAll(" ", "");
                selectPhoneTv.setText(phoneNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == SPECIALITY) {//处理特长结果
            SpecialityBean specialityBean = (SpecialityBean) data.getSerializableExtra("bean");
            // Each new speciality goes before the add tile, which stays last. specialityBeanList
            // is appended in the same order, so a position in one list matches the other.
            specialityList.add(specialityList.size() - 1, specialityBean);
            adapter.notifyDataSetChanged();
            specialityBeanList.add(specialityBean);
            // The confirm button's background changes once a speciality has been added.
            btnConfirm.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color);
        } else if (requestCode == IMAGE_PICKER) {//处理图片结果
            if (data != null && requestCode == IMAGE_PICKER) {
                // The first image is shown right away and its upload starts; picture is filled
                // only later, when rxBus receives the upload event.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = images.get(0).path;
                GlideImageLoader.getInstance().displayImage(activity, path, photoIv, true);
                List<String> images1 = new ArrayList<>();
                images1.add(path);
                UploadUtil.upload(activity, 1, images1, 1);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops upload events from reaching this screen's fields after it is destroyed.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Collects a trainee's application for the course passed in the "course" intent extra, then either
 * submits it or hands it on to the guardian step. Photos picked with the image picker are shown at
 * once and uploaded with a tag. The upload results come back on the event bus, where rxBus stores
 * their relative paths in Picture, IdCardFrontUrl or IdCardBackUrl. The birthday picker sets
 * isAdult, which decides both which checks confirmRequest runs and what happens next. Adults
 * confirm in a dialog and apply posts the JSON, while others go to AddGuardianActivity with a
 * StudentInfosBean. A successful post opens a dialog that leads to the course list or the main
 * screen, or just closes the form.
 */
package com.elveza.app.ui.activity.training;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;
import com.elveza.commonlib.pickers.picker.DatePicker;
import com.elveza.commonlib.pickers.util.AddressPickTask;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
import com.elveza.app.bean.TrainingApplyBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyCourseActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingApplyActivity extends BaseActivity {

    /**
     * Request code for the head photo picker; onActivityResult maps it to upload tag 1.
     */
    private final static int IMAGE_PICKER = 1002;
    /**
     * Request code for the ID card front picker; onActivityResult maps it to upload tag 2.
     */
    private final static int IMAGE_COVER = 1004;
    /**
     * Request code for the ID card back picker; onActivityResult maps it to upload tag 3.
     */
    private final static int IMAGE_REVERSE = 1005;
    /**
     * Request code for the contact picker whose result fills the phone field.
     */
    private final int PHONE = 1003;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.idnumber_et)
    EditText idnumberEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.show_head_img)
    ImageView showHeadImg;
    /**
     * Holds the ID number and card photo inputs; shown only when the picked birthday makes the
     * trainee an adult.
     */
    @BindView(R.id.adult_layout)
    LinearLayout adultLayout;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.birthday_layout)
    RelativeLayout birthdayLayout;

    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.reverse_img)
    ImageView reverseImg;
    @BindView(R.id.front_delete)
    ImageView frontDelete;
    @BindView(R.id.reverse_delete)
    ImageView reverseDelete;


    /**
     * Built once in initData and reused each time the birthday row is tapped.
     */
    private DatePicker picker;
    private AddressPickTask task;
    private DialogUtil dialog;
    private DialogUtil sexDialog;
    private DialogUtil confrimDialog;
    private DialogUtil successDialog;
    /**
     * Written only by the date picker's pick listener. It chooses the validation branch in
     * confirmRequest and whether apply adds the ID card fields.
     */
    private boolean isAdult = false;//是否成年
    /**
     * 1 when the man button is checked, 0 otherwise, including before any choice is made.
     */
    private int selectSex = 0;
    /**
     * Overwritten from the phone field on each confirm; the contact picker result also writes it.
     */
    private String phoneNumber;
    private CourseDetailsBean course;
    /**
     * Relative path of the uploaded head photo, set by rxBus for tag 1; empty until that upload's
     * event arrives, which blocks confirmRequest.
     */
    private String Picture;
    /**
     * Set by rxBus for tag 2 and cleared by the front delete button, so a removed card photo fails
     * validation until a new one is uploaded.
     */
    private String IdCardFrontUrl;
    /**
     * Set by rxBus for tag 3 and cleared by the reverse delete button.
     */
    private String IdCardBackUrl;


    @Override
    public boolean useEventBus() {
        // Returning true opts this screen into the event bus that delivers upload results.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("填写申请单");
        // Any exception in this block skips the steps after it, so the address task, date picker
        // and upload subscription are only set up when the course extra loads.
        try {
            course = (CourseDetailsBean) getIntent().getSerializableExtra("course");
            titleTv.setText(course.getTitle());
            timeTv.setText(course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime());
            siteTv.setText(course.getAddress());
            // A cost of zero shows 免费; any other value shows the cost followed by 元.
            costTv.setText(course.getCost() == 0 ? "免费" : course.getCost() + "元");
            GlideImageLoader.getInstance().displayImage(activity, course.getCover(), coverImg);
            task = new AddressPickTask(this);
            getPermission();//动态获取权限
            initWheelYearMonthDayDialog();
            // Must run before any upload finishes; otherwise the path events are not stored and
            // validation keeps asking for the photos.
            rxBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.area_layout, R.id.phone_iv, R.id.btn_confirm, R.id.birthday_layout, R.id.sex_layout, R.id.show_head_img, R.id.front_img, R.id.front_delete, R.id.reverse_img, R.id.reverse_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.show_head_img:
                // Limits the head photo pick to a single image; the card pickers set no limit
                // here, and onActivityResult reads only the first item.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent2, IMAGE_PICKER);
                break;
            case R.id.front_img:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_COVER);
                break;
            case R.id.front_delete:
                // Resets the slot to the add icon and drops the stored path, so confirmRequest
                // asks for the front photo again.
                frontImg.setImageResource(R.drawable.icon_upload_add);
                frontDelete.setVisibility(View.GONE);
                IdCardFrontUrl = null;
                break;
            case R.id.reverse_img:
                Intent intent3 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent3, IMAGE_REVERSE);
                break;
            case R.id.reverse_delete:
                reverseImg.setImageResource(R.drawable.icon_upload_add);
                reverseDelete.setVisibility(View.GONE);
                IdCardBackUrl = null;
                break;
            case R.id.area_layout:
                // The callback is replaced on every tap, so only the latest one writes the area
                // text.
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // When no county comes back, the area text is just province plus city.
                        if (county == null) {
                            areaTv.setText(province.getAreaName() + city.getAreaName());
                        } else {
                            areaTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }
                    }
                });
                // Runs the picker task with these three place names as its arguments.
                task.execute("江西省", "赣州市", "章贡区");
                break;
            case R.id.phone_iv:
                getRxPermissions()
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.GET_ACCOUNTS)
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // When the emitted flag is true, the contacts picker opens with
                                // the PHONE request code. Otherwise the user is told permission is
                                // missing and getPermission is called again.
                                super.onNext(aBoolean);
                                if (aBoolean) {
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE);
                                } else {
                                    showToast("未授权");
                                    getPermission();
                                }
                            }
                        });
                break;
            case R.id.btn_confirm:
                confirmRequest();
                break;
            case R.id.birthday_layout:
                picker.show();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first one that fails, so only
     * one message appears per tap. Name, birthday and head photo are needed by everyone. After
     * that the isAdult branch picks either the confirm dialog or the guardian screen.
     */
    private void confirmRequest() {
        String name = nameEt.getText().toString().trim();
        String birthday = birthdayTv.getText().toString().trim();
        String idnumber = idnumberEt.getText().toString().trim();
        String area = areaTv.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        phoneNumber = selectPhoneTv.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(birthday)) {
                if (!TextUtils.isEmpty(Picture)) {
                    if (isAdult) {
                        // The pattern takes 18 characters: a nonzero digit and five digits, a year
                        // of four digits that does not start with 0, a month 00 to 12, a day 00 to
                        // 31, three digits, and a final digit or X/x.
                        if (!TextUtils.isEmpty(idnumber) && idnumber.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")) {
                            if (!TextUtils.isEmpty(IdCardFrontUrl)) {
                                if (!TextUtils.isEmpty(IdCardBackUrl)) {
                                    // The area text still equal to 请选择 means no area has been
                                    // picked yet.
                                    if (!"请选择".equals(area)) {
                                        if (!TextUtils.isEmpty(address)) {
                                            if (!TextUtils.isEmpty(phoneNumber)) {
                                                // Area and detailed address are joined into one
                                                // location string; phoneNumber is not passed and is
                                                // read from the field later.
                                                showConfirmDialog(name, selectSex, birthday, idnumber, area + address, remark);
                                            } else {
                                                showToast("请填写你的联系电话");
                                            }
                                        } else {
                                            showToast("请填写详细地址");
                                        }
                                    } else {
                                        showToast("请选择你的地址");
                                    }
                                } else {
                                    showToast("请上传你身份证的反面");
                                }
                            } else {
                                showToast("请上传你身份证的正面");
                            }
                        } else {
                            showToast("请输入18位正确的身份证号码");
                        }
                    } else {
                        // Non-adults skip the ID number and card photo checks entirely.
                        if (!"请选择".equals(area)) {
                            if (!TextUtils.isEmpty(address)) {
                                if (!TextUtils.isEmpty(phoneNumber)) {
                                    // The ID number is passed as typed, which may be empty for
                                    // non-adults.
                                    skipNext(name, selectSex, birthday, idnumber, (area + address), phoneNumber, remark);
                                } else {
                                    showToast("请填写你的联系电话");
                                }
                            } else {
                                showToast("请填写详细地址");
                            }
                        } else {
                            showToast("请选择你的地址");
                        }
                    }
                } else {
                    showToast("请上传你的寸照");
                }
            } else {
                showToast("请选择你的出生日期");
            }
        } else {
            showToast("请输入你的姓名");
        }
    }

    /**
     * Packs the entered data and the uploaded photo path into a StudentInfosBean. It then opens
     * AddGuardianActivity with that bean and the course; nothing is posted from this screen on
     * this path.
     */
    private void skipNext(String name, int selectSex, String birthday, String idnumber, String location, String phoneNumber, String remark) {
        TrainingApplyBean.StudentInfosBean studentInfosBean = new TrainingApplyBean.StudentInfosBean();
        studentInfosBean.setPhoto(Picture);
        studentInfosBean.setName(name);
        studentInfosBean.setSex(selectSex);
        studentInfosBean.setBirthday(birthday);
        studentInfosBean.setIdCardNo(idnumber);
        studentInfosBean.setAddress(location);
        studentInfosBean.setTel(phoneNumber);
        studentInfosBean.setRemarks(remark);
        Router.newIntent(activity)
              .putSerializable("course", course)
              .putSerializable("student", studentInfosBean)
              .to(AddGuardianActivity.class).launch();
    }

    /**
     * Builds the body {courseId, studentInfos:[one student object with type 0]} and posts it. A
     * JSONException is only printed, so the post still goes out with whatever fields were put
     * before it.
     */
    private void apply(String name, int selectSex, String birthday, String idnumber, String location, String phoneNumber, String remark) {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("courseId", course.getId());
            JSONObject object2 = new JSONObject();
            object2.put("type", 0);
            object2.put("name", name);
            object2.put("sex", selectSex);
            object2.put("birthday", birthday);
            object2.put("photo", Picture);
            // ID number and both card photo paths go into the body only for adults.
            if (isAdult) {
                object2.put("idCardNo", idnumber);
                object2.put("idCardFrontUrl", IdCardFrontUrl);
                object2.put("idCardBackUrl", IdCardBackUrl);
            }
            object2.put("address", location);
            object2.put("tel", phoneNumber);
            // An empty remark is left out of the body rather than sent as an empty string.
            if (!TextUtils.isEmpty(remark)) {
                object2.put("remarks", remark);
            }
            JSONArray array = new JSONArray();
            array.put(object2);
            object.put("studentInfos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrApp-addSignupinfo")
                   .upJson(object.toString())
                   .execute(TrainingApplyBean.class)
                   .subscribe(new ProgressSubscriber<TrainingApplyBean>(activity) {
                       @Override
                       public void onSuccess(TrainingApplyBean bean) {
                           // The success dialog appears only when the response parses to a
                           // non-null bean.
                           if (bean != null) {
                               showSuccessDialog();
                           }
                       }
                   });
    }

    private void rxBus() {
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            // The tag is the last argument passed to UploadUtil.upload in onActivityResult. Events
            // with no data or another tag change nothing.
            int type = uploadEvent.getTag();// type 1为头像 2为正面  3为反面
            List<UploadBean> data = uploadEvent.getData();
            if (data != null && data.size() > 0) {
                switch (type) {
                    case 1:
                        // Only the first uploaded item's relative path is kept, since each pick
                        // uploads a one-element list.
                        Picture = data.get(0).getRelativePath();
                        break;
                    case 2:
                        IdCardFrontUrl = data.get(0).getRelativePath();
                        break;
                    case 3:
                        IdCardBackUrl = data.get(0).getRelativePath();
                        break;
                }
            }
        });
    }

    private void initWheelYearMonthDayDialog() {
        picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Birthdays can be picked from 1945-1-1 to 2018-1-1; the age check below still decides
        // adulthood against today's date.
        picker.setRangeStart(1945, 1, 1);
        picker.setRangeEnd(2018, 1, 1);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                int byear = Integer.parseInt(year);
                int bmonth = Integer.parseInt(month);
                int bday = Integer.parseInt(day);
                Calendar calendar = Calendar.getInstance();
                int nowyear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, hence the +1 in the comparison below.
                int nowmonth = calendar.get(Calendar.MONTH);
                int nowday = calendar.get(Calendar.DAY_OF_MONTH);
                // Adult if more than 18 years apart, or exactly 18 with the birth month earlier,
                // or the same month with the birth day on or before today. For example, with today
                // being day 10 of month 6 and the year difference 18, a birth month of 6 and day
                // 10 is adult, while day 11 is not.
                if (nowyear - byear > 18 || (nowyear - byear == 18 && (bmonth < nowmonth + 1 || (bmonth == nowmonth + 1 && bday <= nowday)))) {
                    isAdult = true;
                    adultLayout.setVisibility(View.VISIBLE);
                } else {
                    isAdult = false;
                    adultLayout.setVisibility(View.GONE);
                }
                // Stored as year-month-day, the same shape shown in the picker title while
                // wheeling.
                birthdayTv.setText(year + "-" + month + "-" + day);

            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {

                // Each wheel listener rebuilds the title from the moved wheel's new value plus the
                // other two current selections.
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

    private void showSelectSex() {
        // A new dialog is built on every tap instead of being reused.
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton view1 = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                // Any checked id other than the man button counts as 女 with value 0.
                if (checkedId == R.id.man_rbt) {
                    selectSex = 1;
                    sexTv.setText("男");
                } else {
                    selectSex = 0;
                    sexTv.setText("女");
                }
                // Closing right after the change means one tap both selects and dismisses.
                sexDialog.close();
            }
        });
        sexDialog.show();
    }

    private void showScopeDialog() {
        // Built lazily once and reused; its go_home button closes the dialog and finishes this
        // screen.
        if (dialog == null) {
            dialog = new DialogUtil(activity, true);
            dialog.setContentView(R.layout.activity_training_apply_scope_dialog);
            dialog.setAlpha(0.5f);
            dialog.setGravity(Gravity.CENTER);
            dialog.setWHCenter(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnclickListener(R.id.go_home, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.close();
                    finish();
                }
            });
        }
        dialog.show();
    }

    /**
     * Shows the course title, time and the applicant's name, sex, phone and ID number for a final
     * check. Only the confirm button calls apply; back and close just dismiss.
     */
    private void showConfirmDialog(String name, int selectSex, String birthday, String idnumber, String location, String remark) {
        confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_training_apply_confrim1);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.title_tv, course.getTitle());
        TextView viewById = (TextView) confrimDialog.getView(R.id.time_tv);
        String str = "培训时间：" + course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime();
        // 5 is the length of the 培训时间： prefix, passed as the start index.
        StringUtils.setText(viewById, str, 5, str.length() - 5);
        // Reads name and ID number straight from the fields and phoneNumber from the field set in
        // confirmRequest.
        confrimDialog.setText(R.id.infomation_tv, nameEt.getText().toString() + "  " + (selectSex == 1 ? "男" : "女") + "\n" + phoneNumber + "\n" + idnumberEt.getText().toString());
        confrimDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                // Sex is read from the field rather than the parameter; both hold the value set by
                // the sex dialog.
                apply(name, TrainingApplyActivity.this.selectSex, birthday, idnumber, location, phoneNumber, remark);
            }
        });
        confrimDialog.show();
    }


    private void showSuccessDialog() {
        // Built once on the first success and reused afterwards.
        if (successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_training_apply_success);
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Back opens the user's course list and then closes this form.
            successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    Router.newIntent(activity).to(MyCourseActivity.class).launch();
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    // This form is closed first, then MainActivity opens with Tab set to 4 (我的).
                    finish();
                    Router.newIntent(activity).putInt("Tab",4).to(MainActivity.class).launch();

                }
            });
            // Close only finishes this form, with no navigation.
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    finish();
                }
            });
        }
        successDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Contact results are matched by request code. A missing intent is ignored, and a failed
        // lookup is printed while the field keeps its old text.
        if (requestCode == PHONE) {
            if (data != null) {
                try {
                    // Spaces are stripped, so a number picked as "138 0000 0000" is stored as
                    // 13800000000.
                    phoneNumber = SystemUtils.getContactPhone(activity, data).replaceAll(" ", "");
                    selectPhoneTv.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == IMAGE_COVER) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked image is used.
                String filePath = images.get(0).path;
                List<String> list = new ArrayList<>();
                list.add(filePath);
                // The request code chooses which preview to fill and which upload tag to send:
                // 1002 is the head photo with tag 1, 1004 the card front with tag 2, 1005 the card
                // back with tag 3. These tags match the cases in rxBus.
                switch (requestCode) {
                    case 1002:
                        GlideImageLoader.getInstance().displayImage(activity, filePath, showHeadImg, true);
                        UploadUtil.upload(activity, 1, list, 1);
                        break;
                    case 1004:
                        GlideImageLoader.getInstance().displayImage(activity, filePath, frontImg, true);
                        // The delete button is shown as soon as the preview loads, before the
                        // upload result arrives.
                        frontDelete.setVisibility(View.VISIBLE);
                        UploadUtil.upload(activity, 1, list, 2);
                        break;
                    case 1005:
                        GlideImageLoader.getInstance().displayImage(activity, filePath, reverseImg, true);
                        reverseDelete.setVisibility(View.VISIBLE);
                        UploadUtil.upload(activity, 1, list, 3);
                        break;
                }

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

}

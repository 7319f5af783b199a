/*
 * Adds the guardian to a minor's course sign-up and submits the student and guardian together.
 * Each ID card photo is uploaded as soon as it is picked. Its relative path comes back through an
 * UploadEvent on the bus, which initData subscribes to, and the delete buttons clear it again.
 * confirm reads the form and those paths, checks them in order and calls apply, which posts one
 * studentInfos array. On success it opens MainActivity with "Tab" 4. The bus subscription lives
 * from initData until onDestroy disposes it.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
import com.elveza.app.bean.TrainingApplyBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;
import com.elveza.commonlib.pickers.util.AddressPickTask;
import com.elveza.commonlib.utils.GlideImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 添加监护人: the second step of a minor's course sign-up. TrainingApplyActivity hands over the
 * course (extra "course") and the student (extra "student"); this form adds the guardian (name, sex,
 * occupation, ID number and card photos, area, address, phone, remark) and submits both.
 */
public class AddGuardianActivity extends BaseActivity {

    /**
     * Request code for the front photo's image picker; onActivityResult uses it to choose the
     * front preview and TAG_FRONT.
     */
    private static final int IMAGE_COVER = 1004;
    /**
     * Request code for the back photo's picker, routed to the back preview and TAG_REVERSE.
     */
    private static final int IMAGE_REVERSE = 1005;
    /**
     * Request code for the contact picker; onActivityResult handles it before the image codes.
     */
    private static final int PHONE = 1003;
    /**
     * Passed to UploadUtil.upload and compared with UploadEvent.getTag, so a finished upload fills
     * idCardFrontUrl.
     */
    private static final int TAG_FRONT = 2;
    /**
     * Same pairing as TAG_FRONT, for idCardBackUrl.
     */
    private static final int TAG_REVERSE = 3;

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.occupation_et)
    EditText occupationEt;
    @BindView(R.id.idnumber_et)
    EditText idnumberEt;
    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.front_delete)
    ImageView frontDelete;
    @BindView(R.id.reverse_img)
    ImageView reverseImg;
    @BindView(R.id.reverse_delete)
    ImageView reverseDelete;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.show_head_img)
    ImageView showHeadImg;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.select_phone_layout)
    RelativeLayout selectPhoneLayout;

    /**
     * Both come from the intent; if either is null, confirm stops with "报名信息有误" once every form
     * field has passed.
     */
    private CourseDetailsBean course;
    private TrainingApplyBean.StudentInfosBean student;
    /**
     * Created once; each tap on the area row replaces its callback before running it.
     */
    private AddressPickTask task;
    /**
     * 1 male, 0 female, as on the student's form.
     */
    private int selectSex = 0;
    /**
     * The picked names joined with no separator; apply receives it with the typed address
     * appended.
     */
    private String area;
    /**
     * Relative path from the upload event. It is null until the upload reports back or after the
     * delete button; confirm requires it.
     */
    private String idCardFrontUrl;
    /**
     * The back photo's counterpart of idCardFrontUrl, with the same null rules.
     */
    private String idCardBackUrl;
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_guardian;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("添加监护人");
        course = (CourseDetailsBean) getIntent().getSerializableExtra("course");
        student = (TrainingApplyBean.StudentInfosBean) getIntent().getSerializableExtra("student");
        if (course != null) {
            titleTv.setText(course.getTitle());
            timeTv.setText(course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime());
            siteTv.setText(course.getAddress());
            // A cost of 0 shows "免费"; otherwise the number is followed by "元", so 150 shows
            // "150元".
            costTv.setText(course.getCost() == 0 ? "免费" : course.getCost() + "元");
            GlideImageLoader.getInstance().displayImage(activity, course.getCover(), coverImg);
        }
        if (student != null) {
            GlideImageLoader.getInstance().displayImage(activity, student.getPhoto(), showHeadImg);
        }
        task = new AddressPickTask(this);
        // Events with null or empty data are ignored; for the rest, only the first item's path is
        // kept.
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            List<UploadBean> data = uploadEvent.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            // Events carrying any other tag change neither field.
            if (uploadEvent.getTag() == TAG_FRONT) {
                idCardFrontUrl = data.get(0).getRelativePath();
            } else if (uploadEvent.getTag() == TAG_REVERSE) {
                idCardBackUrl = data.get(0).getRelativePath();
            }
        });
    }

    @OnClick({R.id.front_img, R.id.front_delete, R.id.reverse_img, R.id.reverse_delete, R.id.phone_iv,
            R.id.btn_confirm, R.id.show_head_img, R.id.area_layout, R.id.sex_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.front_img:
                // The limit is set again before each launch, so each card side takes exactly one
                // image.
                ImagePicker.getInstance().setSelectLimit(1);
                startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_COVER);
                break;
            case R.id.front_delete:
                // Clearing the path makes confirm ask for this side again until a new upload
                // reports back.
                idCardFrontUrl = null;
                frontImg.setImageResource(R.drawable.icon_upload_add);
                frontDelete.setVisibility(View.GONE);
                break;
            case R.id.reverse_img:
                ImagePicker.getInstance().setSelectLimit(1);
                startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_REVERSE);
                break;
            case R.id.reverse_delete:
                idCardBackUrl = null;
                reverseImg.setImageResource(R.drawable.icon_upload_add);
                reverseDelete.setVisibility(View.GONE);
                break;
            case R.id.area_layout:
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // A null county gives province and city alone; picking 江西省/赣州市/章贡区 gives
                        // "江西省赣州市章贡区".
                        area = province.getAreaName() + city.getAreaName() + (county == null ? "" : county.getAreaName());
                        areaTv.setText(area);
                    }
                });
                task.execute("江西省", "赣州市", "章贡区");
                break;
            case R.id.phone_iv:
                // Same permission-first flow as the site form; a refusal only shows "未授权".
                getRxPermissions().request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE);
                    } else {
                        showToast("未授权");
                    }
                });
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    private void showSelectSex() {
        final DialogUtil sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        sexDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
                // Any checked id other than man_rbt counts as female (0), and the dialog closes
                // right after a choice.
                selectSex = checkedId == R.id.man_rbt ? 1 : 0;
                sexTv.setText(selectSex == 1 ? "男" : "女");
                sexDialog.close();
            }
        });
        sexDialog.show();
    }

    /**
     * Occupation and remark are optional. Every other field, both photo paths, the area, and
     * course and student are checked in this order, and only the first failure is shown.
     */
    private void confirm() {
        String name = nameEt.getText().toString().trim();
        String occupation = occupationEt.getText().toString().trim();
        String idnumber = idnumberEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        String phone = selectPhoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入监护人姓名");
        } else if (TextUtils.isEmpty(idnumber) || !idnumber.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")) {
            showToast("请输入正确的身份证号");
        } else if (TextUtils.isEmpty(idCardFrontUrl)) {
            showToast("请上传身份证正面");
        } else if (TextUtils.isEmpty(idCardBackUrl)) {
            showToast("请上传身份证反面");
        } else if (TextUtils.isEmpty(area)) {
            showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入详细地址");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
        } else if (course == null || student == null) {
            showToast("报名信息有误");
        } else {
            // Area and address are joined with no separator into the guardian's address.
            apply(name, occupation, idnumber, area + address, phone, remarkEt.getText().toString().trim());
        }
    }

    /**
     * Signs up the minor (type 0) with the guardian (type 1) in one request, the same request the
     * student's form sends for adults.
     */
    private void apply(String name, String occupation, String idnumber, String location, String phone, String remark) {
        // If a put fails, the exception is only printed and the request is still sent with
        // whatever was added before it.
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("courseId", course.getId());
            JSONObject studentJson = new JSONObject();
            studentJson.put("type", 0);
            studentJson.put("name", student.getName());
            studentJson.put("sex", student.getSex());
            studentJson.put("birthday", student.getBirthday());
            studentJson.put("photo", student.getPhoto());
            studentJson.put("address", student.getAddress());
            studentJson.put("tel", student.getTel());
            // The student's remarks key is added only when non-empty, the same rule as the
            // guardian remark below.
            if (!TextUtils.isEmpty(student.getRemarks())) {
                studentJson.put("remarks", student.getRemarks());
            }
            JSONObject guardianJson = new JSONObject();
            guardianJson.put("type", 1);
            guardianJson.put("name", name);
            // Stays 0 (female) if the sex dialog was never used.
            guardianJson.put("sex", selectSex);
            guardianJson.put("profession", occupation);
            guardianJson.put("idCardNo", idnumber);
            guardianJson.put("idCardFrontUrl", idCardFrontUrl);
            guardianJson.put("idCardBackUrl", idCardBackUrl);
            guardianJson.put("address", location);
            guardianJson.put("tel", phone);
            if (!TextUtils.isEmpty(remark)) {
                guardianJson.put("remarks", remark);
            }
            // The student entry goes first, then the guardian; type 0 and type 1 mark the two
            // roles.
            JSONArray array = new JSONArray();
            array.put(studentJson);
            array.put(guardianJson);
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
                        showToast("报名成功");
                        finish();
                        Router.newIntent(activity).putInt("Tab", 4).to(MainActivity.class).launch();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact result returns here whether or not data is null, so it never reaches the
        // image handling.
        if (requestCode == PHONE) {
            if (data != null) {
                selectPhoneTv.setText(SystemUtils.getContactPhone(activity, data).replaceAll(" ", ""));
            }
            return;
        }
        // Other request codes and a null intent end here without touching either photo.
        if (data == null || (requestCode != IMAGE_COVER && requestCode != IMAGE_REVERSE)) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images == null || images.isEmpty()) {
            return;
        }
        // Only the first picked image is used; its path goes to both the preview and the upload.
        String filePath = images.get(0).path;
        List<String> list = new ArrayList<>();
        list.add(filePath);
        if (requestCode == IMAGE_COVER) {
            // The preview and the delete button appear at once, but idCardFrontUrl is set only
            // when the bus event arrives.
            GlideImageLoader.getInstance().displayImage(activity, filePath, frontImg, true);
            frontDelete.setVisibility(View.VISIBLE);
            UploadUtil.upload(activity, UploadUtil.TYPE_IMG, list, TAG_FRONT);
        } else {
            GlideImageLoader.getInstance().displayImage(activity, filePath, reverseImg, true);
            reverseDelete.setVisibility(View.VISIBLE);
            UploadUtil.upload(activity, UploadUtil.TYPE_IMG, list, TAG_REVERSE);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later upload events from writing into this finished screen.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }
}

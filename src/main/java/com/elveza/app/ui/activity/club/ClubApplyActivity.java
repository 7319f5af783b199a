/*
 * Collects a club membership application and posts it as JSON. Menus fill sex, education and idle
 * time from fixed arrays, a date dialog fills the birthday, and the contacts app can fill the
 * phone. The image picker chooses one photo, which is previewed and uploaded at once. The upload's
 * answer comes back on the event bus, which is subscribed in initData and disposed in onDestroy,
 * and is kept in photo for submit to send. Only name, sex and phone are required before sending.
 */
package com.elveza.app.ui.activity.club;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.elveza.app.R;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团报名: the applicant's details for joining the club given as extra "id". The photo is uploaded
 * first; the form is sent to the server as one application.
 */
public class ClubApplyActivity extends BaseActivity {

    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    private static final int IMAGE_PICKER = 1001;
    private static final int PHONE = 1002;
    /**
     * Tag of this screen's photo upload (UploadEvent).
     */
    private static final int UPLOAD_PHOTO = 14;
    /**
     * submit compares the shown sex text with "男" to send 1 or 0, so these labels must stay in
     * step with that check.
     */
    private static final String[] SEXES = {"男", "女"};
    private static final String[] EDUCATIONS = {"小学", "初中", "高中", "中专", "大专", "本科", "硕士及以上"};
    private static final String[] IDLE_TIMES = {"工作日", "周末", "节假日", "不限"};

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.name_layout)
    RelativeLayout nameLayout;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.birth_layout)
    RelativeLayout birthLayout;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.photo_layout)
    RelativeLayout photoLayout;
    @BindView(R.id.school_tv)
    EditText schoolTv;
    @BindView(R.id.school_layout)
    RelativeLayout schoolLayout;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.education_layout)
    RelativeLayout educationLayout;
    @BindView(R.id.specialty_tv)
    EditText specialtyTv;
    @BindView(R.id.specialty_layout)
    RelativeLayout specialtyLayout;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;
    @BindView(R.id.phone_layout)
    RelativeLayout phoneLayout;
    @BindView(R.id.workunit_tv)
    EditText workunitTv;
    @BindView(R.id.workunit_layout)
    RelativeLayout workunitLayout;
    @BindView(R.id.hobby_tv)
    EditText hobbyTv;
    @BindView(R.id.hobby_layout)
    RelativeLayout hobbyLayout;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.idle_time)
    TextView idleTime;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;

    private String id;
    /**
     * The uploaded photo's relative path; empty until the upload answers.
     */
    private String photo = "";
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("社团报名");
        id = getIntent().getStringExtra("id");
        // Only events tagged UPLOAD_PHOTO that carry data are used, and only the first file's
        // relative path is kept.
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            List<UploadBean> data = uploadEvent.getData();
            if (uploadEvent.getTag() == UPLOAD_PHOTO && data != null && data.size() > 0) {
                photo = data.get(0).getRelativePath();
            }
        });
    }

    @OnClick({R.id.sex_layout, R.id.birth_layout, R.id.phone_iv, R.id.education_layout, R.id.specialty_layout,
            R.id.time_layout, R.id.btn_confirm, R.id.photo_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:
                showMenu(SEXES, sexTv);
                break;
            case R.id.birth_layout:
                showDatePicker();
                break;
            case R.id.phone_iv:
                // Picks the number from the contacts.
                getRxPermissions().request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
                    // On denial only a toast is shown; the phone field is an EditText and can
                    // still be typed in.
                    if (granted) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE);
                    } else {
                        showToast("请允许读取联系人");
                    }
                });
                break;
            case R.id.education_layout:
                showMenu(EDUCATIONS, educationTv);
                break;
            case R.id.specialty_layout:
                // Specialty is typed rather than picked, so tapping its row only focuses the
                // field.
                specialtyTv.requestFocus();
                break;
            case R.id.time_layout:
                showMenu(IDLE_TIMES, idleTime);
                break;
            case R.id.photo_iv:
                // Limits the picker to a single image; onActivityResult reads only the first item
                // anyway.
                ImagePicker.getInstance().setSelectLimit(1);
                startActivityForResult(new Intent(activity, ImageGridActivity.class), IMAGE_PICKER);
                break;
            case R.id.btn_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    private void showMenu(final String[] items, final TextView target) {
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> target.setText(items[which]))
                .show();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog months start at 0, hence the + 1. For example, month 0 and day
                // 5 format as "-01-05".
                birthTv.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The checks run in order: name, then sex, then phone. The first one missing shows its toast
     * and stops the submit.
     */
    private void submit() {
        String name = nameEt.getText().toString().trim();
        String phone = selectPhoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // sexTv stays empty until an item is picked from the sex menu.
        if (TextUtils.isEmpty(sexTv.getText())) {
            showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("leagueId", id);
            json.put("name", name);
            // Because of the check above, a sex is always picked here, so 女 sends 0 and 男 sends 1.
            json.put("sex", "男".equals(sexTv.getText().toString()) ? 1 : 0);
            // Optional fields left unpicked or blank are sent as empty strings.
            json.put("birthday", birthTv.getText().toString());
            json.put("photo", photo);
            json.put("school", schoolTv.getText().toString().trim());
            json.put("education", educationTv.getText().toString());
            json.put("specialty", specialtyTv.getText().toString().trim());
            json.put("idleTime", idleTime.getText().toString());
            json.put("telephone", phone);
            json.put("workUnit", workunitTv.getText().toString().trim());
            json.put("hobby", hobbyTv.getText().toString().trim());
            json.put("introduction", introduceEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is read as a raw string and parsed below for its state and msg.
        HttpManager.post("/api/leagues/v1/pcOrApp-addLeagueApply")
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // optInt gives 0 when state is missing, which falls through to the msg
                            // toast.
                            int state = result.optInt("state");
                            if (state == 1) {
                                showToast("报名成功，请等待审核");
                                // The screen closes only on success, so the form stays filled for
                                // another try otherwise.
                                finish();
                            } else if (state == 107 || state == 109) {
                                showNoLogin();
                            } else {
                                showToast(result.optString("msg"));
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
        // Only the presence of data is checked here, not resultCode. Spaces are stripped from the
        // number, so "1 23 45" becomes "12345".
        if (requestCode == PHONE && data != null) {
            selectPhoneTv.setText(SystemUtils.getContactPhone(activity, data).replaceAll(" ", ""));
        } else if (requestCode == IMAGE_PICKER && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            // The picker returns its ImageItems as a serialized list; only the first is used
            // because of the limit of one.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                String path = images.get(0).path;
                // The local file is previewed right away, before the upload answers.
                GlideImageLoader.getInstance().displayImage(activity, path, photoIv, true);
                List<String> paths = new ArrayList<>();
                paths.add(path);
                // The UPLOAD_PHOTO tag is what lets the bus subscriber in initData recognise this
                // upload's answer.
                UploadUtil.upload(activity, 1, paths, UPLOAD_PHOTO);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus subscriber from writing into this activity after it is
        // destroyed. The null check covers a destroy that happens before initData ran.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }
}

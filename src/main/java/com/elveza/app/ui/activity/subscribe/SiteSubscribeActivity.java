/*
 * Collects a booking for one place and posts it as JSON. initData reads the picked sessions from
 * extra "list" and calls showInfo, which subclasses override to fill the header and set three
 * fields: objectKey, submitUrl and objectId. Only submit reads those three fields, so showInfo
 * must set them before the confirm button can send anything. Area comes from a city picker, and
 * the phone can be filled from a picked contact. submit checks the form in a fixed order, builds
 * the body with the sessions array, and finishes on state 1 or shows the server's msg otherwise.
 */
package com.elveza.app.ui.activity.subscribe;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.app.R;
import com.elveza.app.bean.SiteDetailsBean;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.event.SessionEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 场地预定 form: the sessions picked in SelectSessionActivity (extra "list") for the site
 * (extra "info"), plus the booking unit, its area and address, the contact and the use. Submitting
 * books the sessions.
 */
public class SiteSubscribeActivity extends BaseActivity {

    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private static final int PHONE = 1;
    /**
     * In this class the limit is only shown as the right half of the counter under the use field,
     * for example "37/200".
     */
    private static final int MAX_USE = 200;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.change_time_tv)
    TextView changeTimeTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.unit_et)
    EditText unitEt;
    @BindView(R.id.area_name)
    TextView areaName;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.contacts_name)
    TextView contactsName;
    @BindView(R.id.contacts_et)
    EditText contactsEt;
    @BindView(R.id.phone_name)
    TextView phoneName;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.use_name)
    TextView useName;
    @BindView(R.id.site_use_et)
    EditText siteUseEt;
    @BindView(R.id.max_size_tv)
    TextView maxSizeTv;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Never null after initData, because a missing extra becomes an empty list; submit refuses an
     * empty list.
     */
    private ArrayList<SessionEvent> sessions;
    /**
     * Stays null when extra "info" is missing, and submit then reports that no session was chosen.
     */
    protected String objectId;
    /**
     * Request key that carries objectId, so the same submit can serve a site or a hall.
     */
    protected String objectKey;
    protected String submitUrl;
    /**
     * City id from the picker. It is null until a city is picked, and while null the "areaId" key
     * is left out of the request.
     */
    private String areaId;
    private CityPickerView mPicker = new CityPickerView();

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_subscribe;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Holds the SessionEvent parcelables in the order the previous screen put them;
        // sessionText and sessionJson keep that order.
        sessions = getIntent().getParcelableArrayListExtra("list");
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        // Runs before any click can reach submit, so objectKey, submitUrl and objectId are set by
        // the time they are read.
        showInfo();
        timeTv.setText(sessionText(sessions));
        // Starts the counter for the empty field; the watcher below updates it after each edit.
        maxSizeTv.setText("0/" + MAX_USE);
        siteUseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not bytes: typing two Chinese characters shows "2/200".
                maxSizeTv.setText(s.length() + "/" + MAX_USE);
            }
        });
        // The picker must be initialised with the activity before showCityPicker is called in
        // onViewClicked.
        mPicker.init(activity);
    }

    /**
     * Shows the booked place from extra "info" and sets what submit sends: the place's id under
     * objectKey, to submitUrl.
     */
    protected void showInfo() {
        toolbar.setTitle("场地预定");
        objectKey = "siteInfoId";
        submitUrl = "/api/reserve/v1/pcOrApp-addSiteReserve";
        SiteDetailsBean siteDetails = (SiteDetailsBean) getIntent().getSerializableExtra("info");
        if (siteDetails != null) {
            objectId = siteDetails.getId();
            showPlace(siteDetails.getTitle(), siteDetails.getVenueName(), siteDetails.getAddress(), siteDetails.getAlbums());
        }
    }

    /**
     * Only the first album image becomes the cover; a null or empty list leaves the cover image as
     * it is.
     */
    protected void showPlace(String title, String venueName, String address, List<String> albums) {
        titleTv.setText(title);
        siteTv.setText("场馆：" + venueName);
        locationTv.setText("地址：" + address);
        if (albums != null && albums.size() > 0) {
            GlideImageLoader.getInstance().displayImage(activity, albums.get(0), coverImg);
        }
    }

    /**
     * One line per session: "2024-5-1 上午 09:00-12:00".
     */
    static String sessionText(ArrayList<SessionEvent> sessions) {
        // A newline goes in only between entries, so one session gives one line and an empty list
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (SessionEvent event : sessions) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(event.getTime()).append(" ").append(event.getEvent().trim()).append(" ")
                    .append(event.getStartTime()).append("-").append(event.getEndTime());
        }
        return sb.toString();
    }

    /**
     * Builds one object per session with the same four values as sessionText, in list order, with
     * the event text trimmed; an empty list gives [].
     */
    static JSONArray sessionJson(ArrayList<SessionEvent> sessions) throws JSONException {
        JSONArray events = new JSONArray();
        for (SessionEvent event : sessions) {
            JSONObject item = new JSONObject();
            item.put("time", event.getTime());
            item.put("event", event.getEvent().trim());
            item.put("startTime", event.getStartTime());
            item.put("endTime", event.getEndTime());
            events.put(item);
        }
        return events;
    }

    @OnClick({R.id.change_time_tv, R.id.area_layout, R.id.phone_iv, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_time_tv:
                // SelectSessionActivity is still below this screen only if it was not finished;
                // it finishes itself, so going back means picking the sessions again.
                finish();
                break;
            case R.id.area_layout:
                // A fresh default config is set on every tap, so no earlier choice is carried over
                // to the next opening.
                mPicker.setConfig(new CityConfig.Builder().build());
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        // Only the city level is kept: the province and district are ignored, and
                        // the city's id becomes areaId.
                        areaId = city.getId();
                        areaTv.setText(city.getName());
                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.phone_iv:
                // Asks for the contacts permission first; the contact picker opens only when it is
                // granted.
                getRxPermissions().request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE);
                    } else {
                        showToast("请允许读取联系人");
                    }
                });
                break;
            case R.id.btn_confirm:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null intent is skipped and leaves the field unchanged.
        if (requestCode == PHONE && data != null) {
            // Spaces in the picked number are removed, so "123 456 789" becomes "123456789".
            phoneEt.setText(SystemUtils.getContactPhone(activity, data).replaceAll(" ", ""));
        }
    }

    /**
     * Checks run in this order: unit, contacts, phone, use, then place and sessions. The first
     * failure shows a toast and returns. Address and area are optional.
     */
    private void submit() {
        String unit = unitEt.getText().toString().trim();
        String contacts = contactsEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String use = siteUseEt.getText().toString().trim();
        if (TextUtils.isEmpty(unit)) {
            showToast("请输入单位名称");
            return;
        }
        if (TextUtils.isEmpty(contacts)) {
            showToast("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(use)) {
            showToast("请输入场地用途");
            return;
        }
        // A null objectId, meaning the place info was missing, gets the same message as an empty
        // session list.
        if (objectId == null || sessions.isEmpty()) {
            showToast("请选择场次!");
            return;
        }
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put(objectKey, objectId);
            json.put("unitName", unit);
            if (areaId != null) {
                json.put("areaId", areaId);
            }
            // Address is sent even when empty, unlike areaId, which is left out when unset.
            json.put("address", addressEt.getText().toString().trim());
            json.put("contacts", contacts);
            json.put("tel", phone);
            json.put("purpose", use);
            json.put("events", sessionJson(sessions));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint and the key for objectId both come from showInfo, so the gallery form posts
        // the same body shape to its own URL.
        HttpManager.post(submitUrl)
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // Only state 1 counts as success and closes the form. Any other state
                            // shows msg, and a non-JSON reply is only printed.
                            if (result.optInt("state") == 1) {
                                showToast("预约成功");
                                finish();
                            } else {
                                showToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

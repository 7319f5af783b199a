/*
 * Identity verification screen. If the intent extra isAuth is true it only swaps to the verified
 * panel; otherwise it draws a captcha bitmap, lets the user pick front and back ID card photos,
 * and adds a toolbar submit button. Picking a photo previews it and passes it to UploadUtil.upload
 * with tag 1 (front) or 2 (back). The rxBus subscriber listens for UploadEvent with those same
 * tags and stores the first item's relative path in IdCardFrontUrl or IdCardBackUrl. Submit only
 * calls auth once both paths have been set this way.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.gcssloop.widget.RCRelativeLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.elveza.app.utils.CodeUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 实名认证
 *
 */

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_img)
    ImageView codeImg;

    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.front_delete)
    ImageView frontDelete;
    @BindView(R.id.reverse_img)
    ImageView reverseImg;
    @BindView(R.id.reverse_delete)
    ImageView reverseDelete;
    @BindView(R.id.auth_info)
    RCRelativeLayout authInfo;
    @BindView(R.id.auth_success_iv)
    ImageView authSuccessIv;
    @BindView(R.id.auth_success_info)
    RCRelativeLayout authSuccessInfo;

    /**
     * Request code for the front photo picker; onActivityResult treats every other request code as
     * the back photo.
     */
    private int IMAGE_PICKER = 1001;
    private int IMAGE_PICKER2 = 1002;
    /**
     * Text of the captcha image currently on screen. It is replaced each time code_img is tapped,
     * so the typed code must match the latest image. It is only set in the not-yet-verified branch
     * of initData.
     */
    private String codeAuth;
    /**
     * Relative path of the uploaded front photo, written only by the bus subscriber for tag 1. It
     * stays null until such an event arrives, which keeps submit blocked at the front-photo check.
     */
    private String IdCardFrontUrl;
    private String IdCardBackUrl;
    /**
     * Created only in the not-yet-verified branch, and hidden after a submit answered with state 1
     * so it cannot be tapped again.
     */
    private View submitBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("实名认证");
        // Defaults to false, so a caller that omits the extra gets the input form.
        boolean isAuth = getIntent().getBooleanExtra("isAuth", false);
        hintTv.setText("1.请上传文字清晰，四角齐全的照片\n2.照片格式为JPG/PNG,大小不得超过1M");
        //判断是否实名认证
        if (isAuth) {
            //已经实名认证
            authInfo.setVisibility(View.GONE);
            authSuccessInfo.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.GONE);

        } else {
            //还没有实名认证
            //生成验证码图片
            Bitmap bitmap = CodeUtils.getInstance().createBitmap();
            // Read right after createBitmap so codeAuth holds the code of the bitmap just
            // generated.
            codeAuth = CodeUtils.getInstance().getCode();
            codeImg.setImageBitmap(bitmap);

            //点击提交
            //认证信息
            submitBtn = toolbar.addRightImageButton(R.drawable.icon_topbar_auth,101);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = nameEt.getText().toString().trim();
                    String idcard = idCardEt.getText().toString().trim();
                    // Not trimmed, and compared with equals, so the match is exact: with captcha
                    // "AB12", typing " AB12" or "ab12" fails.
                    String code = codeEt.getText().toString();
                    // Checks run in the order name, ID number, captcha, front photo, back photo,
                    // and only the first failure is toasted. The ID number is only checked for
                    // being non-empty.
                    if (!TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(idcard)) {
                            if (codeAuth.equals(code)) {
                                if (!TextUtils.isEmpty(IdCardFrontUrl)) {
                                    if (!TextUtils.isEmpty(IdCardBackUrl)) {
                                        // 进行认证操作
                                        auth(name, idcard);
                                    } else {
                                        showToast("请上传身份证反面");
                                    }
                                } else {
                                    showToast("请上传身份证正面");
                                }
                            } else {
                                showToast("请输入正确的验证码");
                            }
                        } else {
                            showToast("请输入正确的身份证号码");
                        }
                    } else {
                        showToast("请输入真实姓名");
                    }
                }
            });

        }
        // Registered in both branches, so upload events are also handled on the verified screen.
        rxBus();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.code_img, R.id.front_delete, R.id.front_img, R.id.reverse_delete, R.id.reverse_img})
    public void onViewClicked(View view) {
        // Only front_img, reverse_img and code_img have cases here; front and back differ only in
        // request code.
        switch (view.getId()) {
            case R.id.front_img:
                //身份证正面
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(this,ImageGridActivity.class);
                startActivityForResult(intent,IMAGE_PICKER);
                break;
            case R.id.reverse_img:
                //身份证反面
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent2 = new Intent(this,ImageGridActivity.class);
                startActivityForResult(intent2,IMAGE_PICKER2);
                break;
            case R.id.code_img:
                //验证码
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                codeAuth = CodeUtils.getInstance().getCode();
                codeImg.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * 实名认证
     */
    public void auth(String realName, String idCard) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        // A JSONException is only logged, so the request is still sent with whatever fields were
        // put.
        try {
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
            jsonObject.put("frontPhoto", IdCardFrontUrl);
            jsonObject.put("backPhoto", IdCardBackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-submitAuthen")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj = new JSONObject(bean);
                            // optInt yields 0 when state is missing, which matches no case; msg is
                            // toasted for every state, success included.
                            int state = obj.optInt("state");
                            String msg = obj.optString("msg");
                            switch (state) {
                                case 1:
                                    //认证成功
                                    authSuccessIv.setVisibility(View.VISIBLE);
                                    submitBtn.setVisibility(View.GONE);
                                    break;
                            }
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                    }
                });
    }

    private void rxBus() {
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            // The tag chooses which path to overwrite; a null or empty data list is ignored and
            // the previous path is kept.
            int type = uploadEvent.getTag();
            List<UploadBean> data = uploadEvent.getData();
            if (data != null && data.size() > 0) {
                switch (type) {
                    case 1:
                        IdCardFrontUrl = data.get(0).getRelativePath();
                        break;
                    case 2:
                        IdCardBackUrl = data.get(0).getRelativePath();
                        break;
                }
            }
        });
    }
    //选择图片回调，显示并上传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens when no result Intent comes back. The chosen path is shown at once with
        // Glide and uploaded in the same step, with a tag matching the rxBus case for that side.
        if (data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            String path = images.get(0).path;
            List<String> list = new ArrayList<>();
            list.add(path);
            if(requestCode==IMAGE_PICKER){
                GlideImageLoader.getInstance().displayImage(activity,path,frontImg,true);
                UploadUtil.upload(activity,1,list,1);
            }else {
                GlideImageLoader.getInstance().displayImage(activity,path,reverseImg,true);
                UploadUtil.upload(activity,1,list,2);
            }
        }
    }
}

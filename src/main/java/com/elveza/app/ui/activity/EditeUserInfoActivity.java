/*
 * Lets the signed-in user edit their profile: avatar, nickname, sex, detailed address and
 * signature, plus a region picker. initData prepares the city picker, subscribes to upload events,
 * requests permissions and fetches the current profile. The fetched fields are copied into the
 * UserManager cache and shown in the labels. Each edit updates its label locally and hands the new
 * value to a UserInfoPresent setter. The avatar takes a longer path: from the image picker through
 * onActivityResult to UploadUtil, and only when an UploadEvent tagged 0 arrives on the bus is the
 * uploaded relative path passed to setHeadImg.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.gcssloop.widget.RCRelativeLayout;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.app.R;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.app.ui.activity.user.SignatureActivity;
import com.elveza.app.ui.present.UserInfoPresent;
import com.elveza.app.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class EditeUserInfoActivity extends BaseActivity<UserInfoPresent> {
    /**
     * Must be initialised with init(activity), done in initData, before showCityPicker is called.
     */
    CityPickerView mPicker = new CityPickerView();
    /**
     * 1001 and 103 are request codes for the image picker and SignatureActivity. 101 and 102 are
     * not request codes; they select which field showEditTextDialog edits.
     */
    private final int UPLOAD_HEADER_IMG = 1001;
    private final int TYPE_NICK_NAME = 101;
    private final int TYPE_ADDRESS = 102;
    private final int REQUEST_SIGN = 103;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.head_img_layout)
    RCRelativeLayout headImgLayout;
    @BindView(R.id.nickname_layout)
    RCRelativeLayout nicknameLayout;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.birthday)
    TextView addressTv;
    @BindView(R.id.signature_layout)
    RCRelativeLayout signatureLayout;
    @BindView(R.id.signature)
    TextView signature;
    /**
     * Relative server path of the last uploaded avatar, set only by the upload event handler.
     */
    private String headIcon = "";
    /**
     * 1 for male, 0 for female, as sent to setSex.
     */
    private int selectSex = 1;
    private int IMAGE_PICKER = UPLOAD_HEADER_IMG;
    /**
     * Subscription to upload events, disposed in onDestroy.
     */
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edite_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("编辑个人资料");
        // The picker is initialised and the bus subscription made here, before any tap can open
        // the area picker or start an avatar upload.
        mPicker.init(activity);
        rxBus();
        getPermission();
        getUserInfo();
    }

    @OnClick({R.id.sex_layout, R.id.area_layout, R.id.head_img_layout, R.id.nickname_layout, R.id.address_layout, R.id.signature_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_img_layout:
                // Limits the picker to one image, which onActivityResult relies on when it reads
                // only the first item.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(activity, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.nickname_layout:
                // The placeholder is the current nickname, or a prompt when the label is empty.
                showEditTextDialog("修改昵称", TextUtils.isEmpty(userName.getText().toString()) ? "请在此输入昵称" : userName.getText().toString(), TYPE_NICK_NAME);
                break;
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.area_layout:
                //设置三级联动效果
                CityConfig cityConfig = new CityConfig.Builder().build();
                // Uses the builder's default config. The selection callback only logs the chosen
                // city's id and name.
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        String s = city.getId() + city.getName();
                        XLog.d("呵呵：" + s);
                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.address_layout:
                showEditTextDialog("修改详细地址", TextUtils.isEmpty(addressTv.getText().toString()) ? "请在此输入详细地址" : addressTv.getText().toString(), TYPE_ADDRESS);
                break;
            case R.id.signature_layout:
                // Opened with REQUEST_SIGN; the new text comes back in the sign extra read by
                // onActivityResult.
                Router.newIntent(activity)
                        .requestCode(REQUEST_SIGN)
                        .to(SignatureActivity.class).launch();
                break;
            default:
                break;
        }
    }

    private void showSelectSex() {
        // A fresh full-screen dialog is built on every open; the close button dismisses it without
        // changing anything.
        DialogUtil sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton view = (RadioButton) sexDialog.getView(R.id.man_rbt);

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

                // Any checked button other than man_rbt counts as female. The choice takes effect
                // at once, with no confirm step: label, then presenter, then the dialog closes.
                if (checkedId == R.id.man_rbt) {
                    selectSex = 1;
                    sex.setText("男");
                } else {
                    selectSex = 0;
                    sex.setText("女");
                }
                getP().setSex(selectSex);
                sexDialog.close();
            }
        });
        sexDialog.show();
    }

    private void showEditTextDialog(String title, String hint, int type) {

        // Title, placeholder and type come from the caller. Type TYPE_NICK_NAME edits the
        // nickname, and any other value edits the address.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(activity);
        builder.setTitle(title)
                .setPlaceholder(hint)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open and shows a toast. A non-empty value
                        // updates the label first and then the presenter.
                        if (text != null && text.length() > 0) {
                            if (type == TYPE_NICK_NAME) {
                                userName.setText(text.toString());
                                getP().setNickName(text.toString());
                            } else {
                                addressTv.setText(text.toString());
                                getP().setAddress(text.toString());
                            }
                            dialog.dismiss();
                        } else {
                            getToast().toastShort("输入的值不能为空");
                        }
                    }
                })
                .show();
    }


    private void rxBus() {
        // Every UploadEvent on the bus reaches this screen while the subscription is alive. Only
        // tag 0 with at least one item is handled, and its first item's relative path becomes the
        // new avatar; other tags and empty data are ignored.
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            int type = uploadEvent.getTag();
            List<UploadBean> data = uploadEvent.getData();
            if (data != null && data.size() > 0) {
                switch (type) {
                    case 0:
                        headIcon = data.get(0).getRelativePath();
                        getP().setHeadImg(headIcon);
                        break;
                }
            }
        });
    }

    private void getUserInfo() {
        BaseJsonObject object = new BaseJsonObject();
        // Posts an empty BaseJsonObject as the request body.
        HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo").upJson(object.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(activity, false) {
                    @Override
                    public void onSuccess(PersonBean user) {
                        // Response fields are copied one by one onto the cached user object, which
                        // is then stored back, so readers of UserManager see the fresh values. Any
                        // field not listed here keeps its cached value.
                        PersonBean userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.setIcon(user.getIcon());
                        userInfo.setNickName(user.getNickName());
                        userInfo.setAddress(user.getAddress());
                        userInfo.setSex(user.getSex());
                        userInfo.setSign(user.getSign());
                        userInfo.setTelePhone(user.getTelePhone());
                        userInfo.setAuthenState(user.getAuthenState());
                        userInfo.setFansNo(user.getFansNo());
                        userInfo.setAttentNo(user.getAttentNo());
                        userInfo.setCollectionNo(user.getCollectionNo());
                        userInfo.setWorkNo(user.getWorkNo());
                        UserManager.getInstance().setUserInfo(userInfo);
                        if (user != null) {
                            GlideImageLoader.getInstance().displayHeadImage(activity, user.getIcon(), headImg);
                            userName.setText(user.getNickName());
                            // Only sex 1 shows as male; 0 or any other value shows as female.
                            sex.setText(user.getSex() == 1 ? "男" : "女");
                            addressTv.setText(user.getAddress());
                            signature.setText(user.getSign());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SIGN is matched before resultCode is checked. Any return from SignatureActivity
        // that carries an intent therefore updates the label, and a null intent leaves it
        // unchanged.
        if (requestCode == REQUEST_SIGN) {
            if (data != null) {
                String sign = data.getStringExtra("sign");
                signature.setText(sign);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first selected image is used. It is shown from its local path right
                // away, while the cached avatar path changes only when the upload event arrives.
                String path = images.get(0).path;
                GlideImageLoader.getInstance().displayImage(activity, path, headImg, true);
                List<String> list = new ArrayList<>();
                list.add(path);
                // The upload result does not come back here; it arrives through the bus
                // subscription made in rxBus.
                UploadUtil.upload(activity, 1, list, 0);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public UserInfoPresent newP() {
        return new UserInfoPresent();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps later upload events away from a destroyed screen. The null check covers
        // a destroy that happens before initData subscribed.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

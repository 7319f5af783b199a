/*
 * Builds the settings screen: a header with the stored user's name, avatar and app version, and a
 * list of entries that each open a screen or run an action when tapped. setData fills the header
 * from UserManager at startup and again whenever a screen launched with request code 1111 returns,
 * so edits made there show up. Tap handling checks TokenManager's login state before routing
 * account-related entries. Logout talks to the server and clears the local session only when the
 * server reports success. Cache clearing works in one step on local files, the stored account and
 * the HTTP cache.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gcssloop.widget.RCRelativeLayout;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.bugly.beta.Beta;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.bitmap.FileUtils;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.AccountManagerActivity;
import com.elveza.app.ui.activity.user.FeedbackActivity;
import com.elveza.app.ui.activity.user.MessageSettingActivity;
import com.zhouyou.http.EasyHttp;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 设置
 */
public class SettingActivity extends BaseActivity {


    @BindView(R.id.head_img)
    QMUIRadiusImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.user_info_layout)
    RCRelativeLayout userInfoLayout;
    @BindView(R.id.safety_layout)
    RCRelativeLayout safetyLayout;
    @BindView(R.id.privacy_layout)
    RelativeLayout privacyLayout;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.cache_layout)
    RCRelativeLayout cacheLayout;
    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.verson_tv)
    TextView versonTv;
    @BindView(R.id.update_layout)
    RCRelativeLayout updateLayout;
    @BindView(R.id.cut_account_layout)
    RCRelativeLayout cutAccountLayout;
    @BindView(R.id.quit_account_layout)
    RCRelativeLayout quitAccountLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("设置");
        setData();
    }

    /**
     * Without user info, the name and avatar keep their layout defaults. The version label is
     * filled either way.
     */
    private void setData() {
        // getUserInfo can return null when no user is stored, and the check just below handles
        // that case instead of assuming a user.
        PersonBean bean = UserManager.getInstance().getUserInfo();
        if (bean != null) {
            // The nickname is shown when set; an empty nickname falls back to the user name.
            nameTv.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
            GlideImageLoader.getInstance().displayHeadImage(activity, bean.getIcon(), headImg);
        }
        // The label is the letter V followed directly by whatever version string QMUIPackageHelper
        // reports for this package, with no separator.
        versonTv.setText("V" + QMUIPackageHelper.getAppVersion(activity));
    }

    /**
     * The message, profile, security, account-switch and logout entries need a login and show the
     * no-login prompt otherwise. Feedback, cache and update work without one.
     */
    @OnClick({R.id.message_layout, R.id.user_info_layout, R.id.safety_layout, R.id.privacy_layout, R.id.cache_layout,
            R.id.feedback_layout, R.id.update_layout, R.id.cut_account_layout, R.id.quit_account_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_layout:
                if (TokenManager.getInstance().isLogin()) {
                    // This is launched without a request code, so returning from message settings
                    // does not trigger the header reload in onActivityResult.
                    Router.newIntent(activity).to(MessageSettingActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.user_info_layout:
                if (TokenManager.getInstance().isLogin()) {
                    // Profile, security and account switching share request code 1111.
                    // onActivityResult reloads the header for any of them, whatever the result
                    // code.
                    Router.newIntent(activity).requestCode(1111).to(EditeUserInfoActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.safety_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).requestCode(1111).to(SafetyActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.cache_layout:
                try {
                    // Clearing the cache deletes the app's cache directory on the SD card,
                    // including the directory itself. It then clears the stored account and the
                    // HTTP cache. An exception in any step skips the later ones and the toast.
                    String sdCardPath = FileUtils.getSDCardPath() + File.separator + Constants.BASE_CACTHE_PATH;
                    // The path is the SD card root joined with the app's cache folder name using
                    // the platform separator. If that folder does not exist, deleteFolderFile
                    // skips it and the account and HTTP cache are still cleared.
                    deleteFolderFile(sdCardPath, true);
                    UserManager.getInstance().clearAccount();
                    EasyHttp.clearCache();
                    showToast("已清除缓存");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.feedback_layout:
                Router.newIntent(activity).to(FeedbackActivity.class).launch();
                break;
            case R.id.update_layout:
                // Hands the update check to Bugly's Beta module; this screen does nothing with the
                // outcome.
                Beta.checkUpgrade();
                break;
            case R.id.cut_account_layout:
                if (TokenManager.getInstance().isLogin()) {
                    Router.newIntent(activity).requestCode(1111).to(AccountManagerActivity.class).launch();
                } else {
                    showNoLogin();
                }
                break;
            case R.id.quit_account_layout:
                if (TokenManager.getInstance().isLogin()) {
                    // The request runs asynchronously, so the screen stays open until the response
                    // arrives; finish is only called inside onSuccess.
                    logout();
                } else {
                    showNoLogin();
                }
                break;
        }
    }

    /**
     * Posts an empty JSON body. Local user info, login flag and token are cleared, and the screen
     * closed, only when the server returns state 1. Any other state leaves the session in place
     * with no message.
     */
    private void logout() {
        BaseJsonObject object = new BaseJsonObject();
        HttpManager.post("/api/accounts/v1/pcOrApp-signOut")
                .upJson(object.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            // A body that is not valid JSON throws here. The exception is only
                            // printed, and the session stays as it is.
                            JSONObject object1 = new JSONObject(bean);
                            object1.optBoolean("objects");
                            int state = object1.optInt("state");
                            String msg = object1.optString("msg");
                            if (state == 1) {
                                showToast(msg);
                                // Clearing happens before finish, so the session is already gone
                                // by the time this screen closes.
                                UserManager.getInstance().clearUserInfo();
                                TokenManager.getInstance().clearLogin();
                                TokenManager.getInstance().clearToken();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 删除指定的文件或目录
     * filePath: 要删除的文件或目录的路径
     * deleteThisPath：是否删除该目录
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
        // TextUtils.isEmpty is true for both null and "", so either path does nothing. A path that
        // does not exist is skipped the same way.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {// 如果文件路径所对应的文件存在
                if (file.isDirectory()) {// 判断文件路径是否是一个目录
                    File files[] = file.listFiles();
                    // Every child is handled with deleteThisPath true, so the walk is depth-first.
                    // For a folder A holding file f and subfolder B with file g, g goes first,
                    // then B once it is empty, then f, and A last, only when the caller passed
                    // true.
                    for (int i = 0; i < files.length; i++) {
                        this.deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // Emptiness is checked after the children are processed, so a folder whose
                        // contents could not all be removed is kept. The delete results are not
                        // checked, so nothing reports this.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 refreshes the header. The result code and data are ignored, so
        // even a cancelled edit reloads the header from UserManager.
        if (requestCode == 1111) {
            setData();
        }
    }
}

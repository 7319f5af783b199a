/*
 * Collects a nickname and a sex choice after registration and posts them as JSON to the account
 * endpoint. The radio group listener keeps the sex field current. The confirm click reads that
 * field together with the name text. The response callback then either opens the main screen with
 * tab 4 and closes this one, or shows a failure toast. Sex starts at 1, so a user who never
 * touches the radio group is sent as male.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.HttpManager;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSuccessActivity extends BaseActivity {
    @BindView(R.id.et_name)
    AutoClearEditText etName;
    @BindView(R.id.man_rbt)
    RadioButton manRbt;
    @BindView(R.id.woman_rtb)
    RadioButton womanRtb;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.confirm)
    Button confirm;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("完善个人资料");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the male button maps to 0. For example, tapping the
                // female button sets sex to 0, and tapping male again sets it back to 1.
                if (i == manRbt.getId()) {
                    sex = 1;
                } else {
                    sex = 0;
                }
            }
        });

    }

    // 1 = male, 0 = female
    int sex = 1;

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // The check runs on the raw text, so a name made only of spaces passes and is sent as is.
        // An empty field skips the request and asks for a nickname.
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            JSONObject json = new JSONObject();
            try {
                json.put("nickName", etName.getText().toString());
                json.put("sex", sex);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            PostRequest postRequest = HttpManager.post("/api/accounts/v1/pcOrApp-setNickNameAndSex").upJson(json.toString());

            // The base activity's progress dialog is handed to the callback that handles this
            // request.
            postRequest.execute(new ProgressDialogCallBack<String>(mProgressDialog) {
                @Override
                public void onError(ApiException e) {
                    XLog.d("错误结果：" + e.getMessage());
                    showToast("保存失败，请检查网络后重试");

                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // optInt yields 0 when state is absent or not numeric, so such a reply
                        // takes the failure branch.
                        int state = json.optInt("state");

                        if (state == 1) {
                            // MainActivity receives 4 under the key Tab. finish then removes this
                            // screen, so pressing back from the main screen does not return here.
                            Router.newIntent(activity)
                                    .putInt("Tab", 4)
                                    .to(MainActivity.class)
                                    .launch();
                            finish();
                        } else {
                            JSONObject jsonObject = json.optJSONObject("objects");
                            showToast("保存失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


        } else {
            showToast("请输入昵称");
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }
}

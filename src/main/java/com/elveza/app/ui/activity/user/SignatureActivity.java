/*
 * Lets the user edit a personal signature and save it to the server. A save icon in the toolbar
 * checks the trimmed text and calls setSign, which posts it as JSON. On success, the cached user
 * profile is updated and the new text goes back to the caller through the result intent. A text
 * watcher keeps a running character count beside the field.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends BaseActivity {


    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.text)
    TextView text;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("个性签名");
        // 102 is the id given to the save button. The click trims the input, so a signature of
        // only spaces counts as empty and shows a prompt instead of posting.
        toolbar.addRightImageButton(R.drawable.icon_topbar_save, 102)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String sign = edit.getText().toString().trim();
                        if (!TextUtils.isEmpty(sign)) {

                            setSign(sign);
                        } else {
                            showToast("请填写个性签名");
                        }
                    }
                });

        initEdite();
    }

    private void initEdite() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every change; for example, seven characters show 7/20.
                textNum.setText(editable.toString().length() + "/20");
            }
        });
    }

    /**
     * sign is final so the response callback stores and returns the same trimmed value that was
     * posted.
     */
    public void setSign(final String sign) {


        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpManager.post("/api/accounts/v1/pcOrApp-setSign").upJson(json.toString());

        // The reply is requested as a plain String and parsed by hand below.
        postRequest.execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject json = new JSONObject(s);
                    int state = json.optInt("state");
                    String msg = json.optString("msg");

                    // On state 1, the signature is written into the cached PersonBean and stored
                    // back through UserManager. Result code 101 with the sign extra then hands the
                    // new text to the screen that opened this one.
                    if (state == 1) {
                        PersonBean user = UserManager.getInstance().getUserInfo();
                        user.setSign(sign);
                        UserManager.getInstance().setUserInfo(user);

                        Intent intent = new Intent();
                        intent.putExtra("sign", sign);
                        setResult(101, intent);
                        finish();
                    }

                    // The server's msg is shown on both success and failure.
                    showToast(msg);

                } catch (JSONException e) {
                    // Malformed JSON is only logged, so no toast appears and the screen stays
                    // open.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature;
    }
}

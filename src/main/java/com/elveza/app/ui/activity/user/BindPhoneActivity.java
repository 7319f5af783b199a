/*
 * Binds a phone number to the account in two steps. The get-code button accepts only an
 * 11-character number and opens a dialog whose WebView loads a verification page for it; a script
 * on that page calls JsInterface.get to confirm the code was sent and close the dialog. The submit
 * toolbar button sends the phone and code to a validate endpoint and, only when that JSON reply
 * has state 1, chains a second request that sets the telephone. The final reply's msg is always
 * shown, and its state 1 also finishes the screen.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.TMWebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code)
    TextView getCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("绑定手机");
        toolbar.addRightImageButton(R.drawable.icon_topbar_submit, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIKeyboardHelper.hideKeyboard(codeEt);
                String phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                // The phone is checked before the code, so with both fields empty only the phone
                // prompt appears.
                if (!TextUtils.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(code)) {
                        bindPhone(phone, code);
                    } else {
                        showToast("请输入手机验证码");
                    }
                } else {
                    showToast("请输入手机号码");
                }
            }
        });

    }

    /**
     * phone is final because the flatMap callback reads it to build the second request.
     */
    private void bindPhone(final String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileOrEmail", phone);
            jsonObject.put("validateCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/validateCode")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) {
                        // If the reply cannot be parsed, state stays 0 and msg stays null, so the
                        // chain takes the toast branch below.
                        String msg = null;
                        int state = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                             state = jsonObject.optInt("state");
                             msg = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // With state 1 the setTelphone request replaces this stream, so the
                        // subscriber's onSuccess receives the setTelphone reply rather than the
                        // validate reply.
                        if (state==1) {
                            BaseJsonObject jsonObject = new BaseJsonObject();
                            try {
                                jsonObject.put("telphone", phone);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return HttpManager.post("/api/accounts/v1/pcOrApp-setTelphone")
                                    .upJson(jsonObject.toString())
                                    .execute(String.class);
                        }else{
                            showToast(msg);
                        }
                        // An empty Observable emits no item, so onSuccess is not called when
                        // validation fails.
                        return Observable.empty();
                    }})
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // msg is shown on both outcomes; finish is only requested when state
                            // is 1.
                            if(state==1){
                                finish();
                            }
                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @OnClick(R.id.get_code)
    public void onViewClicked() {
        QMUIKeyboardHelper.hideKeyboard(phoneEt);
        String phone = phoneEt.getText().toString();
        // Only a length of exactly 11 passes; a 10-character entry gets the same prompt as an
        // empty field.
        if (!TextUtils.isEmpty(phone)&&phone.length()==11) {
            showVerificationCode(phone);
        } else {
            showToast("请输入手机号码");
        }
    }

    private void showVerificationCode(String phone) {
        // The phone is appended as-is to the base verification URL from Constants.
        String url = Constants.getVERIFICATION_CODE_URL() + phone;
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // Page scripts reach JsInterface under the name "android"; only methods annotated with
        // @JavascriptInterface, here get, can be called from JavaScript.
        webView.addJavascriptInterface(new JsInterface(dialogUtil), "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    /**
     * Holds the dialog so that the page's callback can close the same dialog that contains its
     * WebView.
     */
    public class JsInterface {
        private DialogUtil dialogUtil;

        public JsInterface(DialogUtil dialogUtil) {
            this.dialogUtil = dialogUtil;
        }

        @JavascriptInterface
        public void get() {
            showToast("验证码发送成功");
            dialogUtil.close();
        }
    }
}

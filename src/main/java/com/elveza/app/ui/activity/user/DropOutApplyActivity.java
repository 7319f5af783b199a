/*
 * Collects a written reason and submits a withdrawal or unsubscribe request for the order passed
 * in through the intent. initData reads the type and orderId extras, picks the title and hint
 * wording by type, and adds a toolbar submit button. A reason that is non-empty after trimming
 * goes to dropOut; otherwise a toast asks for one. dropOut posts objectId, type and reason as
 * JSON, then acts on the reply's state field: state 1 opens a success dialog, 107 and 109 call
 * showNoLogin, and any other state shows the server's msg.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DropOutApplyActivity extends BaseActivity {

    @BindView(R.id.reason_et)
    EditText reasonEt;

    /**
     * Read from the "type" intent extra. The value 17 selects the withdrawal wording and any other
     * value the unsubscribe wording; in both cases the value is sent unchanged as the request
     * type.
     */
    private int type;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drop_out_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is missing, type is 0, so the screen shows the unsubscribe title and hint.
        type = getIntent().getIntExtra("type", 0);

        if(type == 17){
            toolbar.setTitle("退学申请");
            reasonEt.setHint("请输入您的退学理由");
        }else {
            toolbar.setTitle("退订申请");
            reasonEt.setHint("请输入您的退订理由");
        }

        // Null when the extra is absent; it is sent as objectId exactly as read.
        orderId = getIntent().getStringExtra("orderId");

        toolbar.addRightImageButton(R.drawable.icon_topbar_submit, 102)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed before the check, so input made only of spaces
                        // counts as empty and shows the toast instead of sending a request.
                        String reason = reasonEt.getText().toString().trim();
                        if (!TextUtils.isEmpty(reason)) {
                            dropOut(reason);
                        } else {
                            if(type == 17){
                                showToast("请填写退学申请理由");
                            }else {
                                showToast("请输入您的退订理由");
                            }
                        }
                    }
                });
    }

    /**
     * Builds the JSON body and posts it; for example, type 17 sends objectId, type 17 and the
     * reason, and any other type sends that same number back.
     */
    public void dropOut(String reason){
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("objectId", orderId);
            if(type == 17){
                object.put("type", 17);
            }else {
                object.put("type", type);
            }


            object.put("reason", reason);

            Log.d(TAG, "dropOut: " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpManager.post("/api/unsubscribes/v1/PcOrApp-addUnsubscribe")
                .upJson(object.toString());
        request.execute(String.class).subscribe(new ProgressSubscriber<String>(activity){
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when state is missing or not a number, which falls through
                    // to the default branch and shows msg.
                    int state = jsonObject.optInt("state");
                    String msg = jsonObject.optString("msg");

                    switch (state) {
                        case 1:
                            showSuccessDialog();
                            break;
                        //未登录
                        case 107:
                        case 109:
                            showNoLogin();
                            break;
                        default:
                            // Qualified with the outer class because this call sits inside the
                            // anonymous subscriber.
                            DropOutApplyActivity.this.showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Every exit from the dialog, whether close, back or confirm, closes it and then finishes the
     * activity, returning to the previous screen.
     */
    public void showSuccessDialog() {
        // The three listeners below capture this local variable, so it must stay effectively
        // final.
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_club_unsubscribe_success);
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWH(-1, -1);
        dialogUtil.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtil.close();
                finish();
            }
        });

        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtil.close();
                finish();
            }
        });

        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUtil.close();
                finish();
            }
        });

        dialogUtil.show();
    }
}

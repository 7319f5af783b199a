/*
 * Drop-out request form. It reads objectId from the launching intent and adds a toolbar submit
 * button; a non-empty trimmed reason is posted together with objectId and type 17. The state in
 * the JSON reply picks the outcome: 1 opens a success dialog, 107 and 109 call showNoLogin, and
 * any other value toasts the server's msg.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.zgwy.R;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 退出申请
 *
 */

public class DropOutApplyActivity extends BaseActivity {
    @BindView(R.id.reason_et)
    EditText reasonEt;

    private String objectId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drop_out_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("退学申请");

        // Read once here and sent unchanged with every submit from this screen.
        objectId= getIntent().getStringExtra("objectId");

        toolbar.addRightImageButton(R.drawable.icon_topbar_submit, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason=reasonEt.getText().toString().trim();
                // The reason is trimmed first, so input made only of whitespace counts as empty
                // and gets the toast instead of a request.
                if (!TextUtils.isEmpty(reason)){
                    dropOut(objectId,reason);
                }else {
                    showToast("请填写退学申请理由");
                }
            }
        });
    }

    /*
    * 退出申请
    * @param objectId 申请对象ID
    * @param reason 退出理由
    *
    */

    public void dropOut(String objectId,String reason){
        BaseJsonObject jsonObject=new BaseJsonObject();
        // A JSONException is only logged, so the request is still sent with whatever fields were
        // put.
        try {
            jsonObject.put("objectId",objectId);
            jsonObject.put("type",17);
            jsonObject.put("reason",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) HttpManager.post("/api/unsubscribes/v1/PcOrApp-addUnsubscribe")
                .upJson(jsonObject.toString()))
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String bean) {
                        try {
                            JSONObject obj=new JSONObject(bean);
                            // optInt yields 0 for a missing state, which falls to the default
                            // branch and toasts msg.
                            int state=obj.optInt("state");
                            String msg=obj.optString("msg");
                            switch (state){
                                case 1:
                                    //申请成功
                                    showSuccessDialog();
                                    break;
                                // Has no statements of its own, so 107 falls through and is
                                // handled like 109.
                                case 107:

                                case 109:
                                    //未登录
                                    showNoLogin();
                                    break;
                                // Every state other than 1, 107 and 109 shows the server message
                                // and leaves the form open for another try.
                                default:
                                    showToast(msg);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void showSuccessDialog(){
        // A local dialog captured by all three listeners; close, back and confirm each close it
        // and finish the activity, so every way out of the dialog also leaves the screen.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_club_unsubscribe_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成
                successDialog.close();
                finish();
            }
        });


        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

}

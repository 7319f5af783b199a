/*
 * Sends a club leave request built from the typed reason, the "orderId" extra as objectId, and
 * type 14. Tapping the toolbar's submit button starts the request, but only when the reason is not
 * empty. The reply is parsed by hand, and a state of 1 opens a success dialog. Closing that dialog
 * in any way ends the activity, so the screen stays open until the server confirms.
 */
package com.elveza.app.ui.activity.club;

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
import com.elveza.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：退团申请
 */

public class QuitClubActivity extends BaseActivity {

    /**
     * Read from the "orderId" extra and sent as objectId of the unsubscribe request.
     */
    private String id;
    /**
     * Null until the first confirmed request; showSuccessDialog builds it lazily.
     */
    private DialogUtil successDialog;

    @BindView(R.id.reason_et)
    EditText reasonEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_quit_club;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is absent, id stays null and is still put into the request.
        id = getIntent().getStringExtra("orderId");

        toolbar.setTitle("退团申请");
        toolbar.addRightImageButton(R.drawable.icon_bar_submit, 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is read at tap time, so the text as it stands when the user taps is
                // what gets sent.
                String resaon = reasonEt.getText().toString();
                // An empty reason sends nothing and only shows a toast.
                if(!TextUtils.isEmpty(resaon)) {
                    cancelRequest(resaon);
                } else {
                    showToast("请输入您的退团理由");
                }
            }
        });
    }

    private void cancelRequest(String resaon) {
        BaseJsonObject request = new BaseJsonObject();
        // The puts share one try, so a JSONException stops the remaining puts, yet the request
        // below is still sent with whatever keys were added.
        try {
            request.put("objectId", id);
            request.put("type", 14);
            request.put("reason", resaon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is taken as a raw String and parsed in onSuccess. There is no onError override
        // here, so failures go to ProgressSubscriber's default handling.
        HttpManager.post("/api/unsubscribes/v1/PcOrApp-addUnsubscribe")
                .upJson(request.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // A reply that is not valid JSON throws here, and the exception is
                            // only printed. No dialog appears, and the form stays open for another
                            // try.
                            JSONObject jsonObject = new JSONObject(json);
                            // optInt returns 0 when "state" is missing, so only an explicit state
                            // of 1 opens the success dialog; any other reply shows nothing.
                            int state = jsonObject.optInt("state");
                            if(state == 1) {
                                showSuccessDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showSuccessDialog() {
        // The dialog is created once and reused if it is shown again.
        if(successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_club_unsubscribe_success);
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setWH(-1, -1);
            // close, back and confirm all do the same thing: they close the dialog and finish this
            // screen, leaving the form.
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    // finish follows close, so the dialog is dismissed before the activity goes
                    // away.
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    finish();
                }
            });
        }
        successDialog.show();
    }

}

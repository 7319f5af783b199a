/*
 * Shows a centred authentication-success dialog. Its confirm button closes the dialog and opens
 * SafetyActivity. The back and close buttons only close it.
 */
package com.elveza.app.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.elveza.app.R;
import com.elveza.app.ui.activity.SafetyActivity;

public class DialogUtils {
    /**
     * 认证成功弹出
     */
    public static void showAuthDialog(Activity activity) {
        // Each call builds a new DialogUtil, so repeated calls stack separate dialogs.
        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setContentView(R.layout.dialog_auth_success);
        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWH(-1, -1);
        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the launch, so it is gone when the user later
                // returns to this activity.
                dialogUtil.close();
                Router.newIntent(activity).to(SafetyActivity.class).launch();
            }
        });
        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.show();
    }
}

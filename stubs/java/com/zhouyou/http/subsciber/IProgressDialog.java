// Stand-in for RxEasyHttp's IProgressDialog (not served by the registry).
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}

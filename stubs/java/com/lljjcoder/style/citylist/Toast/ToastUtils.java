// Stand-in for CityPicker's (lljjcoder citypickerview, not served by the registry) toast helper: only the member this
// app calls. Shows the text in a short Android toast.
package com.lljjcoder.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {
    private static final int SHOW_DELAY_MILLIS = 200;

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the field and shows the keyboard, a moment later when delay is set (e.g. in a dialog just shown). */
    public static void showKeyboard(final EditText editText, boolean delay) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        if (delay) {
            editText.postDelayed(show, SHOW_DELAY_MILLIS);
        } else {
            show.run();
        }
    }
}

/*
 * Builds a loading dialog from the xdroid_loading_dialog style and layout, keeps the spinner and
 * text views, and lets callers change the text or tint the spinner while it is shown.
 */
package cn.droidlover.xdroidmvp.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.R;

/**
 * Loading dialog: a spinner over a line of text (加载中... until setLoadingText). Back cancels
 * it; touches outside do not.
 */
public class RxDialogLoading extends Dialog {

    /**
     * Both views are looked up once in the constructor; if the layout lacked either id,
     * findViewById returns null and the setters below would throw.
     */
    private ProgressBar progressBar;
    private TextView loadingText;

    public RxDialogLoading(Context context) {
        super(context, R.style.xdroid_loading_dialog);
        setContentView(R.layout.xdroid_dialog_loading);
        progressBar = findViewById(R.id.xdroid_loading_progress);
        loadingText = findViewById(R.id.xdroid_loading_text);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void setLoadingColor(int color) {
        // color is an ARGB value such as 0xFF2196F3, not a resource id; valueOf applies it to
        // every view state.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}

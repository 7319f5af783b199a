// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
// A dialog built in code by its builders: a title, the builder's content and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    public abstract static class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
        protected Context mContext;
        protected QMUIDialog mDialog;
        protected String mTitle;
        protected final List<QMUIDialogAction> mActions = new ArrayList<>();

        public QMUIDialogBuilder(Context context) {
            this.mContext = context;
        }

        public T setTitle(String title) {
            this.mTitle = title;
            return (T) this;
        }

        public T addAction(String text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return (T) this;
        }

        /** Adds the builder's own views between the title and the actions. */
        protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

        public QMUIDialog create() {
            mDialog = new QMUIDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int pad = dp(mContext, 16);
            root.setPadding(pad, pad, pad, pad / 2);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(Color.BLACK);
                root.addView(title);
            }
            onCreateContent(mDialog, root);
            if (!mActions.isEmpty()) {
                LinearLayout bar = new LinearLayout(mContext);
                bar.setGravity(Gravity.END);
                for (int i = 0; i < mActions.size(); i++) {
                    bar.addView(mActions.get(i).buildView(mContext, mDialog, i));
                }
                root.addView(bar);
            }
            mDialog.setContentView(root, new ViewGroup.LayoutParams(dp(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            return mDialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        protected CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setPadding(0, dp(mContext, 12), 0, dp(mContext, 12));
                parent.addView(message);
            }
        }
    }

    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        protected EditText mEditText;
        private String mPlaceholder;
        private int mInputType = android.text.InputType.TYPE_CLASS_TEXT;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            this.mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            this.mInputType = inputType;
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mEditText.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            mEditText.setHint(mPlaceholder);
            mEditText.setInputType(mInputType);
            parent.addView(mEditText);
        }
    }

    /** A list of items, one of them marked checked; a click calls the listener with its index. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private int mCheckedIndex = -1;
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.mCheckedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.mItems = items;
            this.mListener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            for (int i = 0; i < mItems.length; i++) {
                TextView item = new TextView(mContext);
                item.setText(mItems[i]);
                item.setPadding(0, dp(mContext, 12), 0, dp(mContext, 12));
                item.setTextColor(i == mCheckedIndex ? Color.parseColor("#ff8342") : Color.DKGRAY);
                item.setSelected(i == mCheckedIndex);
                final int index = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedIndex = index;
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                parent.addView(item);
            }
        }
    }

    /** Content given by the subclass, inside a ScrollView. */
    public abstract static class AutoResizeDialogBuilder extends QMUIDialogBuilder<AutoResizeDialogBuilder> {

        public AutoResizeDialogBuilder(Context context) {
            super(context);
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView parent);

        /**
         * No height fitting happens here: the content is only wrapped in a ScrollView, whereas the
         * library's builder resizes the scroll area to fit the window as the screen or keyboard
         * changes.
         */
        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(onBuildContent(dialog, scrollView));
            parent.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

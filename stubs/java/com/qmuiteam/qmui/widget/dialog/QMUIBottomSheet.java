// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
// A dialog at the bottom of the screen with a list of items built in code; a click on an item
// reports it (the checked item is marked when the sheet marks them).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomListSheetBuilder {
        private final Context context;
        private final boolean needRightMark;
        private final List<String> items = new ArrayList<>();
        private int checkedIndex = -1;
        private OnSheetItemClickListener listener;

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        public BottomListSheetBuilder(Context context) {
            this(context, true);
        }

        public BottomListSheetBuilder(Context context, boolean needRightMark) {
            this.context = context;
            this.needRightMark = needRightMark;
        }

        public BottomListSheetBuilder addItem(String text) {
            items.add(text);
            return this;
        }

        public BottomListSheetBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            final LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            for (int i = 0; i < items.size(); i++) {
                final TextView item = new TextView(context);
                item.setPadding(pad, pad, pad, pad);
                item.setGravity(Gravity.CENTER);
                item.setTag(items.get(i));
                final int position = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkedIndex = position;
                        mark(list);
                        if (listener != null) {
                            listener.onClick(sheet, v, position, items.get(position));
                        }
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mark(list);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            sheet.setContentView(scroll);
            return sheet;
        }

        private void mark(LinearLayout list) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView item = (TextView) list.getChildAt(i);
                boolean checked = needRightMark && i == checkedIndex;
                // The checked row is shown by adding a check character to its text and tinting it,
                // where the library draws a separate mark image at the row's end.
                item.setText(checked ? items.get(i) + "  ✓" : items.get(i));
                item.setTextColor(checked ? Color.parseColor("#ff8342") : Color.DKGRAY);
            }
        }
    }
}

// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
// A vertical list of sections; each section has an optional title and its rows, which report clicks.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public QMUICommonListItemView createItemView(CharSequence title) {
        return createItemView(null, title, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_NONE);
    }

    public QMUICommonListItemView createItemView(Drawable image, CharSequence title, String detailText, int orientation, int accessoryType) {
        QMUICommonListItemView item = new QMUICommonListItemView(getContext());
        item.setContent(image, title, detailText, orientation);
        item.setAccessoryType(accessoryType);
        return item;
    }

    public static class Section {
        private final Context context;
        private CharSequence title;
        private final List<QMUICommonListItemView> items = new ArrayList<>();
        private final List<OnClickListener> listeners = new ArrayList<>();

        public Section(Context context) {
            this.context = context;
        }

        public Section setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Section addItemView(QMUICommonListItemView itemView, OnClickListener listener) {
            items.add(itemView);
            listeners.add(listener);
            return this;
        }

        /**
         * In this stub, addTo only appends the plain grey title (or a 12 dp gap when no title is
         * set) and the rows with their click listeners; QMUI also gives each row its section
         * background and separators, which the stub leaves out.
         */
        public void addTo(QMUIGroupListView groupListView) {
            float density = context.getResources().getDisplayMetrics().density;
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.GRAY);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                titleView.setPadding((int) (16 * density), (int) (12 * density), 0, (int) (6 * density));
                groupListView.addView(titleView);
            } else {
                View gap = new View(context);
                groupListView.addView(gap, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (12 * density)));
            }
            for (int i = 0; i < items.size(); i++) {
                QMUICommonListItemView item = items.get(i);
                if (listeners.get(i) != null) {
                    item.setOnClickListener(listeners.get(i));
                }
                groupListView.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}

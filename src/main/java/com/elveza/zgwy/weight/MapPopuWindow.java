/*
 * A popup that shows a selectable list of key/value maps in a vertical RecyclerView and forwards
 * item clicks to the caller's listener. The constructor builds the list and sizes it. set then
 * configures the window and makes a release below the list dismiss it. ListAdapter highlights the
 * row whose "key" equals the chosen id.
 */
package com.elveza.zgwy.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapPopuWindow extends PopupWindow {

    private View mMenuView;
    private ListAdapter adapter;
    private Button cameraBtn;
    private Button photoBtn;
    private Button cancelBtn;
    private Context context;

    /**
     * Callers use this to reach setSelectItem and mark the current choice.
     */
    public ListAdapter getAdapter() {
        return adapter;
    }

    public MapPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener itemsOnClick, ArrayList<Map<String, String>> list) {
        this(context, itemsOnClick, list, 0);
    }

    /**
     * A style of 0 turns animation off. Any exception during setup is caught and printed, which
     * can leave the window only partly configured.
     */
    public MapPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener itemsOnClick, ArrayList<Map<String, String>> list, int style) {
        this.context = context;
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.select_popuwindow, null);
            final PRecyclerView recyclerView = mMenuView.findViewById(R.id.pop_layout);
            recyclerView.verticalLayoutManager(context);
            View pop_list_item = inflater.inflate(R.layout.select_popuwindow_list_item, null);
            adapter = new ListAdapter(R.layout.select_popuwindow_list_item, list);
            adapter.setOnItemClickListener(itemsOnClick);
            recyclerView.setAdapter(adapter);
            int heights = 0;
            int count = adapter.getItemCount();
            // The loop adds up to count × 45dp in pixels.
            for (int i = 0; i < count; i++) {
                heights += QMUIDisplayHelper.dpToPx(45);
            }
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // One extra pixel per item is added. Example: 10 items at 90px each gives 910px. On a
            // 1280px screen the cap below lowers this to 768px.
            layoutParams.height = heights + (1 * (adapter.getItemCount()));

            if (layoutParams.height > QMUIDisplayHelper.getScreenHeight(context) * 0.6) {
                layoutParams.height = (int) (QMUIDisplayHelper.getScreenHeight(context) * 0.6);
            }

            recyclerView.setLayoutParams(layoutParams);
            recyclerView.requestLayout();
            set(style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 实例化popupWindow
    private void set(int style) {

        this.setContentView(mMenuView);
        // The window is 20dp narrower than the screen. The height follows the list height set
        // above.
        int w = (int) (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dpToPx(20));
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, such as back, before the views underneath.
        this.setFocusable(true);

        if (style != 0) {
            this.setAnimationStyle(style);
        } else {
            this.setAnimationStyle(0);
        }
        // 设置选择框控件的触摸监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int height = mMenuView.findViewById(R.id.pop_layout).getBottom();
                    int y = (int) event.getY();

                    // A release whose y lies below the list's bottom edge, measured in the content
                    // view's coordinates, dismisses the popup. Returning true consumes every touch
                    // on the content view.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();// 消失
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
    }

    public class ListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        /**
         * An empty string means no row is highlighted until setSelectItem is called.
         */
        private String selectId = "";

        public ListAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {

            TextView textView = helper.getView(R.id.text);
            textView.setText(item.get("value"));

            // Each map must have a "key" entry, or this call throws NullPointerException. A match
            // shows the select marker and the theme text colour.
            if (item.get("key").equals(selectId)) {
                helper.setVisible(R.id.select, true);
                textView.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                helper.setVisible(R.id.select, false);
                textView.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
        }

        public void setSelectItem(String selectId) {
            this.selectId = selectId;
            // Every row is rebound, so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }
    }

}

/*
 * Shows a popup list of key/value maps, one row per map showing its "value" text, and marks the
 * row whose "key" equals the selected id. The constructor inflates the layout, gives the adapter
 * the caller's click listener, sizes the list from its item count and then calls set to configure
 * the window. Callers change the marked row through getAdapter().setSelectItem. A touch released
 * below the list dismisses the popup.
 */
package com.elveza.app.weight;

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
import com.elveza.app.R;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapPopuWindow extends PopupWindow{
    private Context context;
    private View mMenuView;
    private Button photoBtn, cameraBtn, cancelBtn;
    private ListAdapter adapter;

    public MapPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener listener, ArrayList<Map<String,String>> listData) {
        // An anim of 0 means no animation style.
        this(context,listener, listData, 0);
    }

    public MapPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener listener, ArrayList<Map<String,String>> listData, int anim) {
        this.context = context;
        // Any exception here is printed and swallowed; if it happens before set, the window has no
        // content view.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.select_popuwindow,null);
            PRecyclerView recyclerView = mMenuView.findViewById(R.id.pop_layout);
            recyclerView.verticalLayoutManager(context);
            View inflate = inflater.inflate(R.layout.select_popuwindow_list_item, null);
            adapter = new ListAdapter(R.layout.select_popuwindow_list_item,listData);
            adapter.setOnItemClickListener(listener);
            recyclerView.setAdapter(adapter);
            int itemCount = adapter.getItemCount();
            int dpToPx = 0;
            // The list height is 45dp per item plus one pixel per item: 3 items at a density where
            // 45dp is 135px give 408px.
            for (int i = 0; i < itemCount; i++) {
                dpToPx += QMUIDisplayHelper.dpToPx(45);
            }
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = dpToPx + itemCount * 1;
            // Cap the list height at 60% of the screen
            if (layoutParams.height > QMUIDisplayHelper.getScreenHeight(context) * 0.6) {
                // On a 1920px-tall screen the list is capped at 1152px, and the list scrolls
                // beyond that.
                layoutParams.height = (int) (QMUIDisplayHelper.getScreenHeight(context) * 0.6);
            }
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.requestLayout();
            set(anim);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void set(int anim) {
        this.setContentView(mMenuView);
        // The popup width is the screen width less 20dp in total, and its height wraps the
        // content.
        this.setWidth(QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dpToPx(20));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        if (anim == 0) {
            this.setAnimationStyle(0);
        } else {
            this.setAnimationStyle(anim);
        }
        // Dismiss when a touch is released below the list
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The touch y is in the root view's coordinates, the same space as the list's
                    // bottom edge.
                    int height = mMenuView.findViewById(R.id.pop_layout).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returning true consumes every touch that reaches the root view.
                return true;
            }
        });
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * The adapter is an inner class so it can read colors through the popup's context.
     */
    public class ListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        /**
         * Empty until setSelectItem is called, so no row is marked at first.
         */
        private String selectId = "";

        public ListAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map<String, String> item) {
            TextView tv = helper.getView(R.id.text);
            tv.setText(item.get("value"));
            // Each map must contain "key", or this throws NullPointerException.
            if (item.get("key").equals(selectId)) {
                helper.setVisible(R.id.select,true);
                tv.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                helper.setVisible(R.id.select,false);
                tv.setTextColor(context.getResources().getColor(R.color.common_text_color));
            }
        }

        public void setSelectItem(String s) {
            selectId = s;
            // A full rebind lets the previously marked row revert to the normal color as well.
            notifyDataSetChanged();
        }
    }

}

/*
 * Builds a full-screen popup that lists filter options, given as a list of string maps, in a
 * vertical recycler view, and hands item clicks to the caller's listener. The constructor inflates
 * the layout, binds a FiltrateAdapter, sizes the list to its items, then calls set to configure
 * the window and its dismissal on a tap below the list. Callers show the window themselves and can
 * reach the adapter through getAdapter.
 */
package com.elveza.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.R;
import com.elveza.commonlib.adapter.FiltrateAdapter;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class SelectPopuWindow extends PopupWindow {

    private View mMenuView;
    private Button photoBtn, cameraBtn, cancelBtn;
    private FiltrateAdapter adapter;

    private Context context;

    /**
     * Passes animation style 0, which PopupWindow treats as no window animation.
     */
    public SelectPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener onItemClickListener, ArrayList<Map<String, String>> jsonArray) {
        this(context, onItemClickListener, jsonArray, 0);
    }

    public SelectPopuWindow(Context context, BaseQuickAdapter.OnItemClickListener onItemClickListener, ArrayList<Map<String, String>> jsonArray, int animationStyle) {
        super();
        this.context = context;
        // Any failure while building the view is printed and swallowed, so if it happens before
        // set runs the window is left without content or size.
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.select_popuwindow, null);
            PRecyclerView mRecyclerView = mMenuView.findViewById(R.id.pop_layout);
            mRecyclerView.verticalLayoutManager(context);

            inflater.inflate(R.layout.select_popuwindow_list_item, null);
            adapter = new FiltrateAdapter(R.layout.select_popuwindow_list_item, jsonArray);
            adapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(adapter);

            // Each row counts as 45dp: the loop adds dpToPx(45) once per item and one pixel per
            // item is added below, e.g. 3 items at density 2 give 3*90 + 3 = 273px.
            int height = 45;
            int itemsAmount = adapter.getItemCount();
            int popHeight = 0;
            for (int i = 0; i < itemsAmount; i++) {
                popHeight = popHeight + QMUIDisplayHelper.dpToPx(height);
            }
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = popHeight + itemsAmount * 1;
            // 列表高度最多占屏幕高度的60%
            if (layoutParams.height > QMUIDisplayHelper.getScreenHeight(context) * 0.6) {
                // The cast truncates, so on a 1920px-tall screen a long list is capped at 1152px
                // and scrolls inside that height.
                layoutParams.height = (int) (QMUIDisplayHelper.getScreenHeight(context) * 0.6);
            }
            mRecyclerView.setLayoutParams(layoutParams);
            mRecyclerView.requestLayout();


            set(animationStyle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the window full-screen size so its semi-transparent background covers the screen
     * around the list, which is what lets taps below the list reach the root view's touch
     * listener.
     */
    private void set(int animationStyle) {
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置动画效果
        if (animationStyle != 0) {
            this.setAnimationStyle(animationStyle);
        } else {
            this.setAnimationStyle(0);
        }
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses only on ACTION_UP when the touch's y lies below the list's bottom
                // edge; touches inside or above the list do nothing here.
                try {
                    View myLayout = mMenuView.findViewById(R.id.pop_layout);
                    int height = myLayout.getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning true claims the gesture from ACTION_DOWN onward, which is needed for
                // that gesture's ACTION_UP to be delivered to this listener.
                return true;
            }
        });

    }

    /**
     * Returns null if construction failed before the adapter was created.
     */
    public FiltrateAdapter getAdapter() {
        return adapter;
    }
}

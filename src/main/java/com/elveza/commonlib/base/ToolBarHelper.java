/*
 * Builds a screen's root view: a vertical LinearLayout that first gets the inflated toolbar layout
 * (unless the toolbar is hidden) and then the caller's layout. The constructor runs these steps in
 * that order, so with a toolbar the toolbar layout is child 0 and the user view is child 1.
 * Callers take the root from getContentView and the top bar from getToolBar to set titles.
 * getToolBar returns null when the helper was built with the toolbar hidden, because initToolBar
 * never ran.
 */
package com.elveza.commonlib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.elveza.commonlib.R;

public class ToolBarHelper {
    //上下文对象
    private Context mContext;
    //底部视图
    private LinearLayout mContentView;
    //整个toolbar
    private QMUITopBar mToolBar;
    //用户定义视图
    private View mUserView;
    private LayoutInflater mInflater;
    private boolean isAddLine = true;
    private boolean hidenToolBar = false;

    public ToolBarHelper(Context context, int layoutId, boolean hidenToolBar, boolean isAddLine) {
        this.mContext = context;
        this.hidenToolBar = hidenToolBar;
        this.isAddLine = isAddLine;
        mInflater = LayoutInflater.from(mContext);
        initContentView();//初始化底部视图
        if (!hidenToolBar) {
            initToolBar();//初始化toolbar
        }
        initUserView(layoutId);//初始化用户自定义视图
    }

    private void initContentView() {
        mContentView = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setLayoutParams(params);
    }

    //初始化toolbar
    private void initToolBar() {
        // Inflating with mContentView as the root attaches the toolbar layout to it and returns
        // that root, so the cast applies to the container itself and topbar is looked up inside
        // it.
        ViewGroup toolbar = (LinearLayout) mInflater.inflate(R.layout.toolbar, mContentView);
        mToolBar = toolbar.findViewById(R.id.topbar);
        mToolBar.setSubTitle(" ");
    }

    //初始化用户定义的视图
    public void initUserView(int layoutId) {
        //将布局转化为view并添加到viewGroup中。
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params;
        // Both branches add the view the same way, filling the parent in both directions.
        if (hidenToolBar) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentView.addView(mUserView, params);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentView.addView(mUserView, params);
        }

    }

    //获取最外层的view
    public LinearLayout getContentView() {
        return mContentView;
    }

    public void setHiden() {
        // Removes whichever view sits at child index 1; when the toolbar is shown, that is the
        // user view added after the toolbar layout.
        mContentView.removeViewAt(1);
    }

    public View getmUserView() {
        return mUserView;
    }

    //获取toolbar 用于更改title
    public QMUITopBar getToolBar() {
        return mToolBar;
    }


    public void hidenToolBar(boolean hiden) {
        // Only stores the flag. initUserView reads it on its next call, but the toolbar choice
        // made in the constructor is not redone.
        this.hidenToolBar = hiden;
    }

    public void setAddLine(boolean isAdd) {
        this.isAddLine = isAdd;
    }
}

/*
 * Sets up a screen with a two-tab header bound to a ViewPager and a drop-down menu popup anchored
 * under the title bar. initData styles the status bar, pairs each tab title with its own page
 * fragment through a FragmentAdapter, and links the tab segment to the pager. The popup is built
 * on first use and toggled by each later call, and its last entry opens the code scanner. The
 * status bar helper made in initData is released in onDestroy.
 */
package com.elveza.zgwy.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.CircleAddMenuAdapter;
import com.elveza.zgwy.adapter.FragmentAdapter;
import com.elveza.zgwy.ui.fragment.circle.CircleHotFragment;
import com.zbar.lib.ActivityScanerCode;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends XFragment {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.contentViewPager)
    ViewPager viewPager;

    private ImmersionBar mImmersionBar;
    private FragmentAdapter adapter;
    private PopupWindow popupWindow;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dark status bar icons over the title colour. The helper is kept in a field so onDestroy
        // can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.title_bg_color).init();
        // This local list shadows the title view field, so inside this method title means the tab
        // titles, while the popup anchors on the field.
        List<String> title = new ArrayList<>();
        title.add("热门");
        title.add("关注");
        List<Fragment> fragments = new ArrayList<>();
        // Each title gets its own CircleHotFragment instance, added in the same order as the
        // titles.
        fragments.add(new CircleHotFragment());
        fragments.add(new CircleHotFragment());
        adapter = new FragmentAdapter(getChildFragmentManager(),title,fragments);
        viewPager.setAdapter(adapter);

        // Tabs are added in title order before the segment is linked to the pager, so tab i and
        // page i correspond.
        for (int i = 0 ; i < title.size() ; i ++){
            mTabSegment.addTab(new QMUITabSegment.Tab(title.get(i)));
        }
        mTabSegment.setupWithViewPager(viewPager);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
    }

    /**
     * The popup and its menu are built on the first call only and reused afterwards. Each call
     * then shows it if hidden and dismisses it if showing.
     */
    private void initPopu(){
        if (popupWindow == null){
            popupWindow = new PopupWindow(getContext());
            //设置宽高
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            //设置popupwindow内容
            View view = LayoutInflater.from(getContext()).inflate(R.layout.circle_add_popup_layout,null);
            PRecyclerView recyclerView = (PRecyclerView) view.findViewById(R.id.recyclerview);
            recyclerView.verticalLayoutManager(context);
            // Entries are matched to actions by index, so reordering this list changes which entry
            // opens the scanner.
            List<String> list = new ArrayList<>();
            list.add("发表话题");
            list.add("发表动态 ");
            list.add("发现好友");
            list.add("扫一扫");
            CircleAddMenuAdapter adapter = new CircleAddMenuAdapter(R.layout.circle_add_popup_layout_item,list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only index 3, the last entry, has an action. Every tap, handled or not,
                    // closes the popup.
                    switch (position) {
                        case 3:
                            Router.newIntent(context).to(ActivityScanerCode.class).launch();

                            break;
                    }
                    popupWindow.dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
            popupWindow.setContentView(view);

            //设置透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

            popupWindow.setOutsideTouchable(false);

            //设置可以获取焦点
            popupWindow.setFocusable(true);

        }
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }else {
            // getWidth() returns the WRAP_CONTENT value of -2, not a measured width, so the
            // content view is measured and its measured width is used for the offset.
            View contentView = popupWindow.getContentView();
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The x offset puts the popup's right edge 60dp in from the screen's right edge.
            // Example, with the title at the screen's left edge: a 1080px screen, 300px content
            // and 60dp = 180px give 1080 - 300 - 180 = 600px.
            popupWindow.showAsDropDown(title, QMUIDisplayHelper.getScreenWidth(context) - contentView.getMeasuredWidth() - QMUIDisplayHelper.dpToPx(60), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}

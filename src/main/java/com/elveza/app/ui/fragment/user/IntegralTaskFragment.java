/*
 * Builds a static task list with a QMUI group list view. Five rows, each with an icon, a title, a
 * points text, a horizontal layout and a chevron, are split into two titled sections: the first
 * three rows and the last two. All rows share one click listener, which reads the clicked row's
 * title text.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseListFragment;

/**
 * 积分任务
 */

public class IntegralTaskFragment extends BaseListFragment {

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;

    @Override
    public void initData(Bundle savedInstanceState) {
        initGroupListView();
    }

    private void initGroupListView() {
        // One listener serves every row. The instanceof check lets only item rows through, and
        // their title text selects the case.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof QMUICommonListItemView) {
                    CharSequence text = ((QMUICommonListItemView) v).getText();
                    switch (text.toString()) {
                        case "":
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        // createItemView takes the icon, the title, the detail text, the orientation and the
        // accessory type, in that order.
        QMUICommonListItemView item1 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "每日签到", "获得5积分", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Only the first row is marked with a red dot.
        item1.showRedDot(true);
        QMUICommonListItemView item2 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "每日分享", "获得5积分", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView item3 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "兑换电影票", "获得25积分", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUICommonListItemView item4 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "配送服务完成", "获得100积分", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView item5 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher), "加入社团", "获得50积分", QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);


        // Sections appear in the order they are added, so the daily section sits above the
        // advanced one.
        QMUIGroupListView.newSection(getContext())
                .setTitle("日常任务")
                .addItemView(item1, onClickListener)
                .addItemView(item2, onClickListener)
                .addItemView(item3, onClickListener)
                .addTo(groupListView);
        QMUIGroupListView.newSection(getContext())
                .setTitle("高级任务")
                .addItemView(item4, onClickListener)
                .addItemView(item5, onClickListener)
                .addTo(groupListView);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain R.id.groupListView, which initData uses immediately.
        return R.layout.fragment_integral_task_layout;
    }
}

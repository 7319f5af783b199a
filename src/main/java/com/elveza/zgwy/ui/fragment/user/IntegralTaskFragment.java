/*
 * Builds a grouped list of point-earning tasks in a QMUIGroupListView. initData calls
 * initGroupListView, which creates five chevron items, each with the launcher icon, a title and a
 * points detail. It adds the first three items to a daily section and the last two to an advanced
 * section, and all five share one click listener.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.zgwy.R;

public class IntegralTaskFragment extends BaseListFragment {


    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_task_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initGroupListView();
    }

    private void initGroupListView(){
        // One listener serves every item and tells them apart by the item's title text, and the
        // instanceof check ignores any view that is not a list item.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof QMUICommonListItemView) {
                    CharSequence text = ((QMUICommonListItemView) v).getText();
                    switch (text.toString()){
                        case "":
                            break;
                        default:

                            break;
                    }
                }
            }
        };
        QMUICommonListItemView item1 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher),
                "每日签到", "获得5积分",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Only the first item shows a red dot.
        item1.showRedDot(true);
        QMUICommonListItemView item2 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher),
                "每日分享", "获得5积分",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView item3 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher),
                "兑换电影票", "获得25积分",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView item4 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher),
                "配送服务完成", "获得100积分",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView item5 = groupListView.createItemView(getResources().getDrawable(R.mipmap.ic_launcher),
                "加入社团", "获得50积分",
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Items appear within each section in the order of the addItemView calls, and the sections
        // appear in the order their addTo calls run.
        QMUIGroupListView.newSection(getContext()).setTitle("日常任务")
                .addItemView(item1, onClickListener)
                .addItemView(item2, onClickListener)
                .addItemView(item3, onClickListener)
                .addTo(groupListView);

        QMUIGroupListView.newSection(getContext()).setTitle("高级任务")
                .addItemView(item4, onClickListener)
                .addItemView(item5, onClickListener)
                .addTo(groupListView);

    }
}

/*
 * Builds the message settings screen as one grouped section with three switch rows. The rows are
 * for new message notifications, sound and vibration. Each row gets its switch and a change
 * listener, and then all three are added to the group list in the same order as the titles.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;

public class MessageSettingActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("消息设置");
        initMenuList();
    }

    private void initMenuList() {
        // The three rows take their labels from this array by index 0, 1 and 2, in the same order
        // they are added to the section below.
        String[] titles = new String[]{"接受新消息通知","声音提醒","震动提醒"};
        QMUICommonListItemView receive = groupListView.createItemView(titles[0]);
        // The switch accessory type is set before getSwitch() is called, so the row has a switch
        // to attach the listener to.
        receive.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        receive.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        QMUICommonListItemView sound = groupListView.createItemView(titles[1]);
        sound.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        sound.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        QMUICommonListItemView vibration = groupListView.createItemView(titles[2]);
        vibration.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        vibration.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // The rows appear in the order they are added, and null is passed as the click listener
        // for each row.
        QMUIGroupListView.newSection(activity)
                .addItemView(receive, null)
                .addItemView(sound, null)
                .addItemView(vibration, null)
                .addTo(groupListView);
    }
}

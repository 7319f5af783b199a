/*
 * Builds the message settings screen as one section of three rows (new-message notification, sound
 * and vibration). Each row carries a switch accessory with its own change listener, and the rows
 * are added to the group list in the order they are created.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;

/**
 * ================================================
 * 消息设置
 * ================================================
 */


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

    /**
     * 消息设置列表
     */
    private void initMenuList() {
        // Each row is created with its label and given ACCESSORY_TYPE_SWITCH, which supplies the
        // toggle returned by getSwitch; the other two rows repeat this pattern.
        QMUICommonListItemView accountAndSecurity = groupListView.createItemView("接受新消息通知");
        accountAndSecurity.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        accountAndSecurity.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        QMUICommonListItemView bindAccount = groupListView.createItemView("声音提醒");
        bindAccount.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        bindAccount.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        QMUICommonListItemView aboutWechat = groupListView.createItemView("震动提醒");
        aboutWechat.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        aboutWechat.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });


        // The second argument to addItemView is the row's click listener; passing null leaves each
        // row without one, so only the switches react to input.
        QMUIGroupListView.newSection(activity)
                .addItemView(accountAndSecurity, null)
                .addItemView(bindAccount, null)
                .addItemView(aboutWechat, null)
                .addTo(groupListView);

    }
}

/*
 * Shows a screen titled 订单详情 from the layout activity_my_course_info_finish, and adds a delete
 * icon button on the toolbar's right side under the local id 102.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;

public class MyCourseInfoFinishActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course_info_finish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("订单详情");
        int deleteId = 102;
        toolbar.addRightImageButton(R.drawable.icon_delete, deleteId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}

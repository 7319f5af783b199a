/*
 * Shows enrolment notices in one paged list by placing RecruitMessagePageListFragment, created
 * with 0 and "-", in the container.
 */
package com.elveza.app.ui.activity.training;

import android.os.Bundle;

import com.elveza.app.R;
import com.elveza.app.ui.fragment.train.RecruitMessagePageListFragment;
import com.elveza.commonlib.base.BaseActivity;

/**
 * 招生信息: every venue's enrolment notices ("-" = no venue filter) in one paged list.
 */
public class RecruitMessageListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_recruit_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("招生信息");
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recruit_message_container, RecruitMessagePageListFragment.newInstance(0, "-"))
                    .commit();
        }
    }
}

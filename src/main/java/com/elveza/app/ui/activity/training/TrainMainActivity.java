package com.elveza.app.ui.activity.training;

import android.os.Bundle;
import android.text.TextUtils;

import com.elveza.app.R;
import com.elveza.app.ui.fragment.TrainFragment;
import com.elveza.commonlib.base.BaseActivity;

/**
 * 培训: the training home (courses, teachers, enrolment notices) under a top bar whose title is
 * the menu entry's name ("title").
 */
public class TrainMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(TextUtils.isEmpty(title) ? "培训" : title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.train_main_container, new TrainFragment())
                    .commit();
        }
    }
}

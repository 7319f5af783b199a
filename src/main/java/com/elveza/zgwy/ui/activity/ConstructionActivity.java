/*
 * Shows the activity_construction layout and only sets the toolbar title.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;

public class ConstructionActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_construction;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
          toolbar.setTitle("艺术交流");
    }
}

/*
 * Shows the activity_organization_details layout, with nothing loaded or bound in initData.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;

/**
 * 机构详情
 */

public class OrganizationDetailsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_organization_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}

/*
 * Screen showing the city selection layout; initData is empty, so nothing is loaded or bound.
 */
package com.elveza.zgwy.ui.activity;

import android.os.Bundle;

import com.elveza.commonlib.base.BaseActivity;
import com.elveza.zgwy.R;

public class CitySelectActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}

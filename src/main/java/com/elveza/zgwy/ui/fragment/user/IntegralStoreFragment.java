/*
 * Extends BaseListFragment with a layout id of 0 and an initData that sets nothing up.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.os.Bundle;

import com.elveza.commonlib.base.BaseListFragment;

public class IntegralStoreFragment extends BaseListFragment {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

}

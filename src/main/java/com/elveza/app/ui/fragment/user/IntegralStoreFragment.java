/*
 * A list fragment whose layout id is 0 and whose initData does nothing.
 */
package com.elveza.app.ui.fragment.user;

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

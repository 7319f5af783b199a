package com.elveza.commonlib.interfaces;

import android.view.View;

public interface MyItemClickListener {

    /**
     * 点击事件
     *
     * @param view     点击的View
     * @param position 点击的位置
     */
    void onItemClick(View view, int position);
}

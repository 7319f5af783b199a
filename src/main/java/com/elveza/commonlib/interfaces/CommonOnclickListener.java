package com.elveza.commonlib.interfaces;

/**
 * 列表点击: the position of the clicked row and its item.
 */
public interface CommonOnclickListener {

    void onClick(int position, Object item);
}

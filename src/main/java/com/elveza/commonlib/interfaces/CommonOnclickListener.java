package com.elveza.commonlib.interfaces;

/**
 * A tap on a row of an adapter, with the row's position and its item.
 */
public interface CommonOnclickListener {

    void onClick(int position, Object o);
}

/*
 * Bus event carrying one integer index; getTag returns the fixed tag 3 for every instance.
 */
package com.elveza.commonlib.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class IntEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 3;
    }

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}

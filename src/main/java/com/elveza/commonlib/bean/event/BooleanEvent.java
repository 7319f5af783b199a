/*
 * Carries a single Boolean through the IBus event bus under tag 8; index stays null until it is
 * set.
 */
package com.elveza.commonlib.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class BooleanEvent implements IBus.IEvent {

    private Boolean index;

    public Boolean getIndex() {
        return index;
    }

    public void setIndex(Boolean index) {
        this.index = index;
    }

    @Override
    public int getTag() {
        return 8;
    }
}

package com.elveza.commonlib.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Carries one string on the bus (a search keyword, a selected date...).
 */
public class StringEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 4;
    }

    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}

package com.elveza.commonlib.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * 扫码签到结果 (EventBus): which kind of order was scanned (index: the object type code, e.g. 15
 * activity), which list tab asked for it (pageKey), whether it worked (state 1) and the use time.
 * Also an RxBus event (zgwy MyCourse1Fragment listens for it there).
 */
public class OrderSignEvent implements IBus.IEvent {

    private int index;
    private int pageKey;
    private int state;
    private String useTime;

    @Override
    public int getTag() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public int getPageKey() {
        return pageKey;
    }

    public int getState() {
        return state;
    }

    public String getUseTime() {
        return useTime;
    }
}

package com.elveza.commonlib.bean.event;

/**
 * 扫码签到结果 (EventBus): which kind of order was scanned (index: the object type code, e.g. 15
 * activity), which list tab asked for it (pageKey), whether it worked (state 1) and the use time.
 */
public class OrderSignEvent {

    private int index;
    private int pageKey;
    private int state;
    private String useTime;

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

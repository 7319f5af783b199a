package com.elveza.commonlib.bean.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.elveza.commonlib.bean.UploadBean;

import java.util.List;

/**
 * Posted by UploadUtil when an upload finishes: the uploaded files, the tag the caller gave, and the
 * caller's local class name (mKey).
 */
public class UploadEvent implements IBus.IEvent {

    private List<UploadBean> data;
    private int tag;
    private String mKey;

    public List<UploadBean> getData() {
        return data;
    }

    public void setData(List<UploadBean> data) {
        this.data = data;
    }

    @Override
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }
}

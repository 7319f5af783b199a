package com.qcloud.live.interfaces;

/**
 * Tap on a row's like box in the followed-rooms list: the box's new state and the row position.
 */
public interface IAttentionListOnCheckListener {
    void OnCheck(boolean isChecked, int position);
}

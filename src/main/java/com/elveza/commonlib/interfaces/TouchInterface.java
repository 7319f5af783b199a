package com.elveza.commonlib.interfaces;

public interface TouchInterface {

    /**
     * 当ItemTouchHelper滑动移动的时候
     *
     * @param fromPosition 移动前的起始位置
     * @param toPosition   移动到的结束位置
     */
    void  onMove(int fromPosition, int toPosition);

}

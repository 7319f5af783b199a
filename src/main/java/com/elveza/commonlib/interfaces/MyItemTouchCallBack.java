package com.elveza.commonlib.interfaces;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the user drag the rows of a grid to reorder them (a long press starts the drag); each step of
 * the drag is handed to the adapter's TouchInterface.onMove. Rows cannot be swiped away.
 */
public class MyItemTouchCallBack extends ItemTouchHelper.Callback {

    private final TouchInterface touchInterface;

    public MyItemTouchCallBack(TouchInterface touchInterface) {
        this.touchInterface = touchInterface;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        touchInterface.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

package com.elnonia.russbraypro.helper;

/**
 * What an ItemTouchHelper callback tells a list's adapter: a row dragged to a new place, or
 * swiped away.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}

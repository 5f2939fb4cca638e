/*
 * Adapter hooks a dragging grid uses to reorder and hide items.
 */
package com.zendavel.agency.widget;

public interface DragGridBaseAdapter {
    public void reorderItems(int oldPosition, int newPosition);

    public void setHideItem(int hidePosition);
}

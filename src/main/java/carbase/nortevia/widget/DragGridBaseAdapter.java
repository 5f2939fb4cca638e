/*
 * Adapter hooks for a drag grid: move an item between positions, and hide the item at a position.
 */
package carbase.nortevia.widget;

public interface DragGridBaseAdapter {
	public abstract void reorderItems(int oldPosition, int newPosition);
	
	public abstract void setHideItem(int hidePosition);
}

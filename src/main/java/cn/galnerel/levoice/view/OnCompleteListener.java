/*
 * Called by DragListView each time a drag ends with a finger release.
 */
package cn.galnerel.levoice.view;

/**
 * DragListView 拖动排序完成的回调
 */
public interface OnCompleteListener {
	void onComplete();
}

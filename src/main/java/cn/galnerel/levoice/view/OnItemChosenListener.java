/*
 * Receives the text and index of the item picked in StringListPopup.
 */
package cn.galnerel.levoice.view;

/**
 * StringListPopup 选中一项时回调：所选文字与其位置
 */
public interface OnItemChosenListener {

	void onItemChosen(String item, int position);
}

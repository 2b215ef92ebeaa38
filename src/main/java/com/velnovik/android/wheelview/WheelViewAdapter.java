package com.velnovik.android.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a wheel its item views.
 */
public interface WheelViewAdapter {

	/**
	 * Rows outside 0 to count-1 are asked for with getEmptyItem.
	 */
	int getItemsCount();

	/** View of the item at index, reusing convertView when it is not null. */
	View getItem(int index, View convertView, ViewGroup parent);

	/** View for a row outside the items, reusing convertView when it is not null. */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Observers are told through onChanged when the shown items change, for example after
	 * setTextColor.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}

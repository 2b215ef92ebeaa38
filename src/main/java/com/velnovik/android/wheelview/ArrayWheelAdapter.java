/*
 * Serves the items of an array to a wheel as single-line, centred TextViews. Each row's padding,
 * size and colour are reapplied whenever a row is bound, whether the view is new or reused, so a
 * colour set through setTextColor reaches every row drawn afterwards. Observers registered by the
 * wheel are told of a colour change through onChanged, which lets the wheel redraw.
 */
package com.velnovik.android.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over an array: each item is shown as its toString() in a centred text row.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private static final int TEXT_SIZE_SP = 24;
	private static final int ROW_PADDING_DP = 8;

	private final Context context;
	private final T[] items;
	private int textColor = Color.BLACK;
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/** Colour of the item texts; redraws the wheel. */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		// Iterates over a copy, so an observer may unregister itself inside onChanged without
		// upsetting the loop.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
			observer.onChanged();
		}
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index outside the array yields null rather than an exception.
		if (index < 0 || index >= items.length) {
			return null;
		}
		TextView view = row(convertView);
		T item = items[index];
		// A null element shows as an empty row.
		view.setText(item == null ? "" : item.toString());
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = row(convertView);
		view.setText("");
		return view;
	}

	private TextView row(View convertView) {
		// A convertView that is not a TextView is ignored and a new view is made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// Converts 8 dp to pixels for the current screen: at density 2 this gives 16 px above and
		// below the text.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP,
				context.getResources().getDisplayMetrics());
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		view.setTextColor(textColor);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}

package com.velnovik.android.wheelview;

/**
 * A run of wheel item indexes: first and count. The empty range contains nothing.
 */
public class ItemsRange {
	private final int first;
	private final int count;

	public ItemsRange() {
		this(0, 0);
	}

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	/** Index of the last item in the range. */
	public int getLast() {
		// For the empty range (0, 0) this is -1, so contains is false for every index.
		return first + count - 1;
	}

	public int getCount() {
		return count;
	}

	public boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}

/*
 * Caches a row's title and subtitle text views and its action button.
 */
package cn.galnerel.levoice.adapter;

import android.widget.Button;
import android.widget.TextView;

final class TextButtonHolder {
	TextView titleTv, subTv;
	Button actionBtn;
}

/*
 * Read-only adapter over a list the caller provides, drawing each draw record as a single TextView
 * line.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.LotteryRecordBean;

import java.util.List;

/**
 * 抽奖记录：每行是三张卡的号码，中奖（flag 为 1）的行带上得到的乐币
 */
public class LotteryRecordAdapter extends BaseAdapter {

	private final List<LotteryRecordBean> records;
	private final Context context;

	public LotteryRecordAdapter(List<LotteryRecordBean> records, Context context) {
		// The caller's list is kept as-is, not copied, so a change to it shows only after
		// notifyDataSetChanged.
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public LotteryRecordBean getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		LotteryRecordBean record = records.get(position);
		// For example, onces 3, second 5, third 7 with flag 1 and coin 20 gives "3  5  7  +20" in
		// the coin color; any other flag shows "3  5  7" in gray.
		String text = record.getOnces() + "  " + record.getSecond() + "  " + record.getThird();
		if (1 == record.getFlag()) {
			text += "  +" + record.getCoin();
			row.setTextColor(context.getResources().getColor(R.color.lv_coinPlus_color));
		} else {
			row.setTextColor(context.getResources().getColor(R.color.grayTextColor));
		}
		row.setText(text);
		return row;
	}
}

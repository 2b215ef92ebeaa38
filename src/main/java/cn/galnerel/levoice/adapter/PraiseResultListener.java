/*
 * After a praise request finishes, raises the stored count of the item at the saved position,
 * marks it praised and refreshes the list.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.OnDoneListener;

class PraiseResultListener implements OnDoneListener {
	
	final CollectionPraiseClickListener owner;
	
	private final int position;
	
	PraiseResultListener(CollectionPraiseClickListener adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onDone() {
		MarketDataBean mdb = owner.adapter.getItem(position);
		String praiseString = mdb.getPraise();
		if (!TextUtils.isEmpty(praiseString)) {
			// A count of "7" becomes "8"; an empty count leaves both the count and the praised
			// flag unchanged, and non-numeric text throws.
			int praise = Integer.parseInt(praiseString) + 1;
			mdb.setPraise(praise + "");
			mdb.setIs_praise("1");
		}
		owner.adapter.notifyDataSetChanged();
	}

}

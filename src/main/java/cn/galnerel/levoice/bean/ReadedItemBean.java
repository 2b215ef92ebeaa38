/*
 * Records the id of an item the user has opened, and turns it into ContentValues keyed by _id for
 * database storage.
 */
package cn.galnerel.levoice.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

/**用于存取已经读过的，也就是已经点击过的item数据**/

public class ReadedItemBean extends BaseBean<ReadedItemBean>{
	
	private static final long serialVersionUID = -2406189441075634352L;
	private String itemId;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public String toString() {
		return "ReadedItemBean [itemId=" + itemId + "]";
	}

	@Override
	public ContentValues bean2Values() {

		ContentValues values = new ContentValues();
		// TextUtils.isEmpty is true for null or an empty string, so an unset id gives an empty
		// ContentValues with no _id key, while id "42" gives {_id=42}.
		if (!TextUtils.isEmpty(getItemId())) {
			values.put("_id", getItemId()); 
		}
		return values;

	}

	@Override
	public ReadedItemBean cursor2Bean(Cursor cursor) {
		return null;
	}

	@Override
	public ReadedItemBean values2Bean(ContentValues values) {
		return null;
	}




}

/*
 * Scrolls the address book list when a side-bar letter is touched, finding the row through the
 * activity's adapter.
 */
package cn.galnerel.levoice.activity;

import com.velnovik.android.sortlistview.SideBar;

class AddressBookSideBarListener implements SideBar.OnTouchingLetterChangedListener {
	
	private AddressBookActivity activity;
	
	AddressBookSideBarListener(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character of the touched letter is looked up. A position of -1 means no
		// row matches, so the list stays where it is.
		int position = activity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}

}

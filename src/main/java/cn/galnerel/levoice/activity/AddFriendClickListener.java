package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

/**
 * The address-book row of the add-friend page: opens the friends matched from the phone's
 * address book.
 */
class AddFriendClickListener implements View.OnClickListener {
	final AddFriendActivity activity;

	AddFriendClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// activityContext is the add-friend page itself, set in HHBaseActivity.onCreate.
		activity.startActivity(new Intent(activity.activityContext, AddressBookActivity.class));
	}
}

/*
 * Filters the address book list as the user types in a search field. After each edit it either
 * warns that no contacts are loaded, restores the full contact list, or narrows it with
 * ContactFilter and hands the result to the activity's adapter. It reads and writes the activity's
 * filteredContacts, searchResults and adapter fields directly, so those must be set up before the
 * watcher is attached. Only afterTextChanged reacts; the other two callbacks are empty.
 */
package cn.galnerel.levoice.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.galnerel.levoice.search.ContactFilter;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ToastUtils;

import java.util.ArrayList;

class AddressBookSearchWatcher implements TextWatcher
{
    final AddressBookActivity activity;

    AddressBookSearchWatcher(AddressBookActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        // With no contacts loaded there is nothing to filter, so the keyboard is hidden and a
        // short failure toast is shown instead.
        if ((this.activity.filteredContacts == null) || (this.activity.filteredContacts.isEmpty()))
        {
            ImageIntents.hideSoftInput(this.activity);
            ToastUtils.showToast(this.activity.activityContext, "暂无联系人", false);
        }
        else
        {
            String key = s.toString();
            if (TextUtils.isEmpty(key))
            {
                this.activity.adapter.setSortModels(this.activity.filteredContacts);
            }
            else
            {
                this.activity.searchResults = new ArrayList();
                this.activity.searchResults = ContactFilter.filterContacts(key, this.activity.filteredContacts);
                this.activity.adapter.setSortModels(this.activity.searchResults);
                this.activity.searchResults = null;
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence key, int start, int before, int count)
    {
    }
}

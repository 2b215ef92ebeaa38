/*
 * Loads a group's children on demand: when a clicked group has no data yet, it asks the activity
 * for that group's resource detail, passing the group's id, position and clicked view.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.widget.ExpandableListView;

import cn.galnerel.levoice.bean.MaterialDetailClassBean;

class MaterialDetailGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	private MaterialDetailActivity activity;
	
	MaterialDetailGroupClickListener(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (activity.groups.get(groupPosition).getData() == null
				|| activity.groups.get(groupPosition).getData().isEmpty()) {
			activity.requestResourceDetail("1", activity.groups.get(groupPosition).getId(), groupPosition, v);
		}
		// Returning false leaves the click unconsumed, so the ExpandableListView still expands or
		// collapses the group itself.
		return false;
	}

}

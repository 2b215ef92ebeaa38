/*
 * Switches the face pager to another face set when an item in the type strip is tapped. It maps
 * the item's delegateId drawable to one of FaceConversion's page lists and rebuilds the pager.
 */
package cn.galnerel.levoice.face;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.R;


class FaceTypeClickListener implements AdapterView.OnItemClickListener {
	final ContentInputView view;
	
	FaceTypeClickListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Reset so that onItemClick reads from the first page of the rebuilt pager.
		this.view.currentPage = 0;
		@SuppressWarnings("unchecked")
		int flag = (Integer) this.view.faceTypeData.get(position).get("delegateId");
		// A delegateId with no case leaves the current face set and pager as they are.
		switch (flag) {
			case R.drawable.f021:
				this.view.faceGroups = FaceConversion.getInstance().emojiPages;
				this.view.initFacePager();
				break;
			case R.drawable.wp008:
				this.view.faceGroups = FaceConversion.getInstance().emoji1Pages;
				this.view.initFacePager();
				break;
			case R.drawable.ww020:
				this.view.faceGroups = FaceConversion.getInstance().emoji2Pages;
				this.view.initFacePager();
				break;
		}
	}

}

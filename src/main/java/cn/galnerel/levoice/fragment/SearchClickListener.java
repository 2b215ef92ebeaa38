/*
 * Opens the resource search screen from the material library. It passes search_type searchLocal
 * when the local tab is current and searchOnline otherwise, plus a searchType extra naming this
 * caller.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.ResourceSearchActivity;

class SearchClickListener implements View.OnClickListener {
	final MaterialLibraryFragment fragment;
	SearchClickListener(MaterialLibraryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// 资源搜索
		Intent intent = new Intent(fragment.activity,
				ResourceSearchActivity.class);

		if (MaterialLibraryTab.LOCAL == fragment.currentTab) {
			// 搜索本地资源
			intent.putExtra("search_type", "searchLocal");
		} else {
			intent.putExtra("search_type", "searchOnline");
		}
		intent.putExtra("searchType", "MaterialLibraryFragment");
		fragment.startActivity(intent);
	}
}

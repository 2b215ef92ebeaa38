/*
 * Wraps an inflated search bar made of a text field, a delete icon, a back icon and a search
 * button. Setters forward click listeners to those children, and helpers read or set the field
 * text. In the layout editor nothing is inflated and the child fields stay null.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galnerel.levoice.R;

public class SearchEditView extends LinearLayout {

	private LinearLayout container;
	private EditText searchEdit;
	private ImageView deleteIcon, backIcon;
	private Button searchButton;

	public SearchEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			container = (LinearLayout) View.inflate(context,
					R.layout.lv_search_view, null);
			addView(container);
			searchEdit = (EditText) container.findViewById(R.id.lv_searchEdit);
			//删除按钮
			deleteIcon = (ImageView) container.findViewById(R.id.lv_deleteIv);
			backIcon = (ImageView) container.findViewById(R.id.lv_search_backBtn);
			//确认按钮
			searchButton = (Button) container.findViewById(R.id.lv_searchSearchBtn);
		}
	}

	/**
	 * Strips leading and trailing whitespace, so input made only of spaces returns an empty
	 * string.
	 */
	public String getSearchText() {
		return searchEdit.getText().toString().trim();
	}

	public void setText(String text) {
		searchEdit.setText(text);
	}

	public void setDeleteClickListener(OnClickListener listener) {
		deleteIcon.setOnClickListener(listener);
	}
	public void setBackClickListener(OnClickListener listener) {
		backIcon.setOnClickListener(listener);
	}

	public void setSearchClickListener(OnClickListener listener) {
		searchButton.setOnClickListener(listener);
	}

	/**
	 * Has the same effect as setText.
	 */
	public void setSearchText(String name) {
		searchEdit.setText(name);
		
	}

}

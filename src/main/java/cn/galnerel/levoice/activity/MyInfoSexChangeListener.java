/*
 * Maps the checked sex radio button to the activity's sex code: "1" for the man button and "0" for
 * the woman button. Any other id leaves the code unchanged.
 */
package cn.galnerel.levoice.activity;

import android.widget.RadioGroup;

import cn.galnerel.levoice.R;

class MyInfoSexChangeListener implements RadioGroup.OnCheckedChangeListener {

	private MyInfoActivity activity;

	MyInfoSexChangeListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.lv_my_info_sex_man:
			// 保存男性
			activity.sex = "1";
			break;

		case R.id.lv_my_info_sex_woman:
			// 保存女性
			activity.sex = "0";
			break;
		}
	}

}

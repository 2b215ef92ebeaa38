/*
 * Shows and edits the signed-in user's profile. loadData fills each field from appSettings, and
 * submitInfo posts the edited values to the modinfo endpoint. Widget lookup, data filling and
 * listener wiring are split across initView, loadData and bindEvents. showDatePicker and
 * submitInfo are package-private and not called inside this class. Each listener object built in
 * bindEvents is given this activity. A birthday dialog seeds its picker with a fixed default date.
 * A result from the phone-binding screen swaps the bind prompt for the phone number.
 */
package cn.galnerel.levoice.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.ToastUtils;

import android.util.Patterns;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人资料
 */
public class MyInfoActivity extends HHBaseActivity {

	private TitleLayout titleLayout;

	private Button completeButton;

	EditText nickEdit, signatureEdit, emailEdit, addressEdit;
	TextView birthdayTv;
	private TextView idTv, sexTv, phoneTv;
	private TextView boundPhoneTv;
	private RadioGroup sexGroup;
	/**
	 * birthdayText holds the picker's date string, starting from initDefaultDate. sex holds the
	 * sex code read from settings and is sent as the sex parameter in submitInfo.
	 */
	String birthdayText, sex;
	private String nick, address, phoneNumber, birthday, email;// 昵称,地址,手机号码,生日,邮箱

	private DatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the superclass onCreate runs, so these views already exist for
		// anything the superclass does during its own onCreate.
		setContentView(R.layout.lv_my_info_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(MyInfoActivity.this);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.lv_my_info_title);
		completeButton = (Button) findViewById(R.id.lv_my_info_complete_btn);

		nickEdit = (EditText) findViewById(R.id.lv_myinfo_nick_et);
		signatureEdit = (EditText) findViewById(R.id.lv_myinfo_signature_et);
		sexTv = (TextView) findViewById(R.id.lv_myinfo_sex_tv);
		birthdayTv = (TextView) findViewById(R.id.lv_myinfo_birthday_tv);
		idTv = (TextView) findViewById(R.id.lv_my_info_ID_tv);
		emailEdit = (EditText) findViewById(R.id.lv_myinfo_email_et);
		phoneTv = (TextView) findViewById(R.id.lv_myinfo_phone_tv);
		addressEdit = (EditText) findViewById(R.id.lv_myinfo_address_et);

		sexGroup = (RadioGroup) findViewById(R.id.lv_myinfo_sex_rg);
		boundPhoneTv = (TextView) findViewById(R.id.lv_myinfo_bound_phone_tv);
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		//判断是否获取签名焦点
		Bundle bundle = getIntent().getExtras();
		// Any non-empty SETTING_FOCUS extra moves focus straight to the signature field. A missing
		// or empty extra leaves focus as the layout sets it.
		if(bundle != null && !TextUtils.isEmpty(bundle.getString("SETTING_FOCUS"))){
			signatureEdit.setFocusable(true);
			signatureEdit.setFocusableInTouchMode(true);
			signatureEdit.requestFocus();
		}
		
		// 显示手机号码
		phoneNumber = appSettings.getUserPhone();
		// With no stored phone, the bind prompt is shown in place of the phone text.
		// onActivityResult reverses this once binding reports back with code 56.
		if (TextUtils.isEmpty(phoneNumber)) {
			boundPhoneTv.setVisibility(View.VISIBLE);
			phoneTv.setVisibility(View.GONE);
		} else {
			boundPhoneTv.setVisibility(View.GONE);
			phoneTv.setVisibility(View.VISIBLE);
		}
		titleLayout.setTitle(getResources().getString(R.string.lv_personal_myInfo));
		idTv.setText(appSettings.getUserId());
		nick = appSettings.getUserName();
		if (!TextUtils.isEmpty(nick)) {
			nickEdit.setText(nick);
			// Puts the cursor after the existing nick so typing appends to it.
			nickEdit.setSelection(nick.length());
		} else {
			nickEdit.setHint(R.string.lv_my_info_nick_hint);

		}
		sex = appSettings.getUserSex();
		// Code "-1" offers the radio group for a choice. "1" and "0" show a fixed label instead.
		// Any other value, including empty, leaves both views at their layout visibility.
		if (!TextUtils.isEmpty(sex) && "-1".equals(sex)) {
			sexTv.setVisibility(View.GONE);
			sexGroup.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(sex) && "1".equals(sex)) {
			sexTv.setVisibility(View.VISIBLE);
			sexGroup.setVisibility(View.GONE);
			sexTv.setText("男");
		} else if (!TextUtils.isEmpty(sex) && "0".equals(sex)) {
			sexTv.setVisibility(View.VISIBLE);
			sexGroup.setVisibility(View.GONE);
			sexTv.setText("女");
		}

		birthday = appSettings.getUserBirthday();
		if (!TextUtils.isEmpty(birthday)) {
			birthdayTv.setText(birthday);
		} else {
			// A hint is not text, so with no stored birthday getText stays empty and submitInfo
			// leaves out the birthday parameter.
			birthdayTv.setHint(R.string.lv_my_info_birthday_hint);
		}
		email = appSettings.getUserEmail();
		if (!TextUtils.isEmpty(email)) {
			emailEdit.setText(email);
		} else {
			emailEdit.setHint(R.string.lv_my_info_email_hint);
		}
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneTv.setText(phoneNumber);
		} else {
			// Only a hint is set when no phone is stored; phoneTv was already hidden above in that
			// case.
			phoneTv.setHint(R.string.lv_my_info_phone_hint);
		}
		address = appSettings.getUserAddress();
		if (!TextUtils.isEmpty(address)) {
			addressEdit.setText(address);
		} else {
			addressEdit.setHint(R.string.lv_my_info_address_hint);
		}

		String bio = appSettings.getUserTag();
		if (!TextUtils.isEmpty(bio)) {
			signatureEdit.setText(bio);
			signatureEdit.setSelection(bio.length());
		} else {
			signatureEdit.setHint(R.string.lv_my_info_signature_hint);
		}
	}

	/**
	 * 绑定事件
	 */
	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new MyInfoBackListener(MyInfoActivity.this));
		birthdayTv.setOnClickListener(new MyInfoEditListener(MyInfoActivity.this));
		sexGroup.setOnCheckedChangeListener(new MyInfoSexChangeListener(MyInfoActivity.this));
		completeButton.setOnClickListener(new MyInfoClickListener(MyInfoActivity.this));
		boundPhoneTv.setOnClickListener(new MyInfoRegisterClickListener(MyInfoActivity.this));
	}

	/**
	 * 显示日期选择器
	 */
	final void showDatePicker() {
		// A new picker view and dialog are built on each call, so the picker always opens at the
		// default date rather than the last pick.
		View view = View.inflate(activityContext, R.layout.hh_date_picker_dialog, null);
		datePicker = (DatePicker) view.findViewById(R.id.hh_date_picker);
		initDefaultDate();
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
		builder.setTitle("选择生日");
		builder.setView(view);
		builder.setPositiveButton("确认", new MyInfoConfirmDialogListener(MyInfoActivity.this));
		builder.setNegativeButton("取消", new MyInfoDismissDialogListener(MyInfoActivity.this));
		builder.create().show();
	}

	private void initDefaultDate() {
		int year = 1990;
		int moth = 1;
		int day = 1;
		// Builds "1990-1-1", with no zero padding on month or day.
		birthdayText = new StringBuilder(String.valueOf(year)).append("-").append(moth).append("-").append(day).toString();
		// DatePicker counts months from zero, so month 1 is passed as 0 to show January.
		datePicker.init(year, moth - 1, day, new MyInfoDateChangeListener(MyInfoActivity.this));
	}

	/**
	 * 提交信息
	 */
	final void submitInfo() {
		RequestParamsBuilder requestParamsBuilder = new RequestParamsBuilder();
		requestParamsBuilder.addParam("hhptoken", appSettings.getUserToken());
		// An empty nick is left out of the request. tag, by contrast, is always sent, even as an
		// empty string.
		if (!TextUtils.isEmpty(nickEdit.getText().toString())) {
			requestParamsBuilder.addParam("name", nickEdit.getText().toString());
		}
		requestParamsBuilder.addParam("tag", signatureEdit.getText().toString());
		if (!TextUtils.isEmpty(birthdayTv.getText().toString())) {
			requestParamsBuilder.addParam("birthday", birthdayTv.getText().toString());
		}
		if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
			requestParamsBuilder.addParam("site", addressEdit.getText().toString());
		}
		String strEmail = emailEdit.getText().toString();
		// A non-empty email that fails the platform email pattern stops here with a toast, before
		// any request. The builder is local, so the parameters already added are dropped. An empty
		// email passes and is sent as an empty string.
		if(!TextUtils.isEmpty(strEmail) && !Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()){
			ToastUtils.showToast(activityContext, "邮箱格式不正确", false);
			return;
		}
		requestParamsBuilder.addParam("email", emailEdit.getText().toString());
		requestParamsBuilder.addParam("sex", sex);

		String url = "http://api.voiceapp.example/index.php?m=app&c=user&a=modinfo";
		// MyInfoSaveCallback receives this activity and handles the server reply.
		cacheManager.post(url, requestParamsBuilder, new MyInfoSaveCallback(this, "MyInfoActivity", activityContext, true));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard on any touch that no view consumed. Returning true marks the event as
		// handled.
		ImageIntents.hideSoftInput(this);
		return true;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only result code 56 is acted on. If it arrives without data, the phone row is shown with
		// whatever text or hint it already had.
		if (56 == resultCode) {
			boundPhoneTv.setVisibility(View.GONE);
			phoneTv.setVisibility(View.VISIBLE);
			if (data != null) {
				phoneTv.setText(data.getStringExtra("phoneNum"));
			}
		}
	}
}

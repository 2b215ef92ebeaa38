/*
 * Runs either new-account sign-up or phone binding for a signed-in user, chosen by the "type"
 * extra. Sign-up fetches a code through requestVerifyCode, then calls createHhpid. Binding calls
 * boundPhone instead, which also sends the user token. Dialing codes are offered through a
 * StringListPopup built from areaList. Each request carries the current letterCode field, and the
 * listener and callback classes receive this activity.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.StringListPopup;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 注册页面
 */
public class RegisterActivity extends HHBaseActivity {

	private RelativeLayout rootView;

	private TitleLayout titleLayout;

	EditText authCodeEt;

	EditText phoneEt;

	/**
	 * 获取验证码
	 */
	Button getCodeBtn;

	/**
	 * 下一步
	 */
	private Button nextBtn;

	private CheckBox agreementCb;

	/**
	 * 用户协议
	 */
	private TextView agreementTv;

	private LinearLayout agreementLl;

	/**
	 * Defaults to "86" in loadData, matching the first entry of areaList.
	 */
	String countryCode;

	/**
	 * True only when the Intent's "type" extra is exactly "MyInfoActivity".
	 */
	boolean boundMode = false;

	/**
	 * Sent as lettercode by createHhpid and boundPhone, holding whatever value it has when the
	 * request is built.
	 */
	String letterCode;

	ArrayList<String> areaList;

	StringListPopup loadingDialog;

	TextView areaCodeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_register_layout);

		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(RegisterActivity.this);

	}

	@Override
	protected void initView() {

		rootView = (RelativeLayout) findViewById(R.id.registerRootView);

		titleLayout = (TitleLayout) findViewById(R.id.lv_register_titlelayout);

		getCodeBtn = (Button) findViewById(R.id.lv_register_get_authcode_btn);

		nextBtn = (Button) findViewById(R.id.lv_register_next_btn);

		phoneEt = (EditText) findViewById(R.id.lv_register_phone_et);

		authCodeEt = (EditText) findViewById(R.id.lv_register_authcode_et);

		agreementTv = (TextView) findViewById(R.id.lv_register_agreementTv);

		agreementCb = (CheckBox) findViewById(R.id.lv_register_agreement_cb);

		areaCodeTv = (TextView) findViewById(R.id.lv_register_phone_area_tv);

		agreementLl = (LinearLayout) findViewById(R.id.lv_register_agreement_ll);

	}

	@Override
	protected void loadData() {

		countryCode = "86";

		setViewBackground(rootView, R.drawable.lv_all_bg);

		loadingDialog = new StringListPopup(activityContext);

		areaList = new ArrayList<String>();

		// Each entry joins a region name and its dialing code after a plus sign, as in "香港+852".
		areaList.add("中国+86");
		areaList.add("香港+852");
		areaList.add("澳门+853");
		areaList.add("台湾+886");

		final String intentType = getIntent().getStringExtra("type");

		// A null or any other type keeps sign-up mode.
		if ("MyInfoActivity".equals(intentType)) {

			boundMode = true;

		}

		// Binding mode changes the title and button text and hides the agreement row; sign-up mode
		// sets them back and shows the row.
		if (boundMode) {

			titleLayout.setTitle(R.string.lv_bound_phont_title);

			nextBtn.setText(R.string.lv_bound_phont_bound);

			agreementLl.setVisibility(View.GONE);

		} else {

			titleLayout.setTitle(R.string.lv_register_title);

			nextBtn.setText(R.string.lv_register_next);

			agreementLl.setVisibility(View.VISIBLE);

		}

	}

	@Override
	protected void bindEvents() {

		titleLayout.setLeftClickListener(new RegisterBackClickListener(this));

		getCodeBtn.setOnClickListener(new RegisterClickListener(this));

		nextBtn.setOnClickListener(new RegisterSubmitClickListener(
				RegisterActivity.this));

		agreementCb.setOnCheckedChangeListener(new EmptyCheckedChangeListener(
				RegisterActivity.this));

		agreementTv.setOnClickListener(new ShowDialogClickListener(
				RegisterActivity.this));

		areaCodeTv.setOnClickListener(new ShowPopupClickListener(this));

		loadingDialog.setListener(new AreaCodeSelectListener(this));

	}

	// 拦截用户的返回键
	@Override
	public void onBackPressed() {

		// In binding mode the screen just closes. In sign-up mode LoginActivity is started first.
		// super.onBackPressed then runs in both cases.
		if (boundMode) {

			finish();

		} else {

			startPage(null, LoginActivity.class);

		}

		super.onBackPressed();

	}

	/**
	 * 请求注册的验证码接口
	 * 
	 * @param phoneNumber
	 * @param countrynum
	 */
	void requestVerifyCode(String phoneNumber, String countrynum) {

		// 存放接口的字段
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		// 设置填写对应的参数
		paramsBuilder.addParam("countrynum", countrynum);

		// countrynum is sent before phonenum; the code request needs no user token.
		paramsBuilder.addParam("phonenum", phoneNumber);

		cacheManager.post("http://server.example/index.php?m=app&c=user&a=get_code", paramsBuilder,
				new AuthCodeCallback(RegisterActivity.this,
						RegisterActivity.class.getSimpleName(),
						activityContext, true));

	}

	/**
	 * 用电话号码和验证码生成账号
	 * 
	 * @param phoneNumber
	 * @param authCode
	 */
	void createHhpid(String phoneNumber, String authCode, String countryNum) {

		// 存放接口的字段
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		// 设置填写对应的参数
		paramsBuilder.addParam("phonenum", phoneNumber);

		// numcode holds the code the user typed, and lettercode holds the letterCode field.
		paramsBuilder.addParam("numcode", authCode);

		paramsBuilder.addParam("lettercode", letterCode);

		paramsBuilder.addParam("countrynum", countryNum);

		cacheManager.post("http://server.example/index.php?m=app&c=user&a=create_hhpid", paramsBuilder,
				new RegisterSuccessCallback(RegisterActivity.this,
						RegisterActivity.class.getSimpleName(),
						activityContext, true));

	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(RegisterActivity.this);

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(RegisterActivity.this);

	}

	@Override
	protected void onDestroy() {
		recycleView(rootView);

		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that no child view consumed reach the activity here. They hide the soft
		// keyboard, and returning true marks them as handled.
		ImageIntents.hideSoftInput(RegisterActivity.this);

		return true;

	}

	final void boundPhone(String telnum, String captchaStr, String countryNum) {

		// 存放接口的字段
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		// 设置填写对应的参数
		paramsBuilder.addParam("phonenum", telnum);

		paramsBuilder.addParam("numcode", captchaStr);

		paramsBuilder.addParam("lettercode", letterCode);

		paramsBuilder.addParam("countrynum", countryNum);

		// Unlike createHhpid, binding adds the user token, since it attaches the phone to an
		// existing account.
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		cacheManager.post("http://server.example/index.php?m=app&c=user&a=bound_phone_new", paramsBuilder,
				new BindPhoneCallback(RegisterActivity.this,
						RegisterActivity.class.getSimpleName(),
						activityContext, true));

	}
}

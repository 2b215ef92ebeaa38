/*
 * loadData reads the ShareContentBean and takes the WeChat API only if the application reports
 * WeChat registered, and bindEvents gives each of the four buttons its own listener. WeChat
 * sharing happens in two steps: the share icon is loaded asynchronously, then shareWeixinImage
 * wraps the voice URL in a webpage message and sends it. A share is recorded through
 * ActionApi.shareDynamic only when the SDK accepts the request, with "3" for a friend, "4" for the
 * timeline and "2" for Weibo.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.ShareContentBean;
import cn.galnerel.levoice.http.ActionApi;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 分享页：从底部滑出，分享到微信好友、微信朋友圈或新浪微博。分享内容随 "SHARE_CONTENT" 传入；
 * 分享的来源页、类型和作品id由打开者记在HHApplication上，分享发出后用
 * c=user_dynamic&a=add_share_dynamic 记一次分享（ActionApi.shareDynamic），来源页据此把分享数加一。
 */
public class ShareActivity extends HHBaseActivity {

	private View weixinView, timelineView, weiboView, cancelView;

	ShareContentBean shareContent;
	/**
	 * Null until the application reports WeChat registered or registerWeixin runs;
	 * shareWeixinImage fetches it when it is still missing.
	 */
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_share_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		weixinView = findViewById(R.id.lv_shareWeixinTv);
		timelineView = findViewById(R.id.lv_shareTimelineTv);
		weiboView = findViewById(R.id.lv_shareWeiboTv);
		cancelView = findViewById(R.id.lv_shareCancelBtn);
	}

	@Override
	protected void loadData() {
		shareContent = (ShareContentBean) getIntent().getSerializableExtra("SHARE_CONTENT");
		if (((HHApplication) getApplicationContext()).isWxRegistered()) {
			wxApi = ((HHApplication) getApplicationContext()).getWxApi();
		}
	}

	@Override
	protected void bindEvents() {
		weixinView.setOnClickListener(new ShareChannelOneClickListener(this));
		timelineView.setOnClickListener(new ShareChannelTwoClickListener(this));
		weiboView.setOnClickListener(new ShareWeiboClickListener(this));
		cancelView.setOnClickListener(new ShareCloseClickListener(this));
	}

	/**
	 * 向微信注册本应用
	 */
	void registerWeixin() {
		wxApi = ((HHApplication) getApplicationContext()).getWxApi();
	}

	/**
	 * 分享到微信：先取缩略图（应用的分享图标），取到后由ShareImageLoadListener发出分享
	 * 
	 * @param timeline
	 *            true 分享到朋友圈，false 分享给好友
	 */
	void shareToWeixin(boolean timeline) {
		imageLoader.loadImage("drawable://" + R.drawable.lv_share_icon,
				new ShareImageLoadListener(this, timeline));
	}

	/**
	 * 带缩略图的网页分享发给微信
	 */
	void shareWeixinImage(Bitmap thumb, boolean timeline) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareContent.getVoiceUrl();
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = shareTitle();
		message.description = shareDescription();
		message.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		// WXSceneTimeline posts to the timeline and WXSceneSession sends to one chat.
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// loadData may have left wxApi null, so it is fetched here before sending.
		if (wxApi == null) {
			registerWeixin();
		}
		// sendReq reports whether the request was handed to WeChat, not whether the user finished
		// sharing, so the share is recorded when the request is sent.
		if (wxApi.sendReq(req)) {
			ActionApi.shareDynamic(cacheManager, "ShareActivity", activityContext,
					appSettings, timeline ? "4" : "3");
		}
	}

	/**
	 * 分享到新浪微博：文字加链接
	 */
	void shareToWeibo() {
		// A Weibo API is created and registered on every share, using the app key read from
		// config.
		IWeiboShareAPI weiboApi = WeiboShareSDK.createWeiboAPI(activityContext,
				ImageIntents.getConfigValue(activityContext, "WEIBO_APPKEY"));
		weiboApi.registerApp();
		TextObject text = new TextObject();
		text.text = shareDescription() + " " + shareContent.getVoiceUrl();
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = text;
		SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id of this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.multiMessage = message;
		if (weiboApi.sendRequest(req)) {
			ActionApi.shareDynamic(cacheManager, "ShareActivity", activityContext,
					appSettings, "2");
		}
		// The page closes whether or not the request was sent.
		closeShare();
	}

	private String shareTitle() {
		// Null or empty content falls back to the default WeChat title string.
		return TextUtils.isEmpty(shareContent.getContent()) ? getString(R.string.lv_shareApp2WechatTitle)
				: shareContent.getContent();
	}

	private String shareDescription() {
		// Null or empty describe text falls back to the default share text.
		return TextUtils.isEmpty(shareContent.getDescribe()) ? getString(R.string.lv_share_content)
				: shareContent.getDescribe();
	}

	/**
	 * 关闭分享页，向下滑出
	 */
	void closeShare() {
		finish();
		// Called right after finish so the exit uses the slide-down animation instead of the
		// default one.
		overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
	}
}

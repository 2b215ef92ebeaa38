package cn.galnerel.levoice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.audio.CrashHandler;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.face.FaceConversion;
import cn.galnerel.levoice.service.ConnectionService;

import com.example.ffmpegnative.OperatingUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnovik.android.LogSettingsBuilder;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.util.HashUtil;
import com.velnovik.android.util.Logger;

/**
 * The application: shared state of the DIY composer, the common request fields, the sound
 * volume, the id of the audio now playing, one thread pool, and the start-up of the helpers the
 * screens rely on.
 */
public class HHApplication extends Application {

	/** DIY: the clips being composed, and copies kept to restore or compare them */
	public static ArrayList<DIYBean> diyList = new ArrayList<DIYBean>();
	public static ArrayList<DIYBean> diyBackupList = new ArrayList<DIYBean>();
	public static ArrayList<DIYBean> diyCache = new ArrayList<DIYBean>();
	/** DIY: the "which" number of the clip being worked on, and ids freed by deleted clips */
	public static int currentIndex = -1;
	public static ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	/** DIY: list position the clip popup works on, -1 for none */
	public static int lastPosition = -1;
	/** DIY: width taken by the clips on the time line */
	public static int pendingCount = 0;
	/** DIY: the mixed result (or the unit being worked on) */
	public static OperatingUnit operatingUnit;
	public static boolean isLaunched = false;
	public static boolean isLoading = false;
	public static boolean isDebugMode = false;
	/** News tab: the chat list has to be reloaded */
	public static boolean isRecording = false;
	public static boolean isPlaying = false;
	public static boolean isNetworkReady = false;
	/** Lottery: the room and the number of the last bet */
	public static String sessionToken;
	public static String sessionSecret;
	public static boolean isInitialized = false;

	/** Common request fields (RequestParamsBuilder): time of the last signature, device, channel */
	public static String requestTime = "";
	public static String deviceKey = "";
	public static String channelId = "";
	public static int versionCode;

	public AudioPlayerUtil audioPlayer;

	private ExecutorService executor;
	private List<Activity> activities = new ArrayList<Activity>();
	/** Volume of the sound effects (SoundPool), 0 when muted */
	private float soundVolume;
	/** Id of the audio now playing, "" for none */
	private String playingAudioId = "";
	/** Name of the resumed activity, "" when none is in front */
	String topActivityName = "";
	/** QQ and WeChat sign-in and share, made on first use (app ids from the config values) */
	private Tencent tencent;
	private IWXAPI wxApi;
	private boolean wxRegistered;
	private boolean commentOpening;
	private boolean showTips;
	private boolean agreed;
	/** Share in progress: the screen it started from, its type, the dynamic id and the channel */
	private String accessToken = "";
	private String shareType = "";
	private String nickname = "";
	private String avatarUrl = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Logging is on only when the config value "log" is exactly "true"; any other value turns
		// it off.
		Logger.configure(new LogSettingsBuilder().setTag("fct")
				.setEnabled("true".equals(ImageIntents.getConfigValue(this, "log"))).build());
		// Set before the other helpers start, so a crash during their start-up also reaches
		// CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
		// SpUtil gets its file name here, before the first getInstance; the volume below and every
		// screen read from it.
		SpUtil.init(this, "fct_sp");
		SpUtil spUtil = SpUtil.getInstance(this);
		AudioCacheManager.getInstance(this);
		// ImageLoader has to be initialised before any adapter or screen loads a picture through
		// getInstance.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		executor = Executors.newCachedThreadPool();
		audioPlayer = AudioPlayerUtil.getInstance(this);

		deviceKey = DeviceInfo.getDeviceId2(this);
		channelId = ImageIntents.getConfigValue(this, "UMENG_CHANNEL");
		// If the package lookup fails, versionCode keeps its default of 0.
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("HHApplication", e.getMessage());
		}

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Muted mode gives 0; otherwise the music stream's current volume step as an integer, for
		// example 7, not a fraction between 0 and 1.
		soundVolume = spUtil.isSlientMode() ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		FaceConversion.getInstance().loadFaces(this, "emoji");
		FaceConversion.getInstance().loadFaces(this, "emoji1");
		FaceConversion.getInstance().loadFaces(this, "emoji2");

		// Registered before any activity resumes, so topActivityName is tracked from the first
		// screen on.
		registerActivityLifecycleCallbacks(new TopActivityTracker(this));
		startService(new Intent(this, ConnectionService.class));
	}

	/**
	 * The request signature sent as fctKey: MD5 of the request time (seconds, also sent as "t")
	 * followed by the device key (sent as "mid"). Sets requestTime, so the builder reads the time
	 * the signature was made with.
	 */
	public static String buildSignature() {
		// Seconds: 12345678 ms gives "12345". Written before hashing so the "t" sent matches the
		// value that was signed.
		requestTime = String.valueOf(System.currentTimeMillis() / 1000);
		return HashUtil.md5(requestTime + deviceKey);
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public void addActivity(Activity activity) {
		// The list keeps each activity until exitApp clears it.
		activities.add(activity);
	}

	/**
	 * Closes every registered activity and the one asking to leave.
	 */
	public void exitApp(Context context) {
		// The caller is finished separately, so it closes even if it was never registered.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public void setSoundVolume(float soundVolume) {
		this.soundVolume = soundVolume;
	}

	public String getPlayingAudioId() {
		return playingAudioId;
	}

	public void setPlayingAudioId(String playingAudioId) {
		this.playingAudioId = playingAudioId;
	}

	public String getTopActivityName() {
		return topActivityName;
	}

	public Tencent getTencent() {
		// Made on first use; later calls return the same instance.
		if (tencent == null) {
			tencent = Tencent.createInstance(ImageIntents.getConfigValue(this, "QQ_APPID"), this);
		}
		return tencent;
	}

	/**
	 * The WeChat api, registered with the app id when it is made.
	 */
	public IWXAPI getWxApi() {
		// Registration runs only once, when the instance is made; wxRegistered keeps its result.
		if (wxApi == null) {
			String appId = ImageIntents.getConfigValue(this, "WEIXIN_APPID");
			wxApi = WXAPIFactory.createWXAPI(this, appId, true);
			wxRegistered = wxApi.registerApp(appId);
		}
		return wxApi;
	}

	/**
	 * False until getWxApi has been called at least once.
	 */
	public boolean isWxRegistered() {
		return wxRegistered;
	}

	public void setCommentOpening(boolean commentOpening) {
		this.commentOpening = commentOpening;
	}

	public void setShowTips(boolean showTips) {
		this.showTips = showTips;
	}

	public void setAgreed(boolean agreed) {
		this.agreed = agreed;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Keeps topActivityName on the activity in front (ImageIntents.getTopActivityName).
	 */
	static class TopActivityTracker implements ActivityLifecycleCallbacks {
		private final HHApplication app;

		TopActivityTracker(HHApplication app) {
			this.app = app;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// The full class name is used, so two activities with the same simple name are told
			// apart.
			app.topActivityName = activity.getClass().getName();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// Clears only if the paused activity is still the one recorded, so a late pause of the
			// previous screen cannot blank a newer resumed one.
			if (activity.getClass().getName().equals(app.topActivityName)) {
				app.topActivityName = "";
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}

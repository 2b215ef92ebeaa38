/*
 * Shows one market post (text or title, author nickname, picture and an optional voice clip)
 * together with its comment list, which supports pull-to-refresh, paging and posting replies.
 * loadData reads the post from the launching intent, fills the header and calls requestComments.
 * Each successful response appends to comments and pushes the list and commentOffset to the
 * adapter. The paging cursor (firstLoad, maxId, pageNum) is shared by requestComments, the refresh
 * listener, sendComment and requestDraft; every path that reloads from the top resets it and
 * clears the list first. The adapter reports taps back through messageHandler, which sets the
 * reply target and the per-comment playing flags.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.ImageIntents;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.MarketCommentBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.MarketRoundRecordView;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.TitleLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class MarketCommentActivity extends HHBaseActivity {

	/**
	 * 图片显示配置
	 */
	private DisplayImageOptions displayOptions;

	private RelativeLayout rootView;// 根布局
	private TitleLayout titleLayout;
	private ImageView audioBgImage;
	ImageView audioPlayImage;
	private TextView titleText, nickNameText;
	TextView commentCountText;
	ImageView bgImage;
	private ImageView bgImageOverlay;
	private AudioPlayerUtil audioPlayer;
	MarketRoundRecordView roundRecordView;
	Animation alphaAnim;

	RefreshLayout refreshLayout;
	ExpandableListView commentList;
	cn.galnerel.levoice.adapter.MarketCommentAdapter commentAdapter;
	ArrayList<MarketCommentBean> comments;
	MarketDataBean marketData;
	TextView noDataText;

	/**
	 * 用于输入评论
	 */
	private View inputView;// View
	EditText inputEdit;// EdiText
	private Button sendButton;// Button
	public String comeFrom = "";
	
	/**
	 * While true, requestComments omits pagenum and maxid so the server returns the first page; a
	 * successful load clears it.
	 */
	boolean firstLoad = true;
	/**
	 * maxId and pageNum hold the paging cursor copied from the last successful response and sent
	 * with the next load-more request.
	 */
	String maxId = "0";
	String pageNum = "0";
	/**
	 * Offset handed to the adapter with the list; it is 0 unless selectedIndex is set.
	 */
	int commentOffset = 0;
	/**
	 * -1 means no selection; while it stays -1, requestComments keeps commentOffset at 0, and
	 * requestDraft resets it to -1.
	 */
	int selectedIndex = -1;
	String roomId = "";
	/**
	 * Reply target sent as parentid when posting; "0" posts a top-level comment, and any other
	 * value comes from messageHandler.
	 */
	String parentId = "0";
	String contentBuffer = "";
	boolean isOwner = false;
	/**
	 * Index of the comment whose playing flag messageHandler last changed; -1 before the first
	 * play message.
	 */
	int lastPosition = -1;
	/**
	 * Size of comments after the last successful load, compared with the server's count to decide
	 * whether load-more may request again.
	 */
	int loadCount = 0;

	/**
	 * 处理评论列表发来的消息
	 */
	private Handler messageHandler = new Handler() {
		// Every message, whatever its what code, sets parentId from msg.obj, so msg.obj must be
		// non-null. For what 0, arg1 indexes comments and the playing flags toggle: arg1 2 first
		// sets item 2 playing; 2 again turns it off; then 5 clears item 2 and sets item 5.
		public void handleMessage(Message msg) {
			parentId = msg.obj.toString();
			if (msg.what == 0) {
				MarketCommentBean mcbean = comments.get(msg.arg1);
				if (lastPosition == -1) {
					lastPosition = msg.arg1;
					mcbean.setPlayingInMarket(true);
				} else if (msg.arg1 == lastPosition) {
					if (!mcbean.isPlayingInMarket()) {
						mcbean.setPlayingInMarket(true);
					} else {
						mcbean.setPlayingInMarket(false);
					}
				} else if (msg.arg1 != lastPosition) {
					// The bound check skips clearing a stale index after a reload has shrunk the
					// list.
					if (lastPosition < comments.size())
						comments.get(lastPosition).setPlayingInMarket(false);
					mcbean.setPlayingInMarket(true);
				}
				lastPosition = msg.arg1;
				// The list is pushed to the adapter again so the changed flags are redrawn.
				commentAdapter.setData(comments, commentOffset);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs.
		setContentView(R.layout.lv_market_comment_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.market_comment_rootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_market_comment_title);
		audioBgImage = (ImageView) findViewById(R.id.lv_comment_audioBgIv);
		audioPlayImage = (ImageView) findViewById(R.id.lv_comment_audioPlayIv);
		roundRecordView = (MarketRoundRecordView) findViewById(R.id.lv_comment_rv);
		titleText = (TextView) findViewById(R.id.lv_market_comment_titleTv);
		nickNameText = (TextView) findViewById(R.id.lv_market_comment_nickNameTv);
		commentCountText = (TextView) findViewById(R.id.lv_market_comment_numTv);
		refreshLayout = (RefreshLayout) findViewById(R.id.lv_market_comment_refresh);
		commentList = (ExpandableListView) findViewById(R.id.lv_market_comment_listview);
		bgImage = (ImageView) findViewById(R.id.lv_comment_BgIv);
		bgImageOverlay = (ImageView) findViewById(R.id.lv_comment_BgIvzz);
		inputView = findViewById(R.id.lv_market_comment_inputView);
		inputEdit = (EditText) inputView.findViewById(R.id.lv_comment_send_inputEdit);
		sendButton = (Button) inputView.findViewById(R.id.lv_comment_send_inputSend);
		noDataText = (TextView) findViewById(R.id.noDataTv);
		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02, R.color.color_pb03, R.color.color_pb04);
	}

	@Override
	protected void loadData() {
		// Shared by both displayImage calls: RGB_565 decoding, a 1000 ms delay, memory and disk
		// caching, and a fallback drawable when loading fails.
		displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.lv_market_defult_bg)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1000).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		((HHApplication) getApplicationContext()).setCommentOpening(true);
		// The application's comment-opening flag stays true for 3000 ms after the page opens and
		// is then cleared by this posted task.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((HHApplication) getApplicationContext()).setCommentOpening(false);
			}
		}, 3000);
		setViewBackground(rootView, R.drawable.lv_all_bg);
		alphaAnim = AnimationUtils.loadAnimation(activityContext, R.anim.lv_diy_alpha);
		audioPlayer = AudioPlayerUtil.getInstance(activityContext);
		// The intent must carry this extra; roomId is read from it immediately, so a missing bean
		// throws here.
		marketData = (MarketDataBean) getIntent().getSerializableExtra("MARKET_CONTENT");
		comeFrom=getIntent().getStringExtra("ComFrom");
		roomId = marketData.getRoomid();

		comments = new ArrayList<MarketCommentBean>();
		commentAdapter = new cn.galnerel.levoice.adapter.MarketCommentAdapter(activityContext, cacheManager, messageHandler);
		commentList.setAdapter(commentAdapter);
		refreshLayout.setRefreshing(true);
		// Comments are limited to 180 characters.
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(180) });
		// Without a voice URL the content is shown and the play button hidden; with one, the title
		// is shown and the icon reflects whether the shared player is already playing.
		if (TextUtils.isEmpty(marketData.getVoiceUrl())) {
			titleText.setText(ImageIntents.formatText(marketData.getContent()));
			audioPlayImage.setVisibility(View.GONE);
		} else {
			audioPlayImage.setVisibility(View.VISIBLE);
			titleText.setText(ImageIntents.formatText(marketData.getTitle()));
			if (audioPlayer.isPlaying())
				audioPlayImage.setImageDrawable(getResources().getDrawable(R.drawable.lv_market_comment_stop_selector));
			else
				audioPlayImage.setImageDrawable(getResources().getDrawable(R.drawable.lv_market_play_selector));
			roundRecordView.setCallback(new MarketRoundRecordView.Callback() {
				@Override
				public void onPlay() {
					audioPlayer.play(marketData.getVoiceUrl(), activityContext, false);
				}
			});
		}
		nickNameText.setText(ImageIntents.formatText(marketData.getName()));
		if (TextUtils.isEmpty(marketData.getComment_count())) {
			commentCountText.setText("暂无评论");
		} else {
			commentCountText.setText(marketData.getComment_count() + "条评论");
		}
		imageLoader.displayImage(marketData.getPictures(), new ImageViewAware(audioBgImage, false), displayOptions);

		// The post belongs to the current user when hhpid equals the stored user id; owners get
		// the right title button, and requestComments does not auto-expand their groups.
		if (marketData.getHhpid().equals(appSettings.getUserId())) {
			isOwner = true;
			titleLayout.setRightVisible(true);
		} else {
			isOwner = false;
			titleLayout.setRightVisible(false);
		}

		requestComments(roomId);
		// The background uses the uncut picture by replacing ".cut.jpg" with ".jpg"; a URL without
		// that suffix is loaded unchanged.
		imageLoader.displayImage(marketData.getPictures().replace(".cut.jpg", ".jpg"),
				new ImageViewAware(bgImage, false), displayOptions, new BackgroundLoadingListener(this));
	}

	@Override
	protected void bindEvents() {

		/** 透明区域点击事件 **/
		bgImageOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageIntents.hideSoftInput(MarketCommentActivity.this);
				inputView.setVisibility(View.GONE);
				
			}
		});
		
		refreshLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bgImageOverlay.performClick();
			}
		});

		commentList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				bgImageOverlay.performClick();
				// Returning false leaves the touch to the list, so scrolling still works.
				return false;
			}
		});

		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputView.getVisibility() == View.VISIBLE) {
					inputView.performClick();
				}
			}
		});

		audioBgImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picture starts playback only when the post has a voice URL.
				if (!TextUtils.isEmpty(marketData.getVoiceUrl())) {
					roundRecordView.performClick();
				}
			}
		});

		titleLayout.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		titleLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitPage();
			}
		});

		nickNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh resets the cursor and clears the list, so the request returns
				// the first page and replaces the old items rather than adding to them.
				firstLoad = true;
				maxId = "0";
				pageNum = "0";
				comments.clear();
				requestComments(roomId);
			}
		});
		refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// More is requested only while the server's count exceeds what has been loaded:
				// count "25" with loadCount 20 requests again, but with loadCount 25 the spinner
				// stops and a toast says there are no more. The count must be numeric or parseInt
				// throws.
				if (!TextUtils.isEmpty(marketData.getComment_count()) && Integer.parseInt(marketData.getComment_count()) > loadCount) {
					requestComments(roomId);
				} else {
					refreshLayout.setLoadingMore(false);
					Toast.makeText(activityContext, "当前已经没有更多的评论了哦！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = inputEdit.getText().toString();
				// Empty input only shows a toast; otherwise the text is posted under the current
				// parentId.
				if (!TextUtils.isEmpty(content)) {
					sendComment(content, roomId, parentId, "");
				} else {
					Toast.makeText(activityContext, getResources().getString(R.string.lv_comment_null), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void requestComments(String roomId) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("roomid", roomId);
		// Only follow-up pages send the cursor; the first load sends just the token and room id.
		if (!firstLoad) {
			params.addParam("pagenum", pageNum);
			params.addParam("maxid", maxId);
		}
		cacheManager.post("http://app-server.example/index.php?m=app&c=market&a=comments_list",
				params, new LoadingCallback("MarketFunctionActivity", MarketCommentActivity.this, false) {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						super.onSuccess(info);
						// Both spinners are stopped before parsing, so they clear even when the
						// body is not valid JSON.
						onFinish();
						JSONObject response;
						try {
							response = new JSONObject(info.result);
						} catch (JSONException e) {
							onFail(getResources().getString(R.string.status_failed));
							return;
						}
						// errno "0" appends the page, "1" shows the no-data text, and any other
						// errno changes nothing.
						if ("0".equals(response.optString("errno"))) {
							firstLoad = false;
							noDataText.setVisibility(View.GONE);
							pageNum = response.optString("pagenum");
							maxId = response.optString("maxid");
							// On success the response must contain a comments object, because its
							// list is read without a null check.
							comments.addAll(MarketCommentBean.parseList(response
									.optJSONObject("comments").optJSONArray(
											"list")));
							commentOffset = 0;
							if (selectedIndex != -1) {
								// Example: with 10 items loaded before and 15 now, the offset is
								// 15 - 10 - 1 = 4.
								commentOffset = comments.size() - loadCount - 1;
							}
							loadCount = comments.size();
							// 单次数据加载
							commentAdapter.setData(comments, commentOffset);
							if (!isOwner) {
								// Expands the newest group; this expects the appended list to be
								// non-empty.
								commentList.expandGroup(comments.size() - 1);
							}
							// The server's count replaces the stored one, so the label and the
							// load-more limit follow the latest total.
							marketData.setComment_count(""+ response.optJSONObject("comments").optString("count"));
							if (TextUtils.isEmpty(marketData.getComment_count())) {
								commentCountText.setText("暂无评论");
							} else {
								commentCountText.setText(marketData.getComment_count() + "条评论");
							}
						} else if ("1".equals(response.optString("errno"))) {
							noDataText.setVisibility(View.VISIBLE);
							if (comments.isEmpty())
								commentCountText.setText("暂无评论");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						onFinish();
						// With nothing loaded, the error replaces the no-data text; otherwise a
						// toast keeps the visible list.
						if (comments.size() == 0)
							noDataText.setText(getResources().getString(R.string.lv_net_error));
						else
							Toast.makeText(activityContext, getResources().getString(R.string.lv_net_error), Toast.LENGTH_SHORT).show();
					}

					void onFail(String desc) {
						if (comments.size() == 0)
							noDataText.setText(desc);
						else
							Toast.makeText(activityContext, desc, Toast.LENGTH_SHORT).show();

					}

					void onFinish() {
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoadingMore(false);
					}
				});
	}

	private void sendComment(String content, String roomid, String parentid, String resid) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("roomid", roomid);
		params.addParam("comment", content);
		params.addParam("parentid", parentid);
		cacheManager.post("http://app-server.example/index.php?m=app&c=market&a=comments_add",
				params, new LoadingCallback("MarketFunctionActivity", activityContext, true) {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						super.onSuccess(info);
						// Runs before parsing: it hides the keyboard and panel, clears the text
						// and resets parentId to "0", so a reply target never carries over to the
						// next comment.
						onFinish();
						JSONObject response;
						try {
							response = new JSONObject(info.result);
						} catch (JSONException e) {
							onFail(getResources().getString(R.string.status_failed));
							return;
						}
						// After a successful post, the list is reset and reloaded from the first
						// page so the new comment appears.
						if ("0".equals(response.optString("errno"))) {
							refreshLayout.setRefreshing(true);
							firstLoad = true;
							maxId = "0";
							pageNum = "0";
							comments.clear();
							requestComments(roomId);
						} else if ("1".equals(response.optString("errno"))) {
							Toast.makeText(activityContext, response.optString("desc"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						// The input stays open with the typed comment, so it can be sent again.
						Toast.makeText(activityContext, getResources().getString(R.string.lv_net_error), Toast.LENGTH_SHORT).show();
					}

					void onFail(String desc) {
						Toast.makeText(activityContext, desc, Toast.LENGTH_SHORT).show();
					}

					void onFinish() {
						ImageIntents.hideSoftInput(MarketCommentActivity.this);
						inputView.setVisibility(View.GONE);
						inputEdit.setHint("");
						inputEdit.setText("");
						parentId = "0";
						inputEdit.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 删除评论后更新评论数
	 */
	public void reduceCommentCount(int count) {
		// Subtracts count from the stored total, treating an empty total as 0: a total of "12"
		// minus 1 shows "11条评论". The result is stored back as the new count. When the list is
		// empty, the reply target is reset and the input is focused.
		int total = !TextUtils.isEmpty(marketData.getComment_count()) ? Integer.parseInt(marketData.getComment_count()) : 0;
		if (comments == null || comments.isEmpty()) {
			parentId = "0";
			inputEdit.setHint("");
			inputEdit.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
		}
		int remaining = total - count;
		if (remaining == 0) {
			commentCountText.setText("暂无评论");
		} else {
			commentCountText.setText(remaining + "条评论");
		}
		marketData.setComment_count(String.valueOf(remaining));
	}

	/**
	 * Posts the given id; on success it shows the server's message and reloads the list from the
	 * top, also resetting commentOffset and selectedIndex. A body that is not JSON shows a
	 * status-failed toast.
	 */
	final void requestDraft(String id) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken",
				appSettings.getUserToken());
		params.addParam("Id", id);
		cacheManager.post("http://app-server.example/index.php?m=app&c=market&a=draft",
				params, new LoadingCallback("MarketFunctionActivity", activityContext, true) {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						super.onSuccess(info);
						JSONObject response;
						try {
							response = new JSONObject(info.result);
						} catch (JSONException e) {
							Toast.makeText(activityContext, getResources().getString(R.string.status_failed), Toast.LENGTH_SHORT).show();
							return;
						}
						if ("0".equals(response.optString("errno"))) {
							Toast.makeText(activityContext, response.optString("desc"), Toast.LENGTH_SHORT).show();
							refreshLayout.setRefreshing(true);
							firstLoad = true;
							maxId = "0";
							pageNum = "0";
							commentOffset = 0;
							selectedIndex = -1;
							comments.clear();
							requestComments(roomId);

						} else if ("1".equals(response.optString("errno"))) {
							Toast.makeText(activityContext, response.optString("desc"), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back stops the application-wide player if it is playing, then leaves with the slide
		// animation.
		if (((HHApplication) getApplicationContext()).audioPlayer.isPlaying())
			((HHApplication) getApplicationContext()).audioPlayer.stop();
		exitPage();
	}

	@Override
	protected void onDestroy() {
		// The views are released and playback is stopped before the base teardown.
		recycleView(rootView);
		if (((HHApplication) getApplicationContext()).audioPlayer.isPlaying())
			((HHApplication) getApplicationContext()).audioPlayer.stop();
		super.onDestroy();
	}

	private void exitPage() {
		finish();
		// The bottom slide animation is applied right after finish so it replaces the default exit
		// transition.
		overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
	}
}

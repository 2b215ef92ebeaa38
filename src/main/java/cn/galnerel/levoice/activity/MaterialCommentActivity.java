/*
 * Lists comments for one resource, given by the resId extra, and lets the user post new ones.
 * requestComments posts the resource id, and adds pagenum and maxid from the previous response
 * once a first page has loaded. Successful replies append to the shared comments list, which is
 * then handed to the adapter. Pull-to-refresh and a successful send both call resetPaging first,
 * so the list is emptied and the next request goes out without paging parameters. onDestroy nulls
 * the list, and the list request's callbacks check for that before touching views.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.ImageIntents;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.MaterialCommentBean;
import cn.galnerel.levoice.face.ContentInputView;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.TitleLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class MaterialCommentActivity extends HHBaseActivity {
	RefreshLayout refreshLayout;
	ContentInputView inputView;
	String resId;
	/**
	 * While true, requests omit paging parameters; it is cleared by the first errno "0" reply.
	 */
	boolean firstLoad = true;
	private RelativeLayout rootView;
	private TitleLayout titleLayout;
	private ListView commentListView;
	cn.galnerel.levoice.adapter.MaterialCommentAdapter commentAdapter;
	ArrayList<MaterialCommentBean> comments;
	TextView noDataText;
	/**
	 * maxId and pageNum are copied from the last successful reply and sent back with the next
	 * request; resetPaging puts both back to "0".
	 */
	String maxId = "0";
	String pageNum = "0";
	/**
	 * Counts load-more requests. resetPaging does not reset it, so the count lasts for the life of
	 * the screen.
	 */
	int pageCounter = 0;

	int replyPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.material_comment_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.lv_material_comment_root_view);
		titleLayout = (TitleLayout) findViewById(R.id.material_comment_title);
		noDataText = (TextView) findViewById(R.id.noDataTv);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		commentListView = (ListView) findViewById(R.id.lv_material_comment_lv);
		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02,
				R.color.color_pb03, R.color.color_pb04);

		inputView = (ContentInputView) findViewById(R.id.lv_material_comment_input);
	}

	@Override
	protected void loadData() {
		resId = getIntent().getStringExtra("resId");
		setViewBackground(rootView, R.drawable.lv_all_bg);
		titleLayout.setTitle(getIntent().getStringExtra("title"));
		comments = new ArrayList<MaterialCommentBean>();
		commentAdapter = new cn.galnerel.levoice.adapter.MaterialCommentAdapter(activityContext);
		commentListView.setAdapter(commentAdapter);
		// The spinner shows before the first request; onFinish in the callback hides it.
		refreshLayout.setRefreshing(true);
		requestComments(resId);
		inputView.hideFacePanel();
		inputView.setRecordIconVisible(false);
		((EditText) inputView.findViewById(R.id.lv_content_inputEdit)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(180) });
	}

	@Override
	protected void bindEvents() {
		titleLayout.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				resetPaging();
				requestComments(resId);
			}
		});

		refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// With pageCounter at 0, the else branch bumps it to 1 and loads one more page.
				// Every later attempt lands in the first branch, which only stops the loading
				// indicator and shows a toast.
				if (pageCounter > 0 && pageCounter == 1) {// 加载一页数据
					refreshLayout.setLoadingMore(false);
					Toast.makeText(activityContext, "当前已经没有更多的评论了哦！", Toast.LENGTH_SHORT).show();
				} else if (pageCounter > 1) {// 加载两页数据
					refreshLayout.setLoadingMore(false);
					Toast.makeText(activityContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
				} else {
					pageCounter++;
					requestComments(resId);
				}
			}
		});

		inputView.setSendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment(inputView.getInputText(), resId);
			}
		});
	}

	private void requestComments(String resid) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("resid", resid);
		// Paging parameters are sent only after a first page has loaded successfully.
		if (!firstLoad) {
			params.addParam("pagenum", pageNum);
			params.addParam("maxid", maxId);
		}
		cacheManager.post("http://app-server.example/index.php?m=app&c=sys_res&a=list_comment",
				params, new LoadingCallback("MaterialCommentActivity", activityContext, true) {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						super.onSuccess(info);
						// The list is null after onDestroy, so a late reply is ignored.
						if (comments == null)
							return;
						// Both indicators stop before parsing, so they also stop when parsing
						// fails.
						onFinish();
						JSONObject response;
						try {
							response = new JSONObject(info.result);
						} catch (JSONException e) {
							// Unparseable replies go to the empty-state text while the list is
							// empty, and to a toast otherwise.
							onFail(getResources().getString(R.string.status_failed));
							return;
						}
						// Errno "0" appends to the list rather than replacing it, so a refresh
						// relies on resetPaging having cleared the list. Errno "1" hides the
						// empty-state text, errno "2" shows it, and any other code changes
						// nothing.
						if ("0".equals(response.optString("errno"))) {
							firstLoad = false;
							noDataText.setVisibility(View.GONE);
							pageNum = response.optString("pagenum");
							maxId = response.optString("maxid");
							comments.addAll(MaterialCommentBean.listToDatas(response
									.optJSONObject("comments").optJSONArray("list")));
							commentAdapter.setData(comments);
						} else if ("1".equals(response.optString("errno"))) {
							noDataText.setVisibility(View.GONE);
						} else if ("2".equals(response.optString("errno"))) {
							noDataText.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						if (comments == null)
							return;
						onFinish();
						// Network errors follow the same split: empty-state text for an empty
						// list, a toast otherwise.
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

	/**
	 * 刷新与发送后从第一页重新加载
	 */
	void resetPaging() {
		// Only the paging state and the list are reset; pageCounter keeps its value.
		firstLoad = true;
		maxId = "0";
		pageNum = "0";
		if (comments != null)
			comments.clear();
	}

	/*
	 * 发送评论的方法
	 */
	private void sendComment(String content, final String resId) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("resid", resId);
		params.addParam("comment", ImageIntents.formatText(content));
		final boolean noUser;
		// have_user is "1" when any of account, user name or user id is empty, and "0" otherwise;
		// noUser also decides whether a credits toast may appear.
		if (TextUtils.isEmpty(appSettings.getAccount())
				|| TextUtils.isEmpty(appSettings.getUserName())
				|| TextUtils.isEmpty(appSettings.getUserId())) {
			params.addParam("have_user", "1");
			noUser = true;
		} else {
			params.addParam("have_user", "0");
			noUser = false;
		}
		cacheManager.post("http://app-server.example/index.php?m=app&c=sys_res&a=add_comment",
				params, new LoadingCallback("MaterialCommentActivity", activityContext, true) {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						super.onSuccess(info);
						// The soft keyboard is hidden after every reply, whether it parses or not.
						onFinish();
						JSONObject response;
						try {
							response = new JSONObject(info.result);
						} catch (JSONException e) {
							onFail(getResources().getString(R.string.status_failed));
							return;
						}
						if ("0".equals(response.optString("errno"))) {
							// A successful post reloads from the first page with the spinner
							// showing, so the new comment appears in a fresh list.
							refreshLayout.setRefreshing(true);
							resetPaging();
							requestComments(resId);
							if (!noUser) {
								try {
									// The toast appears only when sys_credits parses to a positive
									// integer. A missing comments object or a non-numeric value
									// throws, and the catch below skips the toast.
									String credits = response.optJSONObject("comments").optString("sys_credits");
									if (!TextUtils.isEmpty(credits)
											&& Integer.parseInt(credits) > 0) {
										Toast.makeText(activityContext,
												getResources().getString(
														R.string.lv_lottery_prize_share_get)
														+ credits
														+ getResources().getString(
																R.string.lv_lottery_ones_coin),
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
								}
							}

						} else if ("1".equals(response.optString("errno"))) {
							// For errno "1" the server's desc text is shown as is.
							Toast.makeText(activityContext, response.optString("desc"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						onFinish();
						Toast.makeText(activityContext, getResources().getString(R.string.lv_net_error), Toast.LENGTH_SHORT).show();
					}

					void onFail(String desc) {
						Toast.makeText(activityContext, desc, Toast.LENGTH_SHORT).show();
					}

					void onFinish() {
						ImageIntents.hideSoftInput(MaterialCommentActivity.this);
					}
				});
	}

	@Override
	protected void onDestroy() {
		recycleView(rootView);
		// The adapter is detached and the list emptied and nulled, so a list reply arriving after
		// this returns early.
		commentListView.setAdapter(null);
		commentAdapter.setData(null);
		if (comments != null && !comments.isEmpty()) {
			comments.clear();
		}
		comments = null;
		super.onDestroy();
	}
}

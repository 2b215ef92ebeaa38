package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.MaterialCommentBean;
import cn.galnerel.levoice.face.ContentInputView;
import cn.galnerel.levoice.http.GDHttpResponseHandler;
import cn.galnerel.levoice.http.RequestParams;
import cn.galnerel.levoice.util.NetworkUtils;
import cn.galnerel.levoice.view.OnResultListener;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.TitleLayout;

import java.util.ArrayList;

public class MaterialCommentActivity extends HHBaseActivity {
	RefreshLayout refreshLayout;
	ContentInputView inputView;
	String resId;
	boolean firstLoad = true;
	private RelativeLayout rootView;
	private TitleLayout titleLayout;
	private ListView commentListView;
	cn.galnerel.levoice.adapter.MaterialCommentAdapter commentAdapter;
	ArrayList<MaterialCommentBean> comments;
	TextView noDataText;
	String maxId = "0";
	String pageNum = "0";
	int pageCounter = 0;

	int replyPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.material_comment_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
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
	protected void initData() {
		resId = getIntent().getStringExtra("resId");
		setLayoutBackground(rootView, R.drawable.lv_all_bg);
		titleLayout.setTitle(getIntent().getStringExtra("title"));
		comments = new ArrayList<MaterialCommentBean>();
		commentAdapter = new cn.galnerel.levoice.adapter.MaterialCommentAdapter(context);
		commentListView.setAdapter(commentAdapter);
		refreshLayout.setRefreshing(true);
		requestComments(resId);
		inputView.showFacePanel(false);
		inputView.showVoiceButton(false);
		inputView.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(180) });
	}

	@Override
	protected void initListeners() {
		titleLayout.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestComments(resId);
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnResultListener() {
			@Override
			public void onResult(String result, Object e) {
				if (pageCounter > 0 && pageCounter == 1) {// 加载一页数据
					refreshLayout.setLoading(false);
					Toast.makeText(context, "当前已经没有更多的评论了哦！", Toast.LENGTH_SHORT).show();
				} else if (pageCounter > 1) {// 加载两页数据
					refreshLayout.setLoading(false);
					Toast.makeText(context, "没有更多数据了！", Toast.LENGTH_SHORT).show();
				} else {
					pageCounter++;
					requestComments(resId);
				}
			}
		});

		inputView.setCallback(new ContentInputView.Callback() {
			@Override
			public void onSend(String text) {
				sendComment(text, resId);
			}

			@Override
			public void onStateChanged(int state, String id) {
			}
		});
	}

	private void requestComments(String resid) {
		RequestParams params = new RequestParams();
		params.put("hhptoken", userData.getToken());
		params.put("resid", resid);
		if (!firstLoad) {
			params.put("pagenum", pageNum);
			params.put("maxid", maxId);
		}
		httpClient.request("http://app-server.example/index.php?m=app&c=sys_res&a=list_comment",
				params, new GDHttpResponseHandler("MaterialCommentActivity", context, true) {
					@Override
					public void onResponse(JSONObject response) {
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
					public void onNetError() {
						super.onNetError();
						if (comments.size() == 0)
							noDataText.setText(getResources().getString(R.string.lv_net_error));
						else
							Toast.makeText(context, getResources().getString(R.string.lv_net_error), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFail(String desc) {
						super.onFail(desc);
						if (comments.size() == 0)
							noDataText.setText(desc);
						else
							Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						refreshLayout.setRefreshing(false);
						refreshLayout.setLoading(false);
					}
				});
	}

	/*
	 * 发送评论的方法
	 */
	private void sendComment(String content, final String resId) {
		RequestParams params = new RequestParams();
		params.put("hhptoken", userData.getToken());
		params.put("resid", resId);
		params.put("comment", NetworkUtils.formatText(content));
		final boolean noUser;
		if (TextUtils.isEmpty(userData.getAccount())
				|| TextUtils.isEmpty(userData.getNickname())
				|| TextUtils.isEmpty(userData.getHhpid())) {
			params.put("have_user", "1");
			noUser = true;
		} else {
			params.put("have_user", "0");
			noUser = false;
		}
		httpClient.request("http://app-server.example/index.php?m=app&c=sys_res&a=add_comment",
				params, new GDHttpResponseHandler("MaterialCommentActivity", context, true) {
					@Override
					public void onResponse(JSONObject response) {
						if ("0".equals(response.optString("errno"))) {
							refreshLayout.setRefreshing(true);
							requestComments(resId);
							if (!noUser) {
								try {
									String credits = response.optJSONObject("comments").optString("sys_credits");
									if (!TextUtils.isEmpty(credits)
											&& Integer.parseInt(credits) > 0) {
										Toast.makeText(context,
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
							Toast.makeText(context, describe, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onNetError() {
						super.onNetError();
						Toast.makeText(context, getResources().getString(R.string.lv_net_error), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFail(String desc) {
						super.onFail(desc);
						Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideSoftKeyboard();
					}
				});
	}

	@Override
	protected void onDestroy() {
		releaseLayoutBackground(rootView);
		commentListView.setAdapter(null);
		commentAdapter.setData(null);
		if (comments != null && !comments.isEmpty()) {
			comments.clear();
		}
		comments = null;
		super.onDestroy();
	}
}

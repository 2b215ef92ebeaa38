/*
 * Shows a grid of background images fetched page by page from the server and returns the tapped
 * image's id to the caller as the activity result. loadLibraryPage posts maxId, pageNum and
 * requestType and appends each returned item to libraryList, which the adapter displays.
 * Pull-to-refresh resets these fields and empties the list before reloading, while load-more sets
 * pageNum to the number of items already held. Network availability is checked before the first
 * load and on each refresh; when offline no request is sent and the no-data text is shown instead.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.ImageLibraryAdapter;
import cn.galnerel.levoice.bean.ImageLibraryBean;
import cn.galnerel.levoice.event.RefreshEvent;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.SlideBtn;
import cn.galnerel.levoice.view.TitleLayout;

import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 图片库界面
 */
public class ImageLibraryActivity extends HHBaseActivity {

    private View rootView;
    private TitleLayout titleLayout; // 标题布局对象
    RefreshLayout refreshLayout;
    SlideBtn slideBtn;
    GridView libraryGrid;
    TextView noDataText;

    ImageLibraryAdapter libraryAdapter; // 图片库适配器

    boolean firstLoad = true;

    ArrayList<ImageLibraryBean> libraryList; // 获取数据对象
    int loadOffset = 0;

    /**
     * Passed to the adapter with every setData call; the refresh listener resets it to -1 before
     * reloading.
     */
    int selectedIndex = -1; // 当前选中位置，-1为未选中
    String maxId = "0";//最大id
    /**
     * Sent as "pagenum"; load-more sets it to the current list size, so after 20 items the next
     * request sends "20".
     */
    String pageNum = "0";//页面数
    /**
     * Remembered on item click so that onActivityResult for request 7 can broadcast it.
     */
    String resultId = "";
    /**
     * Sent as "type" on every request and never changed in this class.
     */
    String requestType = "1"; // 请求的图片类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lv_image_library_layout);
        super.onCreate(savedInstanceState);
        // 得到整个application实例
        HHApplication myApplication = (HHApplication) getApplication();
        // 将当前activity添加到管理器中
        myApplication.addActivity(this);
    }

    @Override
    protected void initView() {

        rootView = (RelativeLayout) findViewById(R.id.imageLibraryRootView);
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        noDataText = (TextView) findViewById(R.id.noDataTv);
        libraryGrid= (GridView) findViewById(R.id.imageLibraryGridView);
        refreshLayout= (RefreshLayout) findViewById(R.id.imageLibrary_swipe_layout);
        // Sets the four colours the refresh spinner cycles through.
        refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02, R.color.color_pb03,
                R.color.color_pb04);
        slideBtn= (SlideBtn) findViewById(R.id.lv_image_library_slidBtn);
    }

    @Override
    protected void loadData() {
        slideBtn.setBackgroundColor(getResources().getColor(R.color.lv_two_title_bg));
        setViewBackground(rootView, R.drawable.lv_all_bg);
        // Created before the first request so that onSuccess always has a list to append to.
        libraryList=new ArrayList<ImageLibraryBean>();
        libraryAdapter = new ImageLibraryAdapter(activityContext);
        libraryGrid.setAdapter(libraryAdapter);
        if(!ImageIntents.isNetworkConnected(activityContext)){
            // No request is made while offline, so the grid stays empty until a later refresh runs
            // with a connection.
            showEmptyView(noDataText, true, R.string.badNetwork);
        }else{
            // The spinner is started by hand here; the finally block in loadLibraryPage turns it
            // off again.
            refreshLayout.setRefreshing(true);
            loadLibraryPage();//加载数据
        }
    }

    @Override
    protected void bindEvents() {
        //标题监听
        titleLayout.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新的监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                selectedIndex = -1;
                maxId = "0";
                pageNum = "0";
                // The list is emptied and the adapter cleared before the new request, so a refresh
                // replaces the items instead of adding to them.
                libraryList.clear();
                libraryAdapter.setData(selectedIndex, null);

                if (!ImageIntents.isNetworkConnected(activityContext)) {
                    noDataText.setText(R.string.badNetwork);
                    noDataText.setVisibility(View.VISIBLE);
                    // An offline refresh stops the spinner itself, because no request runs that
                    // could reach the finally block.
                    refreshLayout.setRefreshing(false);
                } else {
                    noDataText.setVisibility(View.GONE);
                    loadLibraryPage();//加载数据
                }

            }
        });
        //加载更多的监听
        refreshLayout.setOnLoadMoreListener( new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The offset is the count of items already loaded; maxId goes back to "0" for
                // every load-more request.
                pageNum = libraryList.size()+"";
                maxId="0";
                loadLibraryPage();//加载数据
            }
        });
        //gridView的点击事件
        libraryGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果被选中的item显示选中状态
                libraryList.get(position).setSelected(true);
                // Clears the flag on every other item so that only the tapped one stays marked
                // selected.
                for (int i = 0; i < libraryList.size(); i++) {
                    if (position != i && libraryList.get(i).isSelected()) {
                        libraryList.get(i).setSelected(false);
                    }
                }
                libraryAdapter.setData(position, libraryList);
                String imageId = libraryList.get(position).getId();
                Intent id_Intent = new Intent();
                id_Intent.putExtra("imageId", imageId);
                resultId = imageId;
                // The selected id goes back to the caller under "imageId", and the screen closes
                // at once.
                setResult(RESULT_OK, id_Intent);
                finish();
            }
        });
        //gridView的滑动事件监听
        libraryGrid.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        //左边：个人中心（首页的"我的"页）
        slideBtn.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshLayout.setRefreshing(false);
                // Pull-to-refresh stays off until the next loadLibraryPage response re-enables it
                // in its finally block.
                refreshLayout.setEnabled(false);
                activityContext.startActivity(new Intent(activityContext, IndexActivity.class).putExtra("ComFrom", "MyInfoActivity"));
            }
        });

        //右边：我的收藏
        slideBtn.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityContext.startActivity(new Intent(activityContext, MyCollectionActivity.class));
            }
        });

    }

    final void loadLibraryPage() {
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.addParam("maxid", maxId);
        params.addParam("pagenum", pageNum);
        params.addParam("type", requestType);
        cacheManager.post("http://app-server.example/index.php?m=app&c=market&a=room_bg_list", params,
                new LoadingCallback("ImageLibraryActivity", activityContext, false) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                String responseBody = responseInfo.result;
                // An empty body returns before the try block, so the finally block does not run
                // and both spinners are left as they are.
                if (TextUtils.isEmpty(responseBody)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("code");
                    // Any other code adds nothing; the finally block then shows the failure text
                    // if the list is still empty.
                    if (code.equals("200")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A missing "data" array counts as zero items, so the loop is skipped.
                        int len = jsonArray == null ? 0 : jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            ImageLibraryBean imageBean = new ImageLibraryBean();
                            imageBean.setId(jsonObject2.optString("id"));
                            imageBean.setRoom_bg(jsonObject2.optString("url"));
                            libraryList.add(imageBean);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(R.string.status_failed);
                } finally {
                    // Runs after a normal parse, a non-200 code or a JSONException, so in each of
                    // those cases the adapter is refreshed, both spinners stop and pull-to-refresh
                    // is enabled.
                    if (libraryList.isEmpty()) { // 显示无数据
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(R.string.status_failed);
                    }
                    libraryAdapter.setData(selectedIndex, libraryList);
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadingMore(false);
                    refreshLayout.setEnabled(true); // 下拉刷新
                }
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 7 with RESULT_OK is handled; it posts a RefreshEvent of "3" carrying the
        // last tapped image id, then closes.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            RefreshEvent event = new RefreshEvent("3");
            event.setData(resultId);
            EventBus.getDefault().post(event);
            finish();
        }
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
    protected void onDestroy() {
        recycleView(rootView);
        libraryGrid.setAdapter(null);
        if (libraryList != null) {
            libraryList.clear();
        }
        libraryList=null;
        super.onDestroy();
    }
}

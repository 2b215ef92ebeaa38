/*
 * Shows a pull-to-refresh list of cost detail records fetched page by page over HTTP. loadData
 * creates the adapter and issues the first request, and later calls to loadData2 add the "min"
 * cursor once isFirstLoad is false. CostDetailCallback handles each response, and
 * postDelayedAction ends the refresh after a short delay.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.CostDetailAdapter;
import cn.galnerel.levoice.bean.CostDetailBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CostDetailActivity extends HHBaseActivity {
    private TitleLayout titleLayout;
    TextView noDataText;
    /**
     * True until something clears it, so the first request is sent without a cursor.
     */
    public boolean isFirstLoad;
    /**
     * pageIndex starts at 0 and pendingIndex at -1; nothing in this class reads or changes them.
     */
    int pageIndex;
    int pendingIndex;
    PullToRefreshListView refreshList;
    private ListView listView;
    CostDetailAdapter costAdapter;
    ArrayList<CostDetailBean> costDetails;
    /**
     * Cursor sent as "min" on every request after the first; nothing in this class assigns it.
     */
    String minCursor;

    public CostDetailActivity() {
        isFirstLoad = true;
        pageIndex = 0;
        pendingIndex = -1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.lv_cost_detail_layout);
        super.onCreate(bundle);
        ((HHApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.lv_costDetail_titleLayout);
        noDataText = (TextView) findViewById(R.id.noDataTv);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_costDetailLv);
        listView = refreshList.getRefreshableView();
    }

    @Override
    protected void loadData() {
        costDetails = new ArrayList<CostDetailBean>();
        costAdapter = new CostDetailAdapter(activityContext);
        listView.setAdapter(costAdapter);
        loadData2();
    }

    @Override
    protected void bindEvents() {
        titleLayout.setLeftClickListener(new CostDetailBackClickListener(this));
        refreshList.setOnRefreshListener(new CostDetailRefreshListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    /**
     * Every request carries the user token, and CostDetailCallback receives the reply.
     */
    final void loadData2() {
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        if (!isFirstLoad)
            paramsBuilder.addParam("min", minCursor);
        paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
        cacheManager.post("http://api.backend.example/index.php?m=app&c=experience&a=gold_list", paramsBuilder, new CostDetailCallback(this, "CostDetailActivity", activityContext, false));
    }

    /**
     * Waits 300 ms before running CompleteRefreshRunnable. The no-argument Handler is tied to the
     * calling thread's Looper, so that thread must have one.
     */
    final void postDelayedAction() {
        (new Handler()).postDelayed(new CompleteRefreshRunnable(this), 300L);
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
        // Detaches the adapter from the pull-to-refresh list before the base class finishes
        // destruction.
        refreshList.setAdapter(null);
        super.onDestroy();
    }
}

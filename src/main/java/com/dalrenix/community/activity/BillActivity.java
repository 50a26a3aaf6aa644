/*
 * Shows the user's bills as a paged list and lets the user open a bill or go to the meter-reading
 * self-report screen. BillPresenter fetches page 1 on creation and again on any BaseEvent from
 * EventBus, answering through onBillResponse, which replaces the adapter's rows and rebuilds the
 * pager. Scrolling to the bottom asks for the pager's next page, answered by onMoreBillResponse or
 * onLoadBillFail. Each time page 1 arrives, the report button's state is set from the online
 * config's house report states.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IBillListView;
import com.dalrenix.community.adapter.BillAdapter;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.BaseEvent;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.DabaiError;
import com.dalrenix.community.entity.HouseReportState;
import com.dalrenix.community.presenter.BillPresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BillActivity extends BaseActivity implements IBillListView ,View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPulltoRefreshListView;
    private BillPresenter mBillPresenter;
    private BillAdapter mBillAdapter;
    /**
     * Extra key for the tapped Bill; BillDetailActivity reads it back under the same "bill" key.
     */
    private static final String BILL="bill";
    private Button mReportBt;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_list);
        mPulltoRefreshListView =(PullToRefreshListView)findViewById(R.id.pullToRefresh);
        // Pull gestures are turned off, so the widget works as a plain list whose paging comes
        // from the scroll listener below.
        mPulltoRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPulltoRefreshListView.setOnItemClickListener(this);
        mReportBt=(Button)findViewById(R.id.report_bt);
        mReportBt.setOnClickListener(this);
        getToolBar().setTitle(getStr(R.string.bill));
        getToolBar().setNavigationOnClickListener(this);
        // The presenter answers through this activity's IBillListView callbacks; page numbering
        // starts at 1.
        mBillPresenter=new BillPresenter(this);
        mBillPresenter.getUserBillList(1);
        mBillAdapter=new BillAdapter(this,R.layout.item_bill);
        mPulltoRefreshListView.setAdapter(mBillAdapter);
        mPulltoRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading more fires only when scrolling stops with the last row visible, and only
                // once the first page has set the pager and it says more pages remain.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    if(mPager != null && mPager.hasMore()){
                        AppLog.i("next pager =%d",mPager.getNextPage());
                        mBillPresenter.getUserBillList(mPager.getNextPage());
                        // The footer progress stays on until onMoreBillResponse or onLoadBillFail
                        // hides it.
                        mBillAdapter.showIndeterminateProgress(true);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Registered so onEvent can reload the list; onDestroy unregisters to pair with this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBillResponse(List<Bill> bills) {
        if (mBillAdapter != null) {
            mBillAdapter.clear();
            mBillAdapter.notifyDataSetChanged();
        }
        // Page 1 lands in an emptied adapter, so a reload triggered by onEvent replaces the rows
        // instead of appending to them.
        mBillAdapter.addAll(bills);
        // The pager is rebuilt from the adapter after page 1, and the scroll listener reads it to
        // decide whether to load a next page and which one.
        setPager(mBillAdapter);
        List<HouseReportState> reportStateList=DaBaiApplication.getInstance().getOnlineConfig().getHouseReportStates();
        AppLog.e("reportStateList=%s",reportStateList);
        // A non-empty list of house report states enables self-reporting; null or empty disables
        // the button and shows that this period's reading was already reported.
        if(reportStateList!=null && reportStateList.size()>0){
            mReportBt.setEnabled(true);
            mReportBt.setText("自报读数");
        }else {
            mReportBt.setText("本期读数已经上报");
            mReportBt.setEnabled(false);
        }
    }

    @Override
    public void onMoreBillResponse(List<Bill> bills) {
        mBillAdapter.showIndeterminateProgress(false);
        // Later pages are appended after the rows already shown.
        mBillAdapter.addAll(bills);

    }

    @Override
    public void onLoadBillFail(DabaiError error) {
        mBillAdapter.showIndeterminateProgress(false);
        // Shows the error text and leaves rows that are already loaded in place.
        ToastOfJH.showToast(this, error.getError());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // setNavigationOnClickListener(this) routes the toolbar navigation click here, and
            // that view carries no id.
            case View.NO_ID:
                finish();
                break;
            case R.id.report_bt:
                Intent report=new Intent(this, ReportActivity.class);
                startActivity(report);
                break;
        }
    }


    /**
     * Any BaseEvent posted on the default bus triggers a full reload from page 1.
     */
    public void onEvent(BaseEvent event){
        mBillPresenter.getUserBillList(1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.e("onItemClick=%d",position);
        Intent intent=new Intent(this,BillDetailActivity.class);
        // Row positions count the list header at 0, so tapping the first bill (position 1) reads
        // adapter item 0.
        intent.putExtra(BILL,mBillAdapter.getItem(position-1));
        startActivity(intent);
    }
}

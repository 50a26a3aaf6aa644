/*
 * Lists the user's repair orders with pull-to-refresh and page-by-page loading.
 * RepairOrderShowPresenter fetches the data and reports back through the IRepairOrderShowView
 * callbacks. A full load replaces the adapter contents and rebuilds the Pager, while a "more"
 * result is appended. Reaching the bottom of the list asks for the next page and shows a progress
 * row. EventBus events send a tapped order to repairer selection or to payment, and reload the
 * list after a successful payment or a refresh event.
 */
package com.dalrenix.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.RepairOrderPayActivity;
import com.dalrenix.community.activity.SelectRepairerActivity;
import com.dalrenix.community.activity.iview.IRepairOrderShowView;
import com.dalrenix.community.adapter.RepairOrderAdapter;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.OrderRefreshEvent;
import com.dalrenix.community.entity.Pager;
import com.dalrenix.community.entity.PayEvent;
import com.dalrenix.community.entity.RepairOrder;
import com.dalrenix.community.presenter.RepairOrderShowPresenter;
import com.dalrenix.community.utils.AppLog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**.
 * 订单页面
 */
public class OrderFragment extends BaseFragment implements IRepairOrderShowView {
    PullToRefreshListView mOrderListView;
    RepairOrderAdapter mRepairOrderAdapter;
    RepairOrderShowPresenter mRepairOrderShowPresenter;
    Pager mPager;

    @Override
    public View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, null);
        mOrderListView = (PullToRefreshListView) rootView.findViewById(R.id.db_order_orderListView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events are received for the whole
        // fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getResourceString(R.string.app_order));
        toolbar.setTitleTextColor(getResourceColor(R.color.app_title));

        mRepairOrderShowPresenter = new RepairOrderShowPresenter(this);
        // The result comes back through onGetRepairOrderList on success or
        // onGetRepairOrderListFail on error.
        mRepairOrderShowPresenter.getRepairOrderList();

        // Pulling down calls onRefresh below, which asks for the first page again.
        mOrderListView.setOnRefreshListener(this);
        mRepairOrderAdapter = new RepairOrderAdapter(mActivity, R.layout.item_repair_order);
        // The Pager reads its paging state from this adapter, which is why it is rebuilt whenever
        // the adapter is refilled.
        mPager = new Pager(mRepairOrderAdapter);
        mOrderListView.setAdapter(mRepairOrderAdapter);
        mOrderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row visible and the rows
                // fill whole pages. The progress row counts as a row, so no second page is asked
                // for while one is pending.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 && mPager.hasMore()) {
                    AppLog.i("next pager =%d", mPager.getNextPage());
                    mRepairOrderShowPresenter.getRepairOrderMore(mPager.getNextPage());
                    // The progress row is turned on after the request is sent; both callbacks turn
                    // it off again.
                    mRepairOrderAdapter.showIndeterminateProgress(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    @Override
    public void onGetRepairOrderList(List<RepairOrder> repairOrders) {
        // Stops the pull-to-refresh spinner whether this load came from a pull, an event or
        // initView.
        mOrderListView.onRefreshComplete();
        // The old rows are cleared first, so a null result leaves the list empty rather than
        // stale.
        mRepairOrderAdapter.clear();
        mRepairOrderAdapter.showIndeterminateProgress(false);
        if (repairOrders != null) {
            mRepairOrderAdapter.addAll(repairOrders);
        }
        // A new Pager restarts paging from the reloaded rows, so the next scroll-to-bottom asks
        // for the page after them.
        mPager = new Pager(mRepairOrderAdapter);
        mOrderListView.setAdapter(mRepairOrderAdapter);
        mRepairOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRepairOrderMore(List<RepairOrder> repairOrders) {
        // A null page only hides the progress row and leaves the existing rows untouched.
        mRepairOrderAdapter.showIndeterminateProgress(false);
        if (repairOrders != null) {
            mRepairOrderAdapter.addAll(repairOrders);
        }
    }

    @Override
    public void onGetRepairOrderListFail(DabaiException pException) {
        // On failure the existing rows and the Pager are left as they were; only the spinner and
        // the progress row are stopped.
        AppLog.e("onGetRepairOrderListFail: " + pException.getMessage(), pException);
        mOrderListView.onRefreshComplete();
        mRepairOrderAdapter.showIndeterminateProgress(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mRepairOrderShowPresenter.getRepairOrderList();
    }

    @SuppressWarnings("unused")
    public void onEvent(RepairOrderAdapter.RepairOrderPayment pRepairOrderPayment) {
        RepairOrder lOrder = pRepairOrderPayment.mRepairOrder;
        if (!lOrder.hasRepairer()) {
            //没有派单，跳转选择师傅页面
            Intent lIntent = new Intent(mActivity, SelectRepairerActivity.class);
            lIntent.putExtra(SelectRepairerActivity.PARAM_REPAIR_ORDER_NO, lOrder.getOrderNo());
            lIntent.putExtra(SelectRepairerActivity.PARAM_COMMUNITY_NO, lOrder.getOrgNo());
            startActivity(lIntent);
        } else {
            //跳转支付页面
            Intent lIntent = new Intent(mActivity, RepairOrderPayActivity.class);
            lIntent.putExtra(RepairOrderPayActivity.PARAM_REPAIR_ORDER_NO, lOrder.getOrderNo());
            startActivity(lIntent);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(PayEvent payEvent) {
        // A failed payment leaves the list as it is; only a success reloads it from the first
        // page.
        if (payEvent.mIsPaySuccess) {
            mRepairOrderShowPresenter.getRepairOrderList();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(OrderRefreshEvent event) {
        mRepairOrderShowPresenter.getRepairOrderList();
    }
}

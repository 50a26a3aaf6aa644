/*
 * Lets the user pick a repairer for a repair order and then opens the payment screen. The
 * community number extra is required; without it the screen closes at once. RepairerPresenter
 * reads getOrgNO to load the list. After a tap it reads getRepairOrderNO and getRepairerNO to
 * assign the repairer, and it replies through the onSetRepairer callbacks. A progress dialog
 * covers the time between the tap and one of those replies, and a PayEvent on the default EventBus
 * finishes this screen.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IRepairerView;
import com.dalrenix.community.adapter.RepairerAdapter;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.PayEvent;
import com.dalrenix.community.entity.Repairer;
import com.dalrenix.community.presenter.RepairerPresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.DialogUtil;
import com.dalrenix.community.utils.StringUtils;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectRepairerActivity extends BaseActivity implements IRepairerView, View.OnClickListener
{

    public static final String         PARAM_COMMUNITY_NO = "COMMUNITY_NO";
    public static final String         PARAM_REPAIR_ORDER_NO = "REPAIR_ORDER_NO";

    PullToRefreshListView mRepairersListView;

    RepairerPresenter  mRepairerPresenter;
    RepairerAdapter    mRepairerAdapter;
    String             mOrgNO;
    String             mSelectedRepairerNO;
    String             mRepairOrderNO;

    @Override
    public void createActivityView(Bundle savedInstanceState)
    {
        // Not checked here; a missing value is handed on to RepairOrderPayActivity, which shows
        // nothing for a blank number.
        mRepairOrderNO = getIntent().getStringExtra(SelectRepairerActivity.PARAM_REPAIR_ORDER_NO);
        mOrgNO = getIntent().getStringExtra(SelectRepairerActivity.PARAM_COMMUNITY_NO);
        if (StringUtils.isBlank(mOrgNO))
        {
            AppLog.e("PARAM_COMMUNITY_NO == NULL, please set parameter: PARAM_COMMUNITY_NO");
            // Finishing before setContentView also skips the EventBus registration.
            finish();
            return;
        }

        setContentView(R.layout.activity_select_repairer);

        findViews();
        init();
        // Lets a completed payment close this screen as well as the pay screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void findViews()
    {
        mRepairersListView = (PullToRefreshListView) findViewById(R.id.db_selRepairer_repairerListView);
    }

    private void init()
    {
        getToolBar().setTitle(getResourceString(R.string.online_pay));
        getToolBar().setNavigationOnClickListener(this);
        mRepairerPresenter = new RepairerPresenter(this);
        // The list answer is added to the adapter in onGetRepairerList.
        mRepairerPresenter.getRepairerList();
        mRepairerAdapter = new RepairerAdapter(this, R.layout.item_repairer);
        mRepairersListView.setAdapter(mRepairerAdapter);
        // Pull-to-refresh is turned off, so pulling the list does not reload it.
        mRepairersListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRepairersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its header row at position 0, so tapping the first
                // repairer gives position 1 and adapter item 0.
                Repairer lRepairer = mRepairerAdapter.getItem(position - 1);
                mSelectedRepairerNO = lRepairer.workerNo;
                // mSelectedRepairerNO must be set before this call, because the presenter reads it
                // through getRepairerNO.
                mRepairerPresenter.setRepairer();
                // Each of the three set-repairer callbacks cancels this dialog.
                DialogUtil.showProgressWait(SelectRepairerActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case View.NO_ID: // 返回按钮
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public String getOrgNO()
    {
        return mOrgNO;
    }

    @Override
    public void onGetRepairerList(List<Repairer> pRepairerList)
    {
        if (pRepairerList != null)
        {
            // addAll appends, so a second load would list the repairers twice; a null list is
            // ignored.
            mRepairerAdapter.addAll(pRepairerList);
        }
    }
    
    @Override
    public void onGetRepairerFail(DabaiException pException)
    {
        ToastOfJH.showBadNetToast(this);
    }

    @Override
    public String getRepairOrderNO()
    {
        return mRepairOrderNO;
    }

    @Override
    public String getRepairerNO()
    {
        return mSelectedRepairerNO;
    }

    @Override
    public void onSetRepairerSuccess(DabaiResponse pResponse)
    {
        DialogUtil.cancelProgress();
        Intent lIntent = new Intent(this, RepairOrderPayActivity.class);
        lIntent.putExtra(RepairOrderPayActivity.PARAM_REPAIR_ORDER_NO, mRepairOrderNO);
        // This screen is not finished; it stays until a PayEvent or the back arrow closes it.
        startActivity(lIntent);
    }

    @Override
    public void onSetRepairerFail(DabaiResponse pResponse)
    {
        DialogUtil.cancelProgress();
        // Failed replies and exceptions get the same toast, and the user can tap another repairer.
        ToastOfJH.showBadNetToast(this);
    }

    @Override
    public void onSetRepairerException(DabaiException pError)
    {
        DialogUtil.cancelProgress();
        ToastOfJH.showBadNetToast(this);
    }

    public void onEvent(PayEvent payEvent) {
        finish();
    }
}

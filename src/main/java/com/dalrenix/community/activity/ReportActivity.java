/*
 * Lets a resident report water and electricity meter readings for a house. ReportPresenter drives
 * the work. It is created with this activity as its IReportView, reads the typed readings and
 * house name through the getters, and answers through onLastReportState and onReportResponse. The
 * house list comes from the application's online config; its first entry is shown, and a chooser
 * is offered only when there are several. After a report response the inputs and button are locked
 * and a BaseEvent is posted on the default EventBus.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrenix.community.R;
import com.dalrenix.community.activity.iview.IReportView;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.BaseEvent;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.HouseReportState;
import com.dalrenix.community.entity.ReportState;
import com.dalrenix.community.presenter.ReportPresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.ToastOfJH;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ReportActivity extends BaseActivity implements IReportView, View.OnClickListener {


    private TextView mHouseTv;
    private EditText mWaterEt;
    private EditText mPowerEt;
    private Toolbar toolbar;
    private Button mReportBt;

    private ReportPresenter mReportPresenter;
    private TextView mDescTv;
    private TextView mLastPowerReadTv;
    private TextView mLastWaterReadTv;
    private TextView mLastPowerReportTv;
    private TextView mLastWaterReportTv;
    private ImageView mArrowIv;

    /**
     * Read once while the screen is built and handed to the presenter's selection dialog when the
     * house label is tapped.
     */
    private List<HouseReportState> reportHouseList;

    private ReportState mLastReportState;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_report);
        mReportPresenter = new ReportPresenter(this, this);
        getToolBar().setTitle(getStr(R.string.self_report));
        getToolBar().setNavigationOnClickListener(this);

        mHouseTv = (TextView) findViewById(R.id.house_tv);
        mDescTv = (TextView) findViewById(R.id.report_desc);

        mWaterEt = (EditText) findViewById(R.id.water_et);
        mPowerEt = (EditText) findViewById(R.id.power_et);

        mLastPowerReadTv = (TextView) findViewById(R.id.last_power_read_tv);
        mLastWaterReadTv = (TextView) findViewById(R.id.last_water_read_tv);
        mLastPowerReportTv = (TextView) findViewById(R.id.report_power_tv);
        mLastWaterReportTv = (TextView) findViewById(R.id.report_water_tv);
        mArrowIv = (ImageView) findViewById(R.id.arrow_iv);


        mReportBt = (Button) findViewById(R.id.report_bt);

        mReportBt.setOnClickListener(this);
        mDescTv.setOnClickListener(this);
        mHouseTv.setOnClickListener(this);

        reportHouseList = DaBaiApplication.getInstance().getOnlineConfig().getHouseReportStates();
        AppLog.e("houseList =%d", reportHouseList.size());
        // With an empty list the house label keeps its layout text and the arrow its layout
        // visibility. Both branches show the first house; only the arrow differs.
        if (reportHouseList.size() > 0) {
            if (reportHouseList.size() == 1) {
                mHouseTv.setText(reportHouseList.get(0).getAssetsName());
                mArrowIv.setVisibility(View.GONE);
            }else {
                mHouseTv.setText(reportHouseList.get(0).getAssetsName());
                mArrowIv.setVisibility(View.VISIBLE);
            }
        }

        // Fetches the previous readings; they are displayed in onLastReportState.
        mReportPresenter.requestLastReportState();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case View.NO_ID: // 返回按钮
                finish();
                break;

            case R.id.report_desc:
                startActivity(new Intent(this, ReportDescActivity.class));
                break;

            case R.id.house_tv:
                // With one house there is nothing to choose, so taps on the label are ignored.
                if (reportHouseList.size() > 1) {
                    mReportPresenter.showSelectDialog(reportHouseList);
                }
                break;
            case R.id.report_bt:
                // Hides the keyboard, then the presenter reads the fields through the getters
                // below.
                hidenSoftKeyBoard();
                mReportPresenter.report();
                break;
            default:
                break;
        }
    }

    @Override
    public String getWaterNum() {
        // Raw field text, unvalidated here; an empty field gives an empty string.
        return mWaterEt.getText().toString();
    }

    @Override
    public String getPowerNum() {
        return mPowerEt.getText().toString();
    }

    @Override
    public String getHouseName() {
        return mHouseTv.getText().toString();
    }

    /**
     * Returns the view itself, unlike getHouseName, so the presenter can work on the label
     * directly.
     */
    @Override
    public TextView getHouseTextView() {
        return mHouseTv;
    }

    @Override
    public Button getReportButton() {
        return mReportBt;
    }

    /**
     * Runs for any response the presenter hands back: it shows the server message and locks the
     * form, so only one report can be sent per visit to this screen.
     */
    @Override
    public void onReportResponse(DabaiResponse response) {
        ToastOfJH.showToast(this, response.getMessage());
        //上报成功后不可再编辑
        mWaterEt.setEnabled(false);
        mPowerEt.setEnabled(false);

        mReportBt.setEnabled(false);
        mReportBt.setText("已经上报读数");

        // A plain BaseEvent with no data; subscribers on the default bus receive it as a signal
        // that a report was sent.
        EventBus.getDefault().post(new BaseEvent());
    }

    @Override
    public void onLastReportState(ReportState reportState) {
        // Each value is turned into text with String.valueOf and prefixed with a label meaning
        // last reading or last usage.
        mLastPowerReadTv.setText("上次读数:"+String.valueOf(reportState.getLastElecReading()));
        mLastPowerReportTv.setText("上次用量:"+String.valueOf(reportState.getLastElecUse()));
        mLastWaterReadTv.setText("上次读数:"+String.valueOf(reportState.getLastWaterReading()));
        mLastWaterReportTv.setText("上次用量:"+String.valueOf(reportState.getLastWaterUse()));
    }
}

/*
 * Links the home index view to the home page model and drives an ad carousel on a background
 * thread. requestHomeData asks the model, which answers through onHomePage or onRequestFail.
 * Results go to the view, and the reported message count is compared with stored settings to
 * decide whether to show a new-message badge. startAutoAd starts a thread that, while isPause is
 * false, sleeps seven seconds and posts a scroll to the UI thread. stopAutoRunAd and
 * destoryAdThread set isPause to end that loop, and of the pager callbacks only page selection is
 * forwarded.
 */
package com.dalrenix.community.presenter.fpresenter;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DabaiException;
import com.dalrenix.community.entity.HomeEntity;
import com.dalrenix.community.fragment.iview.IndexView;
import com.dalrenix.community.model.IHomePageModel;
import com.dalrenix.community.model.modelimpl.HomePageModel;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.view.UIThread;

public class IndexPresenter implements IHomePageModel.onHomePageListener,
        ViewPager.OnPageChangeListener {
    private IndexView indexView;
    private IHomePageModel iHomePageModel;
    /**
     * Volatile because the ad thread reads these flags while calls from the UI side write them.
     */
    private volatile boolean isPause = false;
    private volatile boolean isRuning = false;

    public IndexPresenter(IndexView indexView) {
        this.indexView = indexView;
        iHomePageModel = new HomePageModel(this);
    }

    public boolean isAdAutoRunning(){
        return isRuning;
    }

    /**
     * Only clears the flag and starts no thread.
     */
    public void resumeAdRunning(){
        isPause = false;
    }

    public void startAutoAd(){
        // Scrolls the ads every 7 seconds until paused
        Thread adAutoContrlThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(!isPause){
                    isRuning = true;
                    // isPause is checked only before each sleep, so a stop during the sleep still
                    // lets one more scroll be posted.
                    SystemClock.sleep(7000L);
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            indexView.onAutoAdsScroll();
                        }
                    });
                }
            }
        });
        adAutoContrlThread.start();
    }

    public void stopAutoRunAd(){
        isPause = true;
        isRuning = false;
    }

    public void destoryAdThread(){
        isPause = true;
        isRuning = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        indexView.onAdIndexSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public void requestHomeData(){
        iHomePageModel.requestHomePage();
    }

    @Override
    public void onHomePage(HomeEntity homeEntity) {
        AppLog.e("onHomePage");
        indexView.onAppHomeIndex(homeEntity);
        AppSetting setting = AppSetting.getInstance();
        setting.setMsgTotalCount(homeEntity.getMsgCount());
        if(setting.isFirstInstall()){
            indexView.setNewMsgTextView(0, View.GONE);
            setting.setFirstInstall(false);
        }else{
            // For example, 12 reported against 9 stored shows a badge of 3; a result of zero or
            // less leaves the badge as it is.
            int msgNum = homeEntity.getMsgCount() - setting.getMsgCount();
            if(msgNum > 0){
                indexView.setNewMsgTextView(msgNum,View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestFail(DabaiException e) {
        indexView.onRefreshFail();
    }


}

/*
 * Forwards tab switches to the main view: once addTabHostChangeListener is called, each change on
 * the view's TabHost reaches onTabChange with the new tab id.
 */
package com.dalrenix.community.presenter;

import android.widget.TabHost;

import com.dalrenix.community.activity.iview.MainView;

public class MainPresenter {
    private MainView mainView;

    public MainPresenter(MainView mainView) {
        this.mainView = mainView;
    }

    public void addTabHostChangeListener() {
        mainView.getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mainView.onTabChange(tabId);
            }
        });
    }

}

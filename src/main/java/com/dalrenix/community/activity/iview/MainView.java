/*
 * Main screen contract: it exposes its FragmentTabHost, shows an exit dialog, and is told of tab
 * changes by tab id.
 */
package com.dalrenix.community.activity.iview;

import android.support.v4.app.FragmentTabHost;

public interface MainView {

    public FragmentTabHost getTabHost();

    public void showExitDialog();

    public void onTabChange(String tabId);
}

/*
 * Contract for an app update screen: it shows a Version in a dialog, exposes that DabaiDialog, and
 * handles the sure and cancel answers.
 */
package com.dalrenix.community.activity.iview;

import com.dalrenix.community.entity.Version;
import com.dalrenix.community.view.DabaiDialog;

public interface AppUpdateView {

    public void cancelAppUpdate();

    public void sureAppUpdate();

    public void showAppUpdateDialog(Version version);

    public DabaiDialog getDabaiDialog();
}

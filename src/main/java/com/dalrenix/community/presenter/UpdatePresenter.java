/*
 * Checks the server for a newer app version. When the server's version code is higher than the
 * installed one, it shows an update dialog whose positive button stores the download URL and
 * starts UpdateService. When the compulsory-update value equals FORCE_UPDATE, the dialog cannot be
 * cancelled and its negative button also broadcasts a "finish" intent. Otherwise a toast says the
 * app is current, but only when the check was started with the toast flag set.
 */
package com.dalrenix.community.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.Version;
import com.dalrenix.community.model.IUpdateModel;
import com.dalrenix.community.model.modelimpl.UpdateModel;
import com.dalrenix.community.network.UpdateService;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.ClientInfo;
import com.dalrenix.community.utils.ToastOfJH;
import com.dalrenix.community.view.DabaiDialog;

public class UpdatePresenter implements IUpdateModel.CheckListener {
	/**
	 * Set on every check; the no-argument checkAppVesion clears it, so only an explicit true shows
	 * the already-latest toast.
	 */
	private boolean mNeedToast4CurrentLatest = false;
	private IUpdateModel iUpdateModel;
	private Context context;
	private DabaiDialog mDabaiDialog;
	private Version mVersion;
	private static final int FORCE_UPDATE = 100;

	public UpdatePresenter(Context context) {
		this.context = context;
		this.iUpdateModel = new UpdateModel(this);
	}

	public void download(String downloadUrl) {
		// The Intent carries no extras; the URL is stored in AppSetting under the key download
		// before the service starts.
		AppSetting.getInstance().setString("download", downloadUrl);
		Intent intent = new Intent(context, UpdateService.class);
		context.startService(intent);
	}

	/**
	 * 检查app是否有新的版本
	 */
	public void checkAppVesion() {
		checkAppVesion(false);
	}

	public void checkAppVesion(boolean pNeedToast4CurrentLatest) {
		mNeedToast4CurrentLatest = pNeedToast4CurrentLatest;
		iUpdateModel.checkAppVesion();
	}

	@Override
	public void onCheckResponse(Version version) {
		mVersion = version;
		AppLog.e("version =%s",version.toString());
		// Strict greater-than: a server code of 25 against an installed 24 opens the dialog, while
		// 24 against 24 falls to the toast branch.
		if (version.getAppVersionCode() > ClientInfo
				.getAppVersionCode(context)) {
			mDabaiDialog = new DabaiDialog(context);
			if (mVersion.getNeedComulSoryUpdate() == FORCE_UPDATE) {
				mDabaiDialog.setCancelable(false);
			}
			mDabaiDialog.setOnNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mVersion.getNeedComulSoryUpdate() == FORCE_UPDATE) {
						mDabaiDialog.dismiss();
						context.sendBroadcast(new Intent("finish"));
					} else {
						mDabaiDialog.dismiss();
					}

				}
			});
			mDabaiDialog.setOnPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDabaiDialog.dismiss();
					download(mVersion.getUpdateDownLoadUrl());
				}
			});
			mDabaiDialog.initVersion(version);
			mDabaiDialog.show();
		} else {
			if (mNeedToast4CurrentLatest) {
				ToastOfJH.showToast(context,
						R.string.db_mine_msg_current_already_latest);
			}
		}
	}

}

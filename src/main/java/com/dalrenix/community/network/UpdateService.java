/*
 * Runs on IntentService's worker thread. It reads the download URL stored under "download" in
 * AppSetting, streams it into dabai-update.apk in the store root, then starts the package
 * installer on that file. A failed download is logged and ends the work without starting the
 * installer.
 */
package com.dalrenix.community.network;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version from the URL stored under "download" in AppSetting into the store
 * folder, then hands the file to the package installer.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = AppSetting.getInstance().getString("download");
        File apk = new File(AppSetting.STORE_ROOT, "dabai-update.apk");
        try {
            download(url, apk);
        } catch (IOException e) {
            AppLog.e(e, "update download failed: " + url);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the installer is started from a service, which has no task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    private void download(String url, File target) throws IOException {
        // Creates the store folder if it is missing; the same file name is written over on each
        // run.
        target.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Try-with-resources closes both streams before the connection is disconnected in finally.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
    }
}

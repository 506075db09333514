/*
 * AsyncTask for the splash screen that gets the update APK and then opens the system installer.
 * doInBackground passes to downloadApk and onPostExecute passes to showInstaller. Both work
 * through the splash activity's cacheFile and tempFile fields, not through the returned value. A
 * null tempFile after the download posts message 5 to the splash handler instead of installing.
 */
package com.drabetro.android;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.drabetro.util.ApkDownloader;
import com.drabetro.util.CommonUtils;

import java.io.File;

class SplashApkDownloadTask extends AsyncTask{

    final SplashActivity activity;

    SplashApkDownloadTask(SplashActivity activity) {
        this.activity = activity;
    }

    protected String downloadApk(String ... params) {
        try {
            // Reuse an already downloaded package of this version if present
            this.activity.cacheFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + this.activity.splashInfo.getVersion() + ".apk");
            if(this.activity.cacheFile.exists()) {
                this.activity.tempFile = this.activity.cacheFile;
            } else {
                // Any exception from the download is printed and leaves tempFile as it was.
                this.activity.tempFile = ApkDownloader.downloadApk(this.activity.splashInfo.getUrl(), this.activity.splashInfo.getVersion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns null; the outcome is carried by tempFile.
        return null;
    }

    protected void showInstaller(String result) {
        // the download failed: tell the user the network is abnormal
        if (this.activity.tempFile == null) {
            CommonUtils.sendMessage(this.activity.handler, 5);
            return;
        }
        // A VIEW intent with the package-archive MIME type opens the installer, and the splash
        // screen then finishes.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(this.activity.tempFile), "application/vnd.android.package-archive");
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    protected void updateProgress(Integer ... values) {
        // Progress is passed to the base implementation unchanged.
        super.onProgressUpdate(values);
    }

    protected Object doInBackground(Object ... params) {
        return this.downloadApk((String[])params);
    }

    protected void onPostExecute(Object result) {
        this.showInstaller((String)result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onProgressUpdate(Object ... values) {
        this.updateProgress((Integer[])values);
    }
}

/*
 * Downloads a file over HTTP on a background thread into the external storage root, then has the
 * owning screen open it. doInBackground hands the first parameter, the URL, to downloadFile, which
 * returns the saved name or null. onPostExecute passes that result to openApk on the UI thread,
 * which either shows an error toast or starts the intent built by owner.createOpenIntent.
 */
package com.drabetro.android;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.drabetro.util.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadTask extends AsyncTask {
    final DrabeTroAboutUs owner;

    public ApkDownloadTask(DrabeTroAboutUs aboutUs) {
        owner = aboutUs;
    }

    protected String downloadFile(String... fileUrl) {
        // the URL of the file to be downloaded
        String downloadUrl = fileUrl[0];
        // The name is the text after the last slash, URL-decoded and then cut by File.getName to
        // its final segment, so a decoded separator cannot place the file outside the storage
        // root; for example a%2Fb.apk decodes to a/b.apk and becomes b.apk.
        String str=downloadUrl.substring(downloadUrl.lastIndexOf("/")+1);
        //不使用这个方法对文件名url解码无法保存带有中文字符的文件
        String fileName = new File(URLDecoder.decode(str)).getName();
        if (fileName.length() == 0 || ".".equals(fileName) || "..".equals(fileName)) {
            return null;
        }
        File home = Environment.getExternalStorageDirectory();
        File file = new File(home, fileName);
        boolean isExist=file.exists();
        // Any existing file with the same name is removed first, so the download replaces it.
        if(isExist){
        	Log.i("tag", "The file has already exists.");
        	file.delete();
        }
        try {
            // create the new connection
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(downloadUrl);
            HttpResponse r = client.execute(get);
            // 验证是否连接上服务器
            if (HttpStatus.SC_OK == r.getStatusLine().getStatusCode()) {

                // Get the InputStream from apk package
                InputStream is = r.getEntity().getContent();
                // Save the InputStream to the external Storage
                try {
                    // The stream is closed in the finally block even if saving throws; that error
                    // then reaches the outer catch and the method returns null.
                    owner.saveToExternalStorage(fileName, is);
                } finally {
                    is.close();
                }

            } else {
                // return null if failed to download
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return fileName;
    }

    /**
     * update progress
     *
     * @param values
     */
    protected void updateProgress(Void... values) {
        super.onProgressUpdate(values);
    }

    protected void openApk(String path) {
        super.onPostExecute(path);
        // A null name means the download failed; otherwise the file is rebuilt from the same
        // storage root that downloadFile wrote to.
        if (path == null) {
            ToastUtils.showCenteredLongToast(owner.activity, "连接错误！请稍后再试！");
        } else {
            File home = Environment.getExternalStorageDirectory();
            File file = new File(home, path);
            Log.i("tag", "Path=" + file.getAbsolutePath());
            Intent intent = owner.createOpenIntent(file);
            owner.startActivity(intent);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return downloadFile((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        openApk((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToastUtils.showCenteredLongToast(owner.activity, "下载中，下载完毕会自动安装");
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Void[]) values);
    }
}

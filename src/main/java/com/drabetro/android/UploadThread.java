/*
 * Sends a video file to the given URL as a POST through xUtils HttpUtils, with the file under
 * f_video plus an apikey field. Progress and the outcome are reported through a
 * VideoUploadCallback that holds this runnable, which gives it a path back to the owner.
 */
package com.drabetro.android;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Uploads a recorded video in the background
 *
 */
class UploadThread implements Runnable {
    final DrabeTroBaoLiaoNew owner;
    private final String videoPath;
    private final String uploadUrl;

    UploadThread(DrabeTroBaoLiaoNew activity, String videoPath, String uploadUrl) {
        owner = activity;
        this.videoPath = videoPath;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("f_video",
                new File(videoPath));
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        new HttpUtils().send(HttpMethod.POST,
                uploadUrl, params, new VideoUploadCallback(this));
    }
}

package com.drabetro.android;

import com.b.a_2;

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
        com.b.c.f params = new com.b.c.f();
        params.a("f_video",
                new File(videoPath));
        params.a("apikey", "YOUR_API_KEY");
        new a_2().a(com.b.c.b.d.POST,
                uploadUrl, params, new VideoUploadCallback(this));
    }
}

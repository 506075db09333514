/*
 * Runnable that calls owner.uploadInBackground with the owner's videoPath and videoUploadUrl as
 * read when run executes, plus the tag given at construction.
 */
package com.drabetro.android;

class UploadTask implements Runnable {
    final DrabeTroBaoLiaoNew owner;
    private final String tag;

    UploadTask(DrabeTroBaoLiaoNew b, String host) {
        owner = b;
        tag = host;
    }

    @Override
    public void run() {
        owner.uploadInBackground(owner.videoPath,
                owner.videoUploadUrl, tag);
    }
}

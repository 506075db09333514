/*
 * Holds the pieces of one share action: a title, a URL, and an image given either as an in-memory
 * Bitmap or as a Uri. Nothing here chooses between the two image forms or requires any field, and
 * each getter returns what was last set, or null.
 */
package com.drabetro.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 文件描述：分享内容
 */
public class ShareContent {

    private String title;
    private String url;
    private Bitmap bitmap;
    private Uri imageUri;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}

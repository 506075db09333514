/*
 * Shows a model's image in an image view, either from the bitmap cached on the model or by
 * starting an ImageLoadTask for the model's cache key as a FACE image.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabetro.android.DrabeTro;
import com.drabetro.model.BaseModel;

public class ImageBinder {
    public static void bindImage(Activity activity,
                                 BaseModel baseModel, ImageView ivLogo, Context context) {
        // The tag must be set before any load starts, because ImageLoadTask reads it as the model
        // to cache into and to compare the view against.
        ivLogo.setTag(baseModel);// 设置Tag

        // 网络不可用且无缓存图片
        if (!((DrabeTro) activity.getApplicationContext())
                .isNetworkAvailable()
                && CommonUtils.isEmptyValue(baseModel.getCachedBitmap()))
            return;

        // Both empty checks fall back to a download that uses the cache key as the URL.
        if (CommonUtils.isEmptyValue(baseModel.getCachedBitmap())) {
            loadImage(baseModel.getCacheKey(), ivLogo, ImageType.FACE, context);
        } else {
            Bitmap bitmap = baseModel.getCachedBitmap();
            if (bitmap == null) {
                loadImage(baseModel.getCacheKey(), ivLogo, ImageType.FACE, context);
            } else {
                ivLogo.setImageBitmap(bitmap);
            }
        }
    }

    public static void loadImage(String url, ImageView imageView, ImageType imageType, Context context) {
        ImageLoadTask task = new ImageLoadTask(imageView, imageType, context);
        task.execute(url);
    }
}

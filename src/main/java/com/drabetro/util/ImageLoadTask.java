/*
 * Downloads one image off the main thread and shows it in a view unless the view has since been
 * reused. The constructor captures the view's current tag as the model. doInBackground fetches
 * through BitmapGetRequest and substitutes a default drawable by image type when no bitmap comes
 * back. onPostExecute caches the result on the model for FACE and GROUPSINGLE, then posts a
 * runnable that sets the image, but only if the view's tag is still that same model.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.drabetro.android.R;
import com.drabetro.model.AlbumImage;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ShareContent;
import com.drabetro.net.BitmapGetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageLoadTask extends AsyncTask<String, Void, ShareContent> {

    /**
     * Held weakly so a pending task does not keep a closed screen's view in memory; the result is
     * dropped once the reference is cleared.
     */
    private final WeakReference<ImageView> imageViewRef;
    // The item the view shows when the download starts; a reused view may show another by the end.
    private final Object model;
    private ImageType imageType;
    /**
     * Used to open default images and, in showResult, cast to Activity to post to the UI thread,
     * so it must be an Activity.
     */
    Context context;

    public ImageLoadTask(ImageView imageView, ImageType imageType, Context context) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        model = imageView.getTag();
        this.imageType = imageType;
        this.context = context;
    }

    /**
     * 根据URL 请求图片数据
     *
     * @param imageUrl 图片地址
     */
    public static ShareContent fetchImage(String imageUrl) throws IOException {
        BitmapGetRequest adjustBitmapRequest = new BitmapGetRequest(imageUrl);
        return adjustBitmapRequest.fetchBitmap();
    }

    protected ShareContent loadBitmap(String... imageUrl) {
        ShareContent entity = null;
        try {
            // Only the first URL is used. Any exception, including a null result from the request,
            // makes the task return null.
            entity = fetchImage(imageUrl[0]);
            Bitmap bitmap = entity.getBitmap();
            // 获取失败时按图片类型使用默认图片
            if (CommonUtils.isEmptyValue(bitmap)) {
                switch (imageType) {
                    case FACE:
                        bitmap = decodeRaw(R.drawable.weibo_default_pic);
                        break;
                    case COLUMN:
                        bitmap = decodeRaw(R.drawable.weibo_default_pic);
                        break;
                    case LOGO:
                        bitmap = decodeRaw(R.drawable.weibo_default_pic);
                        // LOGO is the only type whose default image is also passed through
                        // FileBitmapUtils.toRoundedCorners.
                        bitmap = FileBitmapUtils.toRoundedCorners(bitmap, 0);
                        break;
                    case GROUPSINGLE:
                        bitmap = decodeRaw(R.drawable.slide_default);
                        break;
                    case SLIDE:
                        bitmap = decodeRaw(R.drawable.slide_default);
                        break;
                    // THUMB, MIDDLE_THUMB and LARGE_THUMB keep the empty bitmap; showResult
                    // ignores a null bitmap.
                    default:
                }
            }
            entity.setBitmap(bitmap);
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }

    private Bitmap decodeRaw(int resId) throws IOException {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            // decodeStream returns null for data it cannot decode, and the stream is closed even
            // if decoding throws.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    protected void showResult(ShareContent result) {
        // A cancelled task is treated like a failed one and leaves the view unchanged.
        if (isCancelled()) {
            result = null;
        }
        // 如果图片为空，获取图片失败
        if (imageViewRef != null && result != null && result.getBitmap() != null) {
            AlbumImage cachedImage = null;
            BaseModel cached = null;
            boolean fitImageState = false;
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                switch (imageType) {
                    case FACE:
                        // The model must be a BaseModel here and an AlbumImage for GROUPSINGLE, or
                        // the cast throws ClassCastException.
                        cached = (BaseModel) model;
                        cached.setCachedBitmap(result.getBitmap());
                        cached.setCacheKey(result.getUrl());
                        break;
                    case GROUPSINGLE:
                        cachedImage = (AlbumImage) model;
                        cachedImage.setCacheKey(result.getUrl());
                        cachedImage.setCachedBitmap(result.getBitmap());
                        // Only GROUPSINGLE selects BitmapApplyRunnable, which also hides the
                        // progress bar. Its fall-through into default only reaches the break.
                        fitImageState = true;
                    default:
                        break;
                }
                Bitmap bitmap = result.getBitmap();
                // The model's cache is filled before this check, so a model whose view was reused
                // for another item still keeps its bitmap for the next bind.
                if (imageView.getTag() != model) {
                    return;
                }
                if (fitImageState) {
                    ((Activity) context).runOnUiThread(new BitmapApplyRunnable(imageView, bitmap));
                } else {
                    ((Activity) context).runOnUiThread(new BitmapFitRunnable(bitmap, imageView));
                }
            }
        }
    }

    @Override
    protected ShareContent doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(ShareContent result) {
        showResult(result);
    }
}

/*
 * Downloads an image with a GET request and writes it to a file through FileBitmapUtils. It then
 * decodes that file at half size and returns a ShareContent holding the file path and the bitmap.
 * Query parameters are appended to uriBuilder, but a non-empty url takes priority when the request
 * is built. fetchBitmap runs the request itself instead of using the inherited execute.
 */
package com.drabetro.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabetro.model.ShareContent;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.JsonSerializer;
import com.drabetro.util.SkippingInputStream;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * @Title:BitmapGetRequest.java
 * @Package com.drabetro.net
 * @Description:下载图片
 */
public class BitmapGetRequest extends BaseRequest {
    /**
     * 无参构造方法
     */
    public BitmapGetRequest() {
        super();
    }

    /**
     * 自定义构造方法
     *
     * @param url
     */
    public BitmapGetRequest(String url) {
        super(url);
    }

    /**
     * 获取图片资源
     *
     * @return
     */
    public ShareContent fetchBitmap() throws IOException {
        SkippingInputStream sis = null;
        // Because execute is bypassed, its address check does not apply here; either url or
        // uriBuilder must be set before calling.
        HttpRequestBase request = createRequest();
        HttpResponse response;
        response = httpClient.execute(request);
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            if (null != entity) {
                InputStream is = null;
                try {
                    is = entity.getContent();
                    sis = new SkippingInputStream(is);

                    ShareContent content = null;
                    try {
                        // The stream is saved under the request's URL, and decoding then reads
                        // back the file path that saveStreamToHome returns.
                        content = FileBitmapUtils.saveStreamToHome(request.getURI().toURL().toString(), is);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 2 halves each dimension, so a 1200x800 image decodes to
                        // 600x400, a quarter of the pixels.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(content.getUrl(), options);
                        content.setBitmap(bitmap);
                        return content;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Any failure while saving or decoding is printed and ends here with null.
                    return null;
                } finally {
                    // This finally block also runs after the return above, closing the stream and
                    // consuming the entity in every outcome.
                    if (null != is) {
                        is.close();
                        entity.consumeContent();
                    }
                    if (null != sis) {
                        sis.close();
                    }
                }
            }
        } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
        }
        // A non-200 body is consumed to release the connection; every non-200 status, 404
        // included, returns null.
        if (statusCode != HttpStatus.SC_OK && null != response.getEntity()) {
            response.getEntity().consumeContent();
        }

        return null;
    }

    @Override
    public BaseRequest addParam(String param, Object value) {
        // value must be non-null because getClass is called on it, and uriBuilder must already be
        // set. Arrays and collections are sent as JSON; every other value is sent as its string
        // form.
        if (JsonSerializer.isArrayType(value.getClass()) || JsonSerializer.isCollectionType(value.getClass())) {
            uriBuilder.appendQueryParameter(param, JsonSerializer.toJson(value));
        } else if (JsonSerializer.isNumberType(value.getClass())) {
            uriBuilder.appendQueryParameter(param, value + "");
        } else {
            uriBuilder.appendQueryParameter(param, String.valueOf(value));
        }
        return this;
    }

    @Override
    protected HttpRequestBase createRequest() {
        // A non-empty url wins, so any parameters added to uriBuilder are not used when url is
        // set.
        String requestUrl = url != null && !url.equals("") ? url : uriBuilder.build().toString();

        HttpRequestBase request = new HttpGet(requestUrl);
        return request;
    }
}

/*
 * Forms the base for HTTP requests sent through the Apache HttpClient. Subclasses decide how
 * parameters are stored and how the request object is built. execute checks that an address is
 * set, asks the subclass for the request, runs it, and turns the response status into a string
 * result or an HttpFailureException. Both constructors take the client from HttpClientHolder; only
 * the second sets a fixed url.
 */
package com.drabetro.net;

import android.net.Uri;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.exception.HttpFailureException;
import com.drabetro.util.CommonUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 定义网络请求基类
 *
 */
public abstract class BaseRequest {
    //请求的uri对象
    protected Uri.Builder uriBuilder;
    //url
    protected String url;
    //请求客户端
    protected HttpClient httpClient;

    /**
     * 默认构造方法
     */
    public BaseRequest() {
        httpClient = HttpClientHolder.getHttpClient();
    }

    /**
     * 自定义构造方法
     *
     * @param url
     */
    public BaseRequest(String url) {
        this.url = url;
        httpClient = HttpClientHolder.getHttpClient();
    }

    /**
     * 添加请求参数
     *
     * @param param 参数名
     * @param value 参数值
     * @return 当前请求对象
     */
    public abstract BaseRequest addParam(String param, Object value);

    /**
     * 设置要请求的uri
     *
     * @param uriBuilder uri对象
     */
    public void setUriBuilder(Uri.Builder uriBuilder) {
        this.uriBuilder = uriBuilder;
    }

    /**
     * 创建请求
     *
     * @return 创建好的请求对象
     */
    protected abstract HttpRequestBase createRequest();

    /**
     * 执行请求
     *
     * @return 请求返回的string数据
     */
    public Object execute() throws ClientProtocolException, HttpFailureException {
        // An address must come from either uriBuilder or a non-empty url, or the call fails before
        // any network access.
        if (uriBuilder == null && CommonUtils.isEmptyString(url)) {
            throw new ClientProtocolException("非法调用，执行请求时必须设置uri对象");
        }
        CommonUtils.logMessage("uri" + uriBuilder);
        HttpRequestBase request = createRequest();
        // Any status other than 200 or 404 does not throw; for example a 500 response returns this
        // "ERROR" string.
        String result = "ERROR";
        HttpResponse response = null;
        try {
            response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // The body of a non-200 response is consumed so the connection is released; a 200 body
            // is consumed by EntityUtils.toString instead.
            if (statusCode != HttpStatus.SC_OK && null != response.getEntity()) {
                response.getEntity().consumeContent();
            }
            if (statusCode == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            } else if (statusCode == HttpStatus.SC_NOT_FOUND) {
                // A 404 becomes an HttpFailureException carrying the app's host_not_find string.
                throw new HttpFailureException(
                        DrabeTro.getAppContext().getString(R.string.host_not_find));
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so this catch must stay above
            // the IOException one or it would be wrapped.
            throw e;
        } catch (IOException e) {
            // Other I/O errors and illegal-state errors are both rethrown as HttpFailureException
            // with the original message.
            throw new HttpFailureException(e.getMessage());
        } catch (IllegalStateException ex) {
            throw new HttpFailureException(ex.getMessage());
        }
        return result;
    }
}

/*
 * Lazily builds one HttpClient that every caller shares. The first call sets a UTF-8 content
 * charset, the connect, read and pool-wait timeouts, and a pooling connection manager for the
 * default http and https schemes, and later calls return the same instance. getHttpClient is
 * synchronized, so two first callers cannot each build a client.
 */
package com.drabetro.net;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 全局共用的线程安全的HttpClient
 */
public class HttpClientHolder {
	// 连接超时与读取超时（毫秒）
	private static final int CONNECTION_TIMEOUT = 10 * 1000;
	private static final int SO_TIMEOUT = 20 * 1000;
	// 从连接池取连接的最长等待（毫秒）
	private static final long POOL_TIMEOUT = 10 * 1000;
	/**
	 * Used both as the pool total and as the per-route limit, so all 20 connections may go to a
	 * single host.
	 */
	private static final int MAX_CONNECTIONS = 20;

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			params.setLongParameter(ClientPNames.CONN_MANAGER_TIMEOUT, POOL_TIMEOUT);
			PoolingClientConnectionManager manager = new PoolingClientConnectionManager(
					SchemeRegistryFactory.createDefault());
			manager.setMaxTotal(MAX_CONNECTIONS);
			manager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
			httpClient = new DefaultHttpClient(manager, params);
		}
		return httpClient;
	}
}

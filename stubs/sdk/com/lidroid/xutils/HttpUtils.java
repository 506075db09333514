// Stand-in for the upload library's HTTP utility (xUtils HttpUtils): send(method, url, params,
// callback) sends params as a multipart/form-data request with HttpURLConnection on a background
// thread, reporting start, upload progress, and the reply body or the failure to the callback on
// the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
	private static final String CRLF = "\r\n";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 60000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * In this stub send returns nothing, unlike xUtils, whose send returns an HttpHandler that can
	 * cancel the request; here each call starts its own thread, and an upload cannot be stopped
	 * once begun.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(method, url, params, callback);
			}
		}, "upload").start();
	}

	private void upload(HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callback) {
		HttpURLConnection conn = null;
		try {
			String boundary = "----upload" + Long.toHexString(System.currentTimeMillis())
					+ Long.toHexString(Double.doubleToLongBits(Math.random()));
			List<byte[]> heads = new ArrayList<byte[]>();
			final long total = measure(params, boundary, heads);

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod(method.name());
			// Every request goes out as multipart/form-data here, even when no part is a file,
			// while xUtils sends body parameters without files URL-encoded.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(total);

			OutputStream out = conn.getOutputStream();
			try {
				long sent = 0;
				int lastPercent = -1;
				byte[] buffer = new byte[8192];
				for (int i = 0; i < params.size(); i++) {
					byte[] head = heads.get(i);
					out.write(head);
					sent += head.length;
					Object value = params.value(i);
					if (value instanceof File) {
						InputStream in = new FileInputStream((File) value);
						try {
							int n;
							while ((n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
								sent += n;
								lastPercent = progress(callback, total, sent, lastPercent);
							}
						} finally {
							in.close();
						}
					} else {
						byte[] bytes = String.valueOf(value).getBytes("UTF-8");
						out.write(bytes);
						sent += bytes.length;
					}
					out.write(CRLF.getBytes("UTF-8"));
					sent += 2;
					lastPercent = progress(callback, total, sent, lastPercent);
				}
				byte[] tail = ("--" + boundary + "--" + CRLF).getBytes("UTF-8");
				out.write(tail);
				sent += tail.length;
				out.flush();
				progress(callback, total, sent, lastPercent);
			} finally {
				out.close();
			}

			final int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			final String body = in == null ? "" : read(in);
			if (status >= 200 && status < 300) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(new ResponseInfo<String>(body));
					}
				});
			} else {
				String reason = conn.getResponseMessage();
				fail(callback, status, body.length() > 0 ? body : (reason != null ? reason : "HTTP " + status));
			}
		} catch (IOException e) {
			fail(callback, 0, e.getMessage() != null ? e.getMessage() : e.toString());
		} catch (RuntimeException e) {
			fail(callback, 0, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// builds each part's header and returns the whole body's length
	private static long measure(RequestParams params, String boundary, List<byte[]> heads) throws IOException {
		long total = 0;
		for (int i = 0; i < params.size(); i++) {
			Object value = params.value(i);
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append(CRLF);
			head.append("Content-Disposition: form-data; name=\"").append(params.name(i)).append('"');
			long length;
			if (value instanceof File) {
				File file = (File) value;
				if (!file.isFile()) {
					throw new IOException("file not found: " + file);
				}
				head.append("; filename=\"").append(file.getName()).append('"').append(CRLF);
				head.append("Content-Type: application/octet-stream").append(CRLF);
				head.append("Content-Transfer-Encoding: binary").append(CRLF);
				length = file.length();
			} else {
				head.append(CRLF);
				head.append("Content-Type: text/plain; charset=UTF-8").append(CRLF);
				length = String.valueOf(value).getBytes("UTF-8").length;
			}
			head.append(CRLF);
			byte[] bytes = head.toString().getBytes("UTF-8");
			heads.add(bytes);
			total += bytes.length + length + 2;
		}
		total += ("--" + boundary + "--" + CRLF).getBytes("UTF-8").length;
		return total;
	}

	// posts progress when the whole percentage moves on; returns the percentage posted last
	private int progress(final RequestCallBack<String> callback, final long total, final long current, int lastPercent) {
		// Progress is posted once per whole percent in this stub; xUtils instead spaces onLoading
		// calls by the callback's rate in milliseconds.
		int percent = (int) (current * 100 / total);
		if (percent == lastPercent) {
			return lastPercent;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, true);
			}
		});
		return percent;
	}

	private void fail(final RequestCallBack<String> callback, final int code, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(new HttpException(code, msg), msg);
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

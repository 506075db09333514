// Stand-in for the comment service SDK's CyanSdk: a small client of the comment service's HTTP
// API at http://changyan.sohu.com/api/2/ (answered by stubs/server). Each call is a form POST
// made on a background thread; the result reaches the listener on the main thread.
//   topic/load      topic_source_id, topic_url, topic_title    -> {topic_id}
//   user/login      isv_refer_id, nickname                      -> {access_token, user_id}
//   comment/submit  topic_id, content, reply_id, metadata, access_token | nickname -> {id}
//   comment/action  topic_id, comment_id, action_type (1 = ding) -> {count}
// Every call also carries client_id (the app id given to register). A reply with error_code
// becomes a CyanException carrying error_msg.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CyanSdk {
	private static final String BASE = "http://changyan.sohu.com/api/2/";
	private static CyanSdk instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appId = "";
	private String accessToken;
	private AccountInfo account;

	public enum CommentActionType {
		DING
	}

	private CyanSdk() {
	}

	public static synchronized void register(Context context, String appId, String appKey, String redirectUrl,
			Config config) throws CyanException {
		if (appId == null || appId.length() == 0) {
			throw new CyanException("appId不能为空");
		}
		getInstance(context).appId = appId;
	}

	public static synchronized CyanSdk getInstance(Context context) {
		if (instance == null) {
			instance = new CyanSdk();
		}
		return instance;
	}

	public synchronized AccountInfo getAccountInfo() {
		return account;
	}

	public void setAccountInfo(final AccountInfo info, final CallBack callBack) {
		if (info == null || info.isv_refer_id == null || info.isv_refer_id.length() == 0) {
			handler.post(new Runnable() {
				public void run() {
					callBack.error(new CyanException("缺少用户标识"));
				}
			});
			return;
		}
		final Map<String, String> params = params();
		params.put("isv_refer_id", info.isv_refer_id);
		params.put("nickname", info.nickname == null ? "" : info.nickname);
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject json = call("user/login", params);
					synchronized (CyanSdk.this) {
						accessToken = json.getString("access_token");
						account = info;
					}
					handler.post(new Runnable() {
						public void run() {
							callBack.success();
						}
					});
				} catch (final CyanException e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.error(e);
						}
					});
				} catch (final JSONException e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.error(new CyanException("登录失败"));
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Only the source id, URL and title are sent. categoryId, pageSize, hotSize, orderBy, depth
	 * and subSize are ignored in this stub, so the TopicLoadResp holds just topic_id. In the
	 * public SDK these arguments shape the comment lists that a topic load returns.
	 */
	public void loadTopic(String sourceId, String url, String title, String categoryId, int pageSize, int hotSize,
			String orderBy, int depth, int subSize, CyanRequestListener listener) {
		Map<String, String> params = params();
		params.put("topic_source_id", sourceId == null ? "" : sourceId);
		params.put("topic_url", url == null ? "" : url.trim());
		params.put("topic_title", title == null ? "" : title);
		request("topic/load", params, listener);
	}

	public void commentAction(long topicId, long commentId, CommentActionType type, CyanRequestListener listener) {
		Map<String, String> params = params();
		params.put("topic_id", String.valueOf(topicId));
		params.put("comment_id", String.valueOf(commentId));
		params.put("action_type", "1");
		request("comment/action", params, listener);
	}

	/**
	 * attach, from and score are ignored in this stub, which sends only the topic, content, reply
	 * id, metadata and token. The public SDK passes them on with the comment.
	 */
	public void submitComment(long topicId, String content, long replyId, String attach, int from, float score,
			String metadata, CyanRequestListener listener) throws CyanException {
		String token;
		synchronized (this) {
			token = accessToken;
		}
		if (token == null) {
			throw new CyanException("请先登录");
		}
		Map<String, String> params = submitParams(topicId, content, replyId, metadata);
		params.put("access_token", token);
		request("comment/submit", params, listener);
	}

	public void anonymousSubmitComment(long topicId, String content, long replyId, String attach, int from,
			float score, String metadata, String nickname, CyanRequestListener listener) throws CyanException {
		Map<String, String> params = submitParams(topicId, content, replyId, metadata);
		params.put("nickname", nickname == null ? "" : nickname);
		request("comment/submit", params, listener);
	}

	private Map<String, String> submitParams(long topicId, String content, long replyId, String metadata)
			throws CyanException {
		if (topicId <= 0) {
			throw new CyanException("评论话题还未加载");
		}
		if (content == null || content.trim().length() == 0) {
			throw new CyanException("评论内容不能为空");
		}
		Map<String, String> params = params();
		params.put("topic_id", String.valueOf(topicId));
		params.put("content", content);
		params.put("reply_id", String.valueOf(replyId));
		params.put("metadata", metadata == null ? "" : metadata);
		return params;
	}

	private Map<String, String> params() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("client_id", appId);
		return params;
	}

	/** Runs a call on a background thread and hands the parsed reply to the listener. */
	private void request(final String path, final Map<String, String> params, final CyanRequestListener listener) {
		new Thread(new Runnable() {
			public void run() {
				Object result;
				try {
					JSONObject json = call(path, params);
					if (path.equals("topic/load")) {
						TopicLoadResp resp = new TopicLoadResp();
						resp.topic_id = json.getLong("topic_id");
						result = resp;
					} else if (path.equals("comment/submit")) {
						SubmitResp resp = new SubmitResp();
						resp.id = json.getLong("id");
						result = resp;
					} else {
						CommentActionResp resp = new CommentActionResp();
						resp.count = json.getInt("count");
						result = resp;
					}
				} catch (CyanException e) {
					result = e;
				} catch (JSONException e) {
					result = new CyanException("服务器返回的数据有误");
				}
				final Object outcome = result;
				handler.post(new Runnable() {
					public void run() {
						if (listener == null) {
							return;
						}
						if (outcome instanceof CyanException) {
							listener.onRequestFailed((CyanException) outcome);
						} else {
							listener.onRequestSucceeded(outcome);
						}
					}
				});
			}
		}).start();
	}

	private static JSONObject call(String path, Map<String, String> params) throws CyanException {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(BASE + path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != 200) {
				throw new CyanException("服务器错误：" + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
			if (json.has("error_code")) {
				throw new CyanException(json.optString("error_msg", "请求失败"));
			}
			return json;
		} catch (IOException e) {
			throw new CyanException("网络连接失败");
		} catch (JSONException e) {
			throw new CyanException("服务器返回的数据有误");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

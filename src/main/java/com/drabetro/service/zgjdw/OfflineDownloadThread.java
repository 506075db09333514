/*
 * Runs off the main thread and works through the news columns read from the database, one at a
 * time. If a column fails, the run is marked failed and the next column is tried. A cancel flag is
 * checked between columns and between articles. When the loop ends, onDownloadFinished tells the
 * service the outcome and stops it.
 */
package com.drabetro.service.zgjdw;

import android.content.Intent;
import android.net.Uri;

import com.drabetro.android.DrabeTro;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.db.DbFacade;
import com.drabetro.model.Category;
import com.drabetro.model.DetailItem;
import com.drabetro.net.BaseRequest;
import com.drabetro.net.BitmapGetRequest;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 离线下载的工作线程。对每个新闻栏目：取第一页列表（content/index）存为list.json，幻灯片（content/slide）存为
 * slide.json，列表中每篇文章（article/content）存为article_&lt;contentid&gt;.json，文件放在
 * 离线目录/&lt;栏目id&gt;/json/下，再交给CommonUtils.parseOfflineDir写入离线、新闻、幻灯片和文章表。
 * 每完成一步广播一次进度：progress为当前栏目的百分比，rate为全部栏目的百分比，columnName为当前栏目名。
 */
class OfflineDownloadThread extends Thread {

	static final String ACTION_PROGRESS = "android.intent.action.MY_RECEIVER";
	private static final String TAB = "app:news";

	final DownloadService service;
	/**
	 * Volatile so that a cancel() from the service's onDestroy on the main thread is seen by the
	 * loop. The flag is only checked between requests, so a request already under way runs to the
	 * end first.
	 */
	private volatile boolean cancelled = false;

	OfflineDownloadThread(DownloadService service) {
		this.service = service;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		List<Category> columns = DbFacade.getColumnsByContext(service, 1, "news");
		String offlineDir = FileBitmapUtils.getOfflineDir();
		int total = columns.size();
		String columnName = "";
		boolean failed = false;
		for (int i = 0; i < total && !cancelled; i++) {
			Category column = columns.get(i);
			columnName = column.getName();
			int catId = column.getClassifyId();
			String columnDir = offlineDir + "/" + catId;
			File jsonDir = new File(columnDir + "/json");
			jsonDir.mkdirs();
			try {
				String list = fetch("content", "index", "catid", String.valueOf(catId), "page", "1", "time", "",
						"keyword", "");
				writeFile(new File(jsonDir, "list.json"), list);
				// rate spreads each column over 100 / total points. For example, with total 4,
				// column i 1 and progress 20, rate is (100 + 20) / 4 = 30.
				sendProgress(columnName, 20, (i * 100 + 20) / total);
				writeFile(new File(jsonDir, "slide.json"),
						fetch("content", "slide", "catid", String.valueOf(catId), "time", ""));
				sendProgress(columnName, 40, (i * 100 + 40) / total);

				JSONObject listJson = new JSONObject(list);
				// data holds the article array as a string, so it is read with getString and then
				// parsed again. When state is false, no articles are fetched, but the column is
				// still parsed below.
				if (listJson.getBoolean("state")) {
					JSONArray items = new JSONArray(listJson.getString("data"));
					int count = items.length();
					for (int j = 0; j < count && !cancelled; j++) {
						JSONObject item = items.getJSONObject(j);
						// Only items with modelid 1 get an article file. Other items still move
						// the progress forward.
						if (item.optInt("modelid") == 1) {
							int contentId = item.getInt("contentid");
							writeFile(new File(jsonDir, "article_" + contentId + ".json"),
									fetch("article", "content", "contentid", String.valueOf(contentId)));
						}
						// Articles fill the range from 40 to 90. With count 5, j 0 gives 40 + 50 /
						// 5 = 50 and j 4 gives 90; the multiplication happens before the integer
						// division.
						int progress = 40 + 50 * (j + 1) / count;
						sendProgress(columnName, progress, (i * 100 + progress) / total);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				failed = true;
				sendProgress(columnName, 100, (i + 1) * 100 / total);
				continue;
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
				sendProgress(columnName, 100, (i + 1) * 100 / total);
				continue;
			}
			// When cancelled during the article loop, the partly downloaded files are left
			// unparsed.
			if (cancelled) {
				break;
			}
			DetailItem detailItem = new DetailItem();
			detailItem.setPosition(catId);
			detailItem.setTitle(TAB);
			detailItem.setSummary(columnDir);
			CommonUtils.parseOfflineDir(columnDir, columnDir, catId, TAB, service, detailItem);
			sendProgress(columnName, 100, (i + 1) * 100 / total);
		}
		// With no columns the loop sends nothing, so one 100/100 broadcast tells listeners the run
		// has ended.
		if (!cancelled && total == 0) {
			sendProgress(columnName, 100, 100);
		}
		// Reports complete only when the run was neither cancelled nor had a failed column.
		service.onDownloadFinished(!cancelled && !failed);
	}

	/**
	 * 以应用原有的接口地址和公共参数取回一个接口的原始JSON文本
	 */
	private String fetch(String controller, String action, String... params) throws IOException {
		Uri.Builder uriBuilder = DrabeTroApi.buildApiUrl("mobile", controller, action);
		BaseRequest request = new BitmapGetRequest();
		request.setUriBuilder(uriBuilder);
		// params are read as key/value pairs; a trailing key with no value is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParam(params[i], params[i + 1]);
		}
		request.addParam("version", "6.0.0");
		request.addParam("type", "mobile");
		request.addParam("phonetype", "android");
		int width = DrabeTro.getScreenWidth();
		// Sends the screen width, or 480 when the width is not positive.
		request.addParam("thumbsize", width > 0 ? width + "" : "480");
		try {
			return (String) request.execute();
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private void writeFile(File file, String content) throws IOException {
		FileOutputStream fos = new FileOutputStream(file);
		try {
			// The finally block closes the stream even when the write throws.
			fos.write(content.getBytes("UTF-8"));
		} finally {
			fos.close();
		}
	}

	private void sendProgress(String columnName, int progress, int rate) {
		Intent intent = new Intent(ACTION_PROGRESS);
		intent.putExtra("progress", progress);
		intent.putExtra("columnName", columnName);
		intent.putExtra("rate", rate);
		service.sendBroadcast(intent);
	}
}

/*
 * Background half of the DrabeTroBaoLiao submission. It collects the attached images and sends them
 * with the form text and the video id from lastText through the engine. It then stores the reply
 * in pendingData and posts 3 so BaoLiaoHandler can report it on the UI thread.
 */
package com.drabetro.android;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.drabetro.exception.CmsException;
import com.drabetro.exception.HttpStatusException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ApiResult;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class BaoLiaoSubmitTask implements Runnable {
	final BaoLiaoHandler handler;
	private final String title;
	private final String content;
	private final String author;
	private final String source;
	private final String tags;

	BaoLiaoSubmitTask(BaoLiaoHandler that, String title, String content,
			String author, String source, String tags) {
		handler = that;
		this.title = title;
		this.content = content;
		this.author = author;
		this.source = source;
		this.tags = tags;
	}

	@Override
	public void run() {
		try {
			List<File> fileList = new ArrayList<File>();
			for (int i = 0, j = handler.activity.imageList.size(); i < j; i++) {
				// Slots without a URL, such as the trailing empty slot, are skipped, and so is any
				// file above maxFileSize megabytes. With a limit of 2, a 1.5 MB image gives -0.5
				// and is kept, while a 2.5 MB one gives 0.5 and is dropped without notice.
				if (!CommonUtils
						.isEmptyString(handler.activity.imageList.get(i).getUrl())
						&& Float.valueOf(FileBitmapUtils
								.getFileSizeMb(handler.activity.imageList
										.get(i).getUrl()))
								- handler.activity.maxFileSize <= 0) {
					fileList.add(new File(handler.activity.imageList.get(i)
							.getUrl()));
				}
			}

			// pendingData is written before message 3 is posted, so the handler reads the new
			// reply. If one of the caught exceptions is thrown, pendingData becomes a failed result
			// carrying the error text and message 3 is still sent.
			handler.activity.pendingData = DrabeTro.getEngine().submitBaoliaoWithFiles(title, content,
					author, source, tags, fileList, handler.activity.lastText);
			CommonUtils.sendMessage(handler.activity.handler, 3);
		} catch (NoMoreDataException e) {
			e.printStackTrace();
			handler.activity.pendingData = new ApiResult();
			handler.activity.pendingData.setMessage(e.getMessage());
			CommonUtils.sendMessage(handler.activity.handler, 3);
		}
	}
}

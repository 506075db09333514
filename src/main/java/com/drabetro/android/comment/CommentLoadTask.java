/*
 * Fetches one page of comments in the background and merges it into the comment screen on the UI
 * thread. fetchComments reads isRefresh: a refresh resets pageIndex to 1 and replaces the screen's
 * comments list, otherwise pageIndex advances and the page goes into more. onResult then appends
 * more, notifies the adapter, closes both pull-to-refresh states and applies hasMoreData.
 */
package com.drabetro.android.comment;

import android.os.AsyncTask;

import com.drabetro.android.DrabeTro;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.d.comment.Comment;
import com.drabetro.d.comment.CommentList;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first comment page on refresh, otherwise the next page, and
 * updates the list view of the comment screen afterwards.
 */
class CommentLoadTask extends AsyncTask<Void, Void, String[]> {

	private final DrabeTroCyComment comment;
	/**
	 * Next-page results waiting to be appended; stays null on refresh, on an empty page or when
	 * the fetch failed, so onResult then appends nothing.
	 */
	private List<Comment> more;

	CommentLoadTask(DrabeTroCyComment comment) {
		this.comment = comment;
	}

	protected void onResult(String[] result) {
		if (more != null) {
			comment.comments.addAll(more);
			comment.adapter.notifyDataSetChanged();
		}
		CommonUtils.sendMessage(comment.handler, 0);
		comment.refreshListView.onPullDownRefreshComplete();
		comment.refreshListView.onPullUpRefreshComplete();
		comment.refreshListView.setHasMoreData(comment.hasMoreData);
		comment.updateRefreshTime();
		super.onPostExecute(result);
	}

	protected String[] fetchComments(Void... params) {
		if (comment.isRefresh != true) {
			try {
				// The page number is advanced before the request and rolled back in the catch, so
				// a failed load retries the same page next time.
				comment.pageIndex++;
				CommentList temp = DrabeTro.getEngine().getChangyanComments(comment.activity, CommonUtils.getAppVersionInfo(comment.activity).getChangyanAppId(), comment.cyanTopicId, comment.pageSize, comment.pageIndex);
				if (!CommonUtils.isEmptyValue(temp) && !CommonUtils.isEmptyValue(temp.comments) && temp.comments.size() > 0) {
					more = temp.getComments();
					// A full page means more may follow, and one extra row is also accepted: with
					// pageSize 10, 10 or 11 comments set hasMoreData and 7 clear it.
					if (temp.comments.size() == comment.pageSize || temp.comments.size() == comment.pageSize + 1) {
						comment.hasMoreData = true;
					} else {
						comment.hasMoreData = false;
					}
				} else {
					comment.hasMoreData = false;
				}
			} catch (Exception e) {
				comment.pageIndex--;
				CommonUtils.sendMessage(comment.handler, 0);
			}

		} else {
			try {
				comment.pageIndex = 1;
				CommentList temp = DrabeTro.getEngine().getChangyanComments(comment.activity, CommonUtils.getAppVersionInfo(comment.activity).getChangyanAppId(), comment.cyanTopicId, comment.pageSize, comment.pageIndex);
				comment.comments = new ArrayList<>();

				if (!CommonUtils.isEmptyValue(temp) && !CommonUtils.isEmptyValue(temp.comments) && temp.comments.size() > 0) {
					comment.comments.addAll(temp.getComments());
					if (temp.comments.size() == comment.pageSize || temp.comments.size() == comment.pageSize + 1) {
						comment.hasMoreData = true;
					} else {
						comment.hasMoreData = false;
					}
				} else {
					comment.hasMoreData = false;
				}

			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {

		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(String[] result) {

		onResult(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}
}

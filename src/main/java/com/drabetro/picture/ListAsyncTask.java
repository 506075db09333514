/*
 * Wraps the raw AsyncTask with typed hooks. doInBackground forwards to runInBackground, and
 * onPostExecute forwards to deliverResult, which subclasses override.
 */
package com.drabetro.picture;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

public class ListAsyncTask extends AsyncTask {

	protected List<Map<String, Object>> runInBackground(String... args) {
		return null;
	}

	protected void deliverResult(List<Map<String, Object>> result) {
		super.onPostExecute(result);

	}

	@Override
	protected Object doInBackground(Object... params) {

		// The cast only works when execute is given a String[], as ContentActivity.loadFirstPage
		// does.
		return runInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		deliverResult((List<Map<String, Object>>) result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}

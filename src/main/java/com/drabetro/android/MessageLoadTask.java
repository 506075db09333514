/*
 * AsyncTask that loads the next page of push messages in the background and then refreshes the
 * list. When the activity's loading flag is false, it increments pageIndex, asks the adapter for
 * that page and sets hasMore; the page is appended to displayedMessages on the UI thread. When the flag is true, it only
 * clears it. Afterwards it notifies the adapter, posts message 0, ends both refresh indicators,
 * passes hasMore on and updates the refresh time.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.model.PushMessage;
import com.drabetro.util.CommonUtils;

import java.util.List;

class MessageLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroMessage messageActivity;
    // the page fetched in the background; the list itself changes only on the UI thread
    private List<PushMessage> fetched;

    MessageLoadTask(DrabeTroMessage message){
        messageActivity = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String[] loadMessages(Void... params) {
        if (!messageActivity.loading) {
            try {
                // pageIndex rises before the fetch, so starting from 1 the adapter is asked for
                // page 2.
                messageActivity.pageIndex++;

                List<PushMessage> morePushMessages = DbFacade.getMessages(messageActivity.activity,
                        messageActivity.pageIndex, DrabeTroMessage.pageSize);

                if (morePushMessages.size() > 0) {
                    fetched = morePushMessages;
                    // A page shorter than PAGE_SIZE ends paging. For example, if PAGE_SIZE is 20,
                    // a page of 20 keeps hasMore true and a page of 7 sets it false. An empty page
                    // also sets it false.
                    if (morePushMessages.size() < DrabeTroMessage.pageSize) {
                        messageActivity.hasMore = false;
                    } else {
                        messageActivity.hasMore = true;
                    }
                } else {
                    messageActivity.hasMore = false;
                }
            } catch (Exception e) {
                messageActivity.pageIndex--;
                e.printStackTrace();
            }

        } else {
            messageActivity.loading = false;
        }
        // The result is always null. handleResult relies only on the activity's shared fields.
        return null;

    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadMessages(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        handleResult(result);
    }

    protected void handleResult(String[] result) {
        if (fetched != null) {
            messageActivity.displayedMessages.addAll(fetched);
            fetched = null;
        }
        messageActivity.adapter.notifyDataSetChanged();

        CommonUtils.sendMessage(messageActivity.handler, 0);
        messageActivity.refreshListView.onPullDownRefreshComplete();
        messageActivity.refreshListView.onPullUpRefreshComplete();
        messageActivity.refreshListView.setHasMoreData(messageActivity.hasMore);
        messageActivity.updateRefreshTime();

        super.onPostExecute(result);
    }
}

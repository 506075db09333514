/*
 * Pull-to-refresh listener for the message list that starts a MessageLoadTask on either gesture.
 * Pulling down sets loading to true, so that task skips fetching and only clears the flag. Pulling
 * up sets it to false, so the next page is fetched.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class MessageRefreshListener implements OnRefreshListener<ListView> {
    final DrabeTroMessage messageActivity;

    MessageRefreshListener(DrabeTroMessage message){
        messageActivity = message;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        messageActivity.loading = true;
        new MessageLoadTask(messageActivity).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        messageActivity.loading = false;
        new MessageLoadTask(messageActivity).execute();
    }

}

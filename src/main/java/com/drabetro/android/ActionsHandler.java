/*
 * Runs on the handler's thread and turns numeric message codes from the event list's loaders into
 * UI changes. These cover refresh-indicator completion, progress and reload-image visibility,
 * adapter refreshes and a started pull refresh.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.CommonUtils;

class ActionsHandler extends Handler {

    final DrabeTroActions actions;

    ActionsHandler(DrabeTroActions actions) {
        this.actions = actions;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            // Code 2 means no network or a failed load: both pull directions are completed so the
            // list does not stay in its refreshing state.
            case 2:
                CommonUtils.showLongToast(this.actions.activity, this.actions.activity.getString(R.string.string_connect_exception));
                this.actions.pullListView.onPullDownRefreshComplete();
                this.actions.pullListView.onPullUpRefreshComplete();
                this.actions.updateRefreshTime();
                break;
            case 3:
                // Code 3: the reload image is shown only when nothing was loaded, for example zero
                // items after a failed first load.
                if(this.actions.items.size() > 0) {
                    this.actions.progressBar.setVisibility(View.GONE);
                    this.actions.reloadImage.setVisibility(View.GONE);
                } else {
                    this.actions.progressBar.setVisibility(View.GONE);
                    this.actions.reloadImage.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                CommonUtils.showLongToast(this.actions.activity, this.actions.activity.getString(R.string.string_connect_exception));
                // Code 4 shows the error, then reuses code 3 to settle the progress and reload
                // views.
                CommonUtils.sendMessage(this.actions.handler, 3);
                break;
            case 5:
                this.actions.progressBar.setVisibility(View.GONE);
                this.actions.reloadImage.setVisibility(View.GONE);
                this.actions.adapter.notifyDataSetChanged();
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                break;
            // Code 11 asks the list to start pull refreshing.
            case 11:
                this.actions.pullListView.doPullRefreshing(true, 50L);
        }

    }
}

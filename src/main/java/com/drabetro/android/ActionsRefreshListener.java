/*
 * Starts a background event load when the list is pulled. It sets autoRefresh first so
 * LoadActionsTask knows what to load: true on pull-down reloads the first page, false on pull-up
 * appends the next page. Without a network it posts code 2 instead.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class ActionsRefreshListener implements OnRefreshListener<ListView>
{

    final DrabeTroActions actions;

    ActionsRefreshListener(DrabeTroActions actions)
    {
        this.actions = actions;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (CommonUtils.isNetworkAvailable(this.actions.activity))
        {
            this.actions.autoRefresh = true;
            (new LoadActionsTask(actions)).execute(new Void[0]);
        } else
        {
            // Code 2 completes both refresh indicators, so the pull gesture does not hang.
            CommonUtils.sendMessage(this.actions.handler, 2);
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (CommonUtils.isNetworkAvailable(this.actions.activity))
        {
            this.actions.autoRefresh = false;
            (new LoadActionsTask(actions)).execute(new Void[0]);
        } else
        {
            CommonUtils.sendMessage(this.actions.handler, 2);
        }
    }
}

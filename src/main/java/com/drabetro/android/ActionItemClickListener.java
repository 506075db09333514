/*
 * Opens the detail screen for a tapped event. The clicked position indexes actions.items, and that
 * item's content id goes to DrabeTroActionDetail as the "contentid" extra.
 */
package com.drabetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.EventItem;
import com.drabetro.util.ShareUtils;

class ActionItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final DrabeTroActions actions;

    ActionItemClickListener(DrabeTroActions actions)
    {
        this.actions = actions;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The activity's own intent is reused and retargeted, so any extras it already carries are
        // passed along too.
        Intent intent = this.actions.activity.getIntent();
        intent.putExtra("contentid", ((EventItem)this.actions.items.get(position)).getContentId());
        intent.setClass(this.actions.activity, DrabeTroActionDetail.class);
        this.actions.activity.startActivity(intent);
        ShareUtils.applyTransition(this.actions.activity, 0);
    }
}

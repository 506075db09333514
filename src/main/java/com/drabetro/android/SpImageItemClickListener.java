/*
 * Opens the topic detail screen for a tapped gallery slide on a fresh Intent. The slide's content
 * id goes in the "contentid" extra that LoadTopicDetailRunnable reads, and the transition is
 * applied afterwards.
 */
package com.drabetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.SpecialItem;
import com.drabetro.util.ShareUtils;

 class SpImageItemClickListener implements
AdapterView.OnItemClickListener {

    final DrabeTroSpTopic topic;

     SpImageItemClickListener(DrabeTroSpTopic topic) {
        this.topic = topic;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    Intent intent = new Intent();
        intent.putExtra("contentid", ((SpecialItem) topic.slideItems.get(position)).getContentId());
        intent.setClass(topic.activity, DrabeTroSpTopicDetail.class);
        topic.activity.startActivity(intent);
	    ShareUtils.applyTransition(topic.activity,0);
	}

}

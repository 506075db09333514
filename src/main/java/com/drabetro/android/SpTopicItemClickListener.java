/*
 * Handles taps on the topic list: it marks the tapped title with the read color and opens the
 * detail screen with that topic's content id.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.model.SpecialItem;
import com.drabetro.util.ShareUtils;

/**
 * 专题list item点击
 *
 */
 class SpTopicItemClickListener implements
        AdapterView.OnItemClickListener {

    final DrabeTroSpTopic topic;

     SpTopicItemClickListener(DrabeTroSpTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The screen's own intent is reused as the launch intent, so its other extras also reach
        // the detail screen; for example, row position 3 maps to topics index 2.
        Intent intent = topic.getIntent();
        // 列表带有下拉头，位置需减一
        intent.putExtra("contentid", ((SpecialItem) topic.topics.get(position - 1)).getContentId());
        intent.setClass(topic.activity, DrabeTroSpTopicDetail.class);
        ColorStateList colorStates = topic.activity.getBaseContext().getResources()
                .getColorStateList(R.color.text_read_core);
        // The read color is set on the tapped row's view at once, before the detail screen starts.
        TextView titleText = (TextView) view.findViewById(R.id.textview1);
        titleText.setTextColor(colorStates);
        topic.activity.startActivity(intent);
        ShareUtils.applyTransition(topic.activity,0);
    }

}

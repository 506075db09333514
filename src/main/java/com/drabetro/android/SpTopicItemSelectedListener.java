/*
 * Keeps the gallery footer title and dot indicator in step with the selected slide. position
 * indexes slideItems directly, unlike the list click listener, which subtracts one.
 */
package com.drabetro.android;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.SpecialItem;

 class SpTopicItemSelectedListener implements
        AdapterView.OnItemSelectedListener {

    final DrabeTroSpTopic topic;

     SpTopicItemSelectedListener(DrabeTroSpTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        SpecialItem item = (SpecialItem) topic.slideItems.get(position);
        topic.footerText.setText(item.getTitle());
        topic.selectIndicator(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

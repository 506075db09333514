/*
 * Main-thread handler for the topic list screen that maps message codes onto DrabeTroSpTopic's
 * views. Code 1 rebuilds the slide gallery, its dot indicators and the footer title; 3 only
 * toggles gallery visibility; 2 and 4 report a missing network. Codes 8, 5 and 6 settle the
 * progress bar and error image, and 11 starts a pull refresh from code. It reads slideItems,
 * topics and currentIndex, which the loading task writes before posting.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.drabetro.adapter.NewsPageSlidesAdapter;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.CommonUtils;

/**
 * 专题Handler
 *
 */
 class SpTopicHandler extends Handler {

    final DrabeTroSpTopic topic;

     SpTopicHandler(DrabeTroSpTopic topic) {
        this.topic = topic;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                topic.adapter.notifyDataSetChanged();
                break;
            case 1:
                NewsPageSlidesAdapter galleryAdapter = new NewsPageSlidesAdapter(
                        topic.activity, topic.activity, topic.slideItems);
                // A new adapter is created on each code 1, so the gallery shows the current
                // slideItems.
                topic.topicGallery.setAdapter(galleryAdapter);
                if (topic.slideItems.size() > 0) {
                    topic.topicGallery.setVisibility(View.VISIBLE);
                    topic.galleryContainer.setVisibility(View.VISIBLE);
                } else {
                    topic.topicGallery.setVisibility(View.GONE);
                    topic.galleryContainer.setVisibility(View.GONE);
                }
                galleryAdapter.notifyDataSetChanged();
                topic.indicatorLayout.removeAllViews();
                int size = topic.slideItems.size();
                // One dot per slide, and only the first starts marked as current.
                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(topic.activity);
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.feature_point_cur);
                    } else {
                        imageView.setBackgroundResource(R.drawable.feature_point);
                    }
                    topic.indicatorLayout.addView(imageView);
                }
                // A single slide hides the indicator row. With zero or several slides it stays
                // visible; for example, size 1 gives GONE and size 3 gives VISIBLE.
                if (topic.slideItems.size() > 0 && topic.slideItems.size() == 1) {
                    topic.indicatorLayout.setVisibility(View.GONE);
                } else {
                    topic.indicatorLayout.setVisibility(View.VISIBLE);
                }
                // The bound check keeps currentIndex from overrunning a shorter refreshed slide
                // list; in that case the footer keeps its old text.
                if (topic.currentIndex < topic.slideItems.size()) {
                    SpecialItem item = (SpecialItem) topic.slideItems.get(topic.currentIndex);
                    topic.footerText.setText(item.getTitle());
                }
                break;
            case 2:
                String firstting_disconnect = topic.activity
                        .getString(R.string.net_isnot_response);
                CommonUtils.showLongToast(topic.activity, firstting_disconnect);
                // Both refresh directions are completed here because no LoadTopicTask ran.
                topic.refreshListView.onPullDownRefreshComplete();
                topic.refreshListView.onPullUpRefreshComplete();
                topic.updateLastUpdated();
                break;
            case 3:
                if (topic.slideItems.size() > 0) {
                    topic.topicGallery.setVisibility(View.VISIBLE);
                    topic.galleryContainer.setVisibility(View.VISIBLE);
                } else {
                    topic.topicGallery.setVisibility(View.GONE);
                    topic.galleryContainer.setVisibility(View.GONE);
                }
                break;
            case 4:
                String first_disconnect = topic.activity
                        .getString(R.string.net_isnot_response);
                CommonUtils.showLongToast(topic.activity, first_disconnect);
                // Code 4 chains into 8, so the progress bar is hidden and the error image appears
                // when no topics are loaded.
                CommonUtils.sendMessage(topic.handler, 8);
                break;
            case 8:
                if (topic.topics.size() > 0) {
                    topic.progressBar.setVisibility(View.GONE);
                    topic.errorImage.setVisibility(View.GONE);
                } else {
                    topic.progressBar.setVisibility(View.GONE);
                    topic.errorImage.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                topic.progressBar.setVisibility(View.GONE);
                topic.errorImage.setVisibility(View.VISIBLE);
                break;
            case 5:
                topic.progressBar.setVisibility(View.GONE);
                topic.errorImage.setVisibility(View.GONE);
                topic.adapter.notifyDataSetChanged();
                break;
            case 11:
                topic.refreshListView.doPullRefreshing(true, 50L);
                break;
            default:
                break;
        }
    }
}

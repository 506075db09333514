/*
 * Runs on the detail screen's main thread and turns loader message codes into UI. Code 1 fills the
 * header and copies categories into groupTitles and childItems, then posts 0, or 2 if nothing was
 * copied. Code 0 builds the adapter and expands every group, and codes 2 and 4 show error toasts.
 * Code 1 must come before 0, because 0 reads the lists that 1 fills.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.adapter.TopicDetailAdapter;
import com.drabetro.model.CategoryGroup;
import com.drabetro.util.CommonUtils;

import java.util.List;

 class SpTopicDetailHandler extends Handler {
    final DrabeTroSpTopicDetail detail;

     SpTopicDetailHandler(DrabeTroSpTopicDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                if (!CommonUtils.isEmptyString(detail.topicDetail.getTitle())) {
                    detail.titleView.setText(detail.topicDetail.getTitle());
                }

                // Without a cover image the summary is hidden even when a description exists. The
                // summary shows only when both the image and the description are present.
                if (CommonUtils.isEmptyString(detail.topicDetail.getImageUrl())) {
                    detail.coverImage.setVisibility(View.GONE);
                    detail.summaryView.setVisibility(View.GONE);
                } else {
                    detail.coverImage.setVisibility(View.VISIBLE);
                    if (!CommonUtils.isEmptyString(detail.topicDetail.getDescription())) {
                        detail.summaryView.setVisibility(View.VISIBLE);
                        detail.summaryView.setText(detail.topicDetail.getDescription());
                    } else {
                        detail.summaryView.setVisibility(View.GONE);
                    }
                    CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
                            detail.topicDetail.getImageUrl(),
                            detail.coverImage,
                            CommonUtils
                                    .getImageOptions(R.drawable.slide_default));
                }

                List<CategoryGroup> categories = detail.topicDetail
                        .getCategories();
                int size = categories.size();
                // Titles and children are appended in step, so index i in both lists refers to the
                // same category. The lists are only appended to here, never cleared.
                for (int i = 0; i < size; ++i) {
                    detail.groupTitles.add(categories.get(i).getName());
                    detail.childItems.add(categories.get(i).getItems());
                }
                // Building the adapter is deferred to a later handler pass by posting code 0
                // instead of doing it inline.
                if (detail.groupTitles.size() > 0 && detail.childItems.size() > 0) {
                    CommonUtils.sendMessage(detail.handler, 0);
                } else {
                    CommonUtils.sendMessage(detail.handler, 2);
                }
                break;
            case 0:
                detail.detailAdapter = new TopicDetailAdapter(detail.activity,
                        detail.groupTitles, detail.childItems);
                detail.expandableList.setAdapter(detail.detailAdapter);
                int groupSize = detail.groupTitles.size();
                if (groupSize > 0) {
                    // Every group is expanded, and ExpandGroupClickListener consumes group clicks,
                    // so the groups stay open.
                    for (int i = 0; i < groupSize; ++i) {
                        detail.expandableList.expandGroup(i);
                    }
                }
                detail.expandableList.setOnGroupClickListener(new ExpandGroupClickListener(this));
                detail.detailAdapter.notifyDataSetChanged();
                break;
            case 2:
                String first_fail = detail.activity
                        .getString(R.string.wrong_data_null);
                CommonUtils.showLongToast(detail.activity, first_fail);
                break;
            case 4:
                String first_disconnect = detail.activity
                        .getString(R.string.net_isnot_response);
                CommonUtils.showLongToast(detail.activity, first_disconnect);
                break;
            default:
                break;
        }
    }
}

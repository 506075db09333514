/*
 * Opens a tapped search result. It puts the item's content id on the activity's own intent and
 * recolours the row title from a colour state list. When online, it opens the detail screen for
 * the item's model id with transition 0. When offline, it only shows a notice.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

class SearchNewsItemClickListener implements AdapterView.OnItemClickListener{
    final DrabeTroSearchNews searchActivity;

    SearchNewsItemClickListener(DrabeTroSearchNews news){
        searchActivity = news;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = searchActivity.activity.getIntent();
        // position indexes results directly, so rows must line up with that list, and every entry
        // must be a NewsItem or the cast throws.
        NewsItem newsItem = (NewsItem) searchActivity.results.get(position);

        // The launch intent is reused, so contentid is overwritten on every tap.
        intent.putExtra("contentid", newsItem.getContentId());

        ColorStateList colorStateList = searchActivity.activity.getBaseContext().getResources()
                .getColorStateList(R.color.text_read_core);
        TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
        newsTitle.setTextColor(colorStateList);

        if (CommonUtils.isNetworkAvailable(searchActivity.activity)) {
            ShareUtils.openDetail(searchActivity.activity, intent, newsItem.getModelId());
            ShareUtils.applyTransition(searchActivity.activity, 0);
        } else {
            CommonUtils.showLongToast(searchActivity.activity,
                    searchActivity.activity.getString(R.string.net_isnot_response));
        }
    }
}

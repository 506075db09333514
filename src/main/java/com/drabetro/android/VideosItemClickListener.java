/*
 * Opens the video detail screen for a tapped row of the video list, passing the row's content id,
 * and greys that row's title text.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.model.VideoItem;
import com.drabetro.util.ShareUtils;

class VideosItemClickListener implements AdapterView.OnItemClickListener {
    final DrabeTroVideos videos;

    VideosItemClickListener(DrabeTroVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getIntent returns the intent that started this activity, so the extra and target class
        // are written onto that same object and any extras it already carried go along.
        Intent intent = this.videos.activity.getIntent();
        intent.putExtra("contentid", ((VideoItem)videos.videoList.get(position)).getContentId());
        intent.setClass(this.videos.activity, DrabeTroVideosDetail.class);
        ColorStateList csl = this.videos.activity.getBaseContext().getResources().getColorStateList(R.color.text_gray_dark);
        ((TextView)view.findViewById(R.id.textview1)).setTextColor(csl);
        this.videos.activity.startActivity(intent);
        ShareUtils.applyTransition(this.videos.activity, 0);
    }
}

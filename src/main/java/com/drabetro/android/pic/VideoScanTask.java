/*
 * Builds the upload activity's video group list from MediaStore videos. onPreExecute resets
 * activity.videoGroups and shows the loading status. The background scan groups rows by bucket
 * into ImageGroup entries, each video an ImageItem holding its path, micro thumbnail and duration,
 * and puts a combined group at index 0. onPostExecute shows the first group or the empty status;
 * the task itself returns null.
 */
package com.drabetro.android.pic;

import com.drabetro.android.R;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.provider.MediaStore.Video.VideoColumns;
import android.view.View;

import com.drabetro.d.model.ImageGroup;
import com.drabetro.d.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class VideoScanTask extends AsyncTask<Void, Void, Object> {

    final VideoUploadActivity activity;

    VideoScanTask(VideoUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void... args) {
        return scanVideos(args);
    }

    protected Object scanVideos(Void... args) {
        List<ImageItem> videos = new ArrayList<ImageItem>();
        // Rows are sorted by title, not bucket, so items within each group and the order in which
        // groups are first met follow title order.
        Cursor cursor = activity.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.VideoColumns.TITLE);
        String path;
        String bucket;
        long duration = 0;
        long id = 0;
        // Maps bucket name to its group so every video of a bucket joins one group.
        HashMap<String, ImageGroup> temp = new HashMap<String, ImageGroup>();
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                path = cursor.getString(cursor.getColumnIndex(VideoColumns.DATA));
                bucket = cursor.getString(cursor.getColumnIndex(VideoColumns.BUCKET_DISPLAY_NAME));
                duration = cursor.getLong(cursor.getColumnIndex(VideoColumns.DURATION));
                id = cursor.getLong(cursor.getColumnIndex(VideoColumns._ID));
                // eachList is used only when this row starts a new group.
                List<ImageItem> eachList = new ArrayList<ImageItem>();
                ImageItem item = new ImageItem();

                if (temp.containsKey(bucket)) {
                    ImageGroup group = temp.remove(bucket);
                    int index = 0;
                    if (activity.videoGroups.contains(group)) {
                        index = activity.videoGroups.indexOf(group);
                    }
                    item.setName(path);
                    // A micro-kind thumbnail is fetched per video by its row id on this background
                    // thread, and the duration goes into the timestamp field.
                    item.setImage(Thumbnails.getThumbnail(activity.resolver, id, Thumbnails.MICRO_KIND, null));
                    item.setTimestamp(duration);
                    group.getItems().add(item);
                    activity.videoGroups.set(index, group);
                    temp.put(bucket, group);
                }
                else {
                    // New bucket: the first video's thumbnail becomes the group's icon.
                    ImageGroup group = new ImageGroup();
                    eachList.clear();
                    item.setName(path);
                    Bitmap bitmap = Thumbnails.getThumbnail(activity.resolver, id, Thumbnails.MICRO_KIND, null);
                    item.setTimestamp(duration);
                    item.setImage(bitmap);
                    eachList.add(item);
                    group.setIcon(bitmap);
                    group.setTitle(bucket);
                    group.setItems(eachList);
                    activity.videoGroups.add(group);
                    temp.put(bucket, group);
                }

                // The same ImageItem object is held both by its bucket group and by videos, the
                // combined list.
                videos.add(item);

            } while (cursor.moveToNext());

            // The combined group goes first only if any row was read, and its icon is the first
            // video's thumbnail by title. Example: titles a (bucket X), b (Y), c (X) give [all(a,
            // b, c), X(a, c), Y(b)].
            if (videos.size() > 0) {
                ImageGroup bucket_ = new ImageGroup();
                bucket_.setIcon(videos.get(0).getImage());
                bucket_.setTitle(activity.getString(R.string.gallery_allvideo));
                bucket_.setItems(videos);
                activity.videoGroups.add(0, bucket_);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.isLoadingGroups = false;

        // Reached with a null cursor or an empty query result.
        if ((activity.videoGroups == null) || activity.videoGroups.isEmpty()) {
            activity.fragmentContainer.setVisibility(View.INVISIBLE);
            activity.updateStatus(R.drawable.loading_empty, R.string.image_tips_no_image);
        }
        else {
            activity.fragmentContainer.setVisibility(View.VISIBLE);
            activity.selectorLayout.setVisibility(View.GONE);
            // Index 0 is the combined all-videos group.
            activity.currentGroupIndex = 0;
            activity.previewFragment.setItems(activity.videoGroups.get(activity.currentGroupIndex).getItems(),
                    activity.selectedVideo);
            activity.listFragment.setAlbums(activity.videoGroups);
            activity.titleText.setText(activity.videoGroups.get(activity.currentGroupIndex).getTitle());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.videoGroups = new ArrayList<ImageGroup>();
        activity.isLoadingGroups = true;
        activity.fragmentContainer.setVisibility(View.INVISIBLE);
        activity.selectorLayout.setVisibility(View.VISIBLE);
        activity.updateStatus(R.drawable.icon_video_preview, R.string.loading_tips_loading_folders);
    }
}

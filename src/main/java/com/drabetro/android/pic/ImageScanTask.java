/*
 * Builds the gallery activity's image album list from MediaStore. onPreExecute replaces
 * activity.folders with an empty list and shows the loading state. The background scan fills that
 * list with one AlbumInfo per bucket plus a combined entry at index 0, and onPostExecute shows the
 * first entry or the empty state. Results go straight into activity fields and the task returns
 * null, so the list is complete only once onPostExecute runs.
 */
package com.drabetro.android.pic;

import com.drabetro.android.R;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.drabetro.android.pic.model.AlbumInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ImageScanTask extends AsyncTask<Void, Void, Object> {

    final PicGalleryActivity activity;

    ImageScanTask(PicGalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void... args) {
        return scanImages(args);
    }

    protected Object scanImages(Void... args) {
        List<String> images = new ArrayList<String>();
        // Rows come sorted by bucket display name, so albums are appended in that name order.
        Cursor cursor = activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        String path;
        String name;
        // Maps bucket name to its AlbumInfo so every row of a bucket lands in one album.
        HashMap<String, AlbumInfo> temp = new HashMap<String, AlbumInfo>();
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                List<String> eachList = new ArrayList<String>();

                // Known bucket: the album's image list grows in place and the album is written
                // back into folders.
                if (temp.containsKey(name)) {
                    AlbumInfo info = temp.remove(name);
                    int index = 0;
                    if (activity.folders.contains(info)) {
                        index = activity.folders.indexOf(info);
                    }
                    info.getImages().add(path);
                    activity.folders.set(index, info);
                    temp.put(name, info);
                }
                else {
                    // First row of a bucket: the album takes this image's path as its own path.
                    AlbumInfo album = new AlbumInfo();
                    eachList.clear();
                    eachList.add(path);
                    album.setPath(path);
                    album.setName(name);
                    album.setImages(eachList);
                    activity.folders.add(album);
                    temp.put(name, album);
                }

                // Every row also goes into images, the combined entry listing all paths across
                // buckets.
                images.add(path);

            } while (cursor.moveToNext());

            // The combined entry is added only when at least one row was read, in front of the
            // buckets. Example: rows A/a1, A/a2, B/b1 give folders [all(a1, a2, b1), A(a1, a2),
            // B(b1)].
            if (images.size() > 0) {
                AlbumInfo folder = new AlbumInfo();
                folder.setPath(images.get(0));
                folder.setName(activity.getString(R.string.folder_scan_all));
                folder.setImages(images);
                activity.folders.add(0, folder);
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
        activity.loadingFolders = false;

        // Reached with a null cursor or no rows.
        if ((activity.folders == null) || activity.folders.isEmpty()) {
            activity.fragmentContainer.setVisibility(View.INVISIBLE);
            activity.updateLoadingState(R.drawable.loading_empty, R.string.image_tips_no_image);
        }
        else {
            activity.fragmentContainer.setVisibility(View.VISIBLE);
            activity.folderLayout.setVisibility(View.GONE);
            activity.currentFolder = 0;
            activity.photoListFragment.setUrls(activity.folders.get(activity.currentFolder).getImages(), activity.selectedPhotos);
            activity.folderFragment.setAlbums(activity.folders);
            activity.counterText.setText(activity.folders.get(activity.currentFolder).getName());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.folders = new ArrayList<AlbumInfo>();
        activity.loadingFolders = true;
        activity.fragmentContainer.setVisibility(View.INVISIBLE);
        activity.folderLayout.setVisibility(View.VISIBLE);
        activity.updateLoadingState(R.drawable.loading, R.string.loading_tips_loading_folders);
    }
}

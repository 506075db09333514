/*
 * Background loop that keeps bitmaps only for the three row bands around the visible one. While
 * active, it recomputes bands when the activity asks for it. Each pass loads images into views
 * whose spinner is visible in live bands, and frees bitmaps from views whose spinner is invisible
 * elsewhere. After each change it posts a message carrying the spinner to the UI handler. The
 * activity starts and stops it and wakes it by setting loading, then the thread clears loading
 * after every pass and sleeps 500 ms.
 */
package com.drabetro.picture;

import com.drabetro.android.R;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drabetro.model.PhotoNews;
import com.drabetro.util.ImageLoadTask;

import java.util.List;

class ImageLoaderThread extends Thread {

		final ContentActivity activity;
		/**
		 * Cleared by the activity in onDestroy, which lets run return.
		 */
		public boolean active;
		/**
		 * Gates each pass. Set by the activity on scroll or resume, and cleared by this thread
		 * when a pass ends.
		 */
		public boolean loading = false;
		public Handler handler;

		public ImageLoaderThread(ContentActivity activity2, Handler uiHandler) {
			this.activity = activity2;
			this.active = true;
			this.handler = uiHandler;
		}

		// Loads bitmaps for the rows around the visible one and releases the others
		@Override
		public void run() {
			while (this.active) {
				// Bands are refreshed before each pass while the activity's flag is set, which
				// also forces a pass.
				if (this.activity.needsRefresh) {
					this.activity.pageRows = this.activity.listLayout.computeRows();
					this.loading = true;
				}
				int count = 0;

				// The loading check is inside the loop condition so a pause from the activity
				// stops the pass partway through.
				for (int i = 0; this.loading && i < this.activity.pageRows.size(); i++) {
					List<View> row = this.activity.pageRows.get(i);
					// With currentPage 3, bands 2, 3 and 4 are loaded, and every other band is
					// released.
					if (this.activity.currentPage - 1 == i || this.activity.currentPage == i || this.activity.currentPage + 1 == i) {
						for (int n = 0; n < row.size(); n++) {
							RelativeLayout v = (RelativeLayout) row.get(n);
							ProgressBar bar = (ProgressBar) v.findViewById(R.id.pic_loading);
							InfoImageView ii = (InfoImageView) v.findViewById(R.id.info_item_pic);
							// A visible spinner marks an item that has no bitmap yet. A failed
							// fetch is printed and the item is retried on a later pass.
							if (bar.getVisibility() == View.VISIBLE) {
								PhotoNews info = ((PhotoNews)v.getTag());
								try {
									Bitmap bm = ImageLoadTask.fetchImage(info.getThumb()).getBitmap();
									if (bm != null) {
										ii.setMyImageBitmap(bm);
										Message msg = handler.obtainMessage();
										// what 0 marks a loaded image, and what 1 marks a released
										// one.
										msg.what = 0;
										msg.obj = bar;
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						for (int n = 0; n < row.size(); n++) {
							RelativeLayout v = (RelativeLayout) row.get(n);
							ProgressBar bar = (ProgressBar) v.findViewById(R.id.pic_loading);
							InfoImageView ii = (InfoImageView) v.findViewById(R.id.info_item_pic);
							// An invisible spinner marks a loaded item, so only those have a
							// bitmap to free.
							if (bar.getVisibility() == View.INVISIBLE) {
								Bitmap b = ii.getBmp();
								ii.setMyImageBitmap(null);
								this.activity.recycleBitmap(b);
								Message msg = handler.obtainMessage();
								msg.what = 1;
								msg.obj = bar;
								handler.sendMessage(msg);
							}
						}
					}
					count = count + row.size();
				}

				// Cleared after each pass, so the thread stays idle until the activity or a row
				// refresh sets it again.
				this.loading = false;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

/*
 * Applies results of the live detail load to the live detail screen on the UI thread. Code 1 fills
 * the title, description, time and cover image from liveDetail, hiding each text view whose value
 * is empty. Code 2 shows a no-data toast. Code 0 decodes a local image file into the cover view.
 * The load thread stores liveDetail before it sends 1, so the handler reads a value that is
 * already set.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import com.drabetro.model.ShareContent;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.TimeUtils;

/**
 * 直播详情页面的消息处理
 */
class LivesDetailHandler extends Handler {

	final DrabeTroLivesDetail livesDetailActivity;
	private ShareContent cachedImage;

	LivesDetailHandler(DrabeTroLivesDetail drabeTroLivesDetail) {
		this.livesDetailActivity = drabeTroLivesDetail;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 1:
			// An empty title hides the view, but this branch does not set it back to VISIBLE when
			// a later message has a title; the other two views are set visible in both directions.
			if (CommonUtils.isEmptyString(livesDetailActivity.liveDetail.getTitle())) {
				livesDetailActivity.titleView.setVisibility(View.GONE);
			} else {
				livesDetailActivity.titleView.setText(livesDetailActivity.liveDetail.getTitle());
			}
			if (CommonUtils.isEmptyString(livesDetailActivity.liveDetail.getDescription())) {
				livesDetailActivity.descView.setVisibility(View.GONE);
			} else {
				livesDetailActivity.descView.setVisibility(View.VISIBLE);
				livesDetailActivity.descView.setText(livesDetailActivity.liveDetail.getDescription());
			}
			if (CommonUtils.isEmptyString(livesDetailActivity.liveDetail.getSortTime())) {
				livesDetailActivity.timeView.setVisibility(View.GONE);
			} else {
				livesDetailActivity.timeView.setVisibility(View.VISIBLE);
				// sortTime is a string timestamp that TimeUtils.formatTimestamp turns into display
				// text.
				livesDetailActivity.timeView.setText(TimeUtils.formatTimestamp(livesDetailActivity.liveDetail.getSortTime()));
			}
			// The thumbnail URL is loaded over the network into coverImage, with news_default_bg
			// passed to the image options.
			CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), livesDetailActivity.liveDetail.getThumb(), livesDetailActivity.coverImage, CommonUtils.getImageOptions(R.drawable.news_default_bg));

			break;

		case 2:
			livesDetailActivity.toast.setText(R.string.no_data);
			livesDetailActivity.toast.show();
			break;

		case 0:
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// An inSampleSize of 1 decodes the file at full size, without downscaling.
				opt.inSampleSize = 1;
				// cachedImage's URL is used as a file path; any exception from this decode is
				// printed and the message is dropped.
				Bitmap decodeFile = BitmapFactory.decodeFile(cachedImage.getUrl(), opt);
				livesDetailActivity.coverImage.setImageBitmap(decodeFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}
}

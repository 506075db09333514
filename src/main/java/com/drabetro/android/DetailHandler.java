/*
 * Fills the activity detail screen from detail.actionInfo when code 1 arrives; codes 4 and 2 hand
 * an error string to CommonUtils.showLongToast instead. The cover thumb is loaded from the
 * network when its string contains "http", and otherwise decoded from a local file. The deadline
 * decides whether the sign-up area or the hint is shown. Then the text fields, address visibility
 * and HTML description are set.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.TimeUtils;

import java.io.File;
import java.util.Date;

class DetailHandler extends Handler {
    DetailHandler(DrabeTroActionDetail detail) {
        this.detail = detail;
    }

    final DrabeTroActionDetail detail;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                CommonUtils.showLongToast(detail.activity, detail.getString(R.string.loading_error));
                break;
            case 2:
                CommonUtils.showLongToast(detail.activity, detail.getString(R.string.vote_fail));
                break;
            case 1:
                try {
                    // Any exception in this block falls back to loading the same thumb string
                    // through the network image loader, with news_icon_default as placeholder.
                    if (detail.actionInfo.getThumb().contains("http")) {
                        CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
                                detail.actionInfo.getThumb(), detail.coverImage, CommonUtils.getImageOptions(R.drawable.news_icon_default));
                    } else {
                        // A local path that does not exist leaves the cover image unchanged.
                        File file = new File(detail.actionInfo.getThumb());
                        if (file.exists()) {
                            Bitmap bm = FileBitmapUtils.decodeSampledBitmap(file);
                            detail.coverImage.setImageBitmap(bm);
                        }
                    }
                } catch (Exception e) {
                    CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
                            detail.actionInfo.getThumb(), detail.coverImage, CommonUtils.getImageOptions(R.drawable.news_icon_default));
                }
                // The deadline is in seconds, so current millis are divided by 1000. A deadline of
                // 0 never closes sign-up. With deadline 1000 and now 1500, signUpLayout is hidden
                // and signedUp set true.
                long currentTime = System.currentTimeMillis() / 1000;
                long deadline = detail.actionInfo.getSignEnd();
                if (currentTime > deadline && 0 != deadline) {
                    detail.hintView.setVisibility(View.VISIBLE);
                    detail.signUpLayout.setVisibility(View.GONE);
                    detail.signedUp = true;
                } else {
                    detail.hintView.setVisibility(View.GONE);
                    detail.signUpLayout.setVisibility(View.VISIBLE);
                }

                detail.priceView.setText(detail.actionInfo.getTitle());

                detail.titleView.setText("已 " + detail.actionInfo.getSigned() + "人报名");

                detail.timeView.setText(TimeUtils.formatYearDateTime(new Date(Long.parseLong(detail.actionInfo.getPublished()) * 1000)));

                detail.placeView.setText(detail.actionInfo.getAddress());

                detail.startTimeView.setText(TimeUtils.formatYearDateTime(new Date(detail.actionInfo.getStartTime() * 1000)));
                detail.endTimeView.setText(TimeUtils.formatYearDateTime(new Date(detail.actionInfo.getEndTime() * 1000)));

                detail.signCountView.setText(detail.actionInfo.getMaxPersonsLabel());
                // The HTML content is loaded in UTF-8 with a null base URL and about:blank as the
                // history URL.
                detail.descWebView.loadDataWithBaseURL(null, detail.actionInfo.getContent(), "text/html", "UTF-8", "about:blank");

                if (!CommonUtils.isEmptyString(detail.actionInfo.getAddress())) {
                    detail.addressView.setVisibility(View.VISIBLE);
                } else {
                    detail.addressView.setVisibility(View.GONE);
                }

                break;

        }
    }

}

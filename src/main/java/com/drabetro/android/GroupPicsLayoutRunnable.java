/*
 * Resizes the description container to fit its text. The height is the line height times the line
 * count, plus the title's layout height; for example, 3 lines of 40 px and a 60 px title give 180
 * px. The title must already be laid out, since getLayout returns null before that.
 */
package com.drabetro.android;

import android.widget.LinearLayout;

class GroupPicsLayoutRunnable implements Runnable {
    final DrabeTroGroupPicsDetail detail;

    GroupPicsLayoutRunnable(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail) {
        detail = drabeTroGroupPicsDetail;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                detail.contentContainer.getWidth(),
                detail.contentView.getLineHeight()
                        * detail.contentView.getLineCount()
                        + detail.titleView.getLayout().getHeight());
        detail.contentContainer.setLayoutParams(params);
    }
}

/*
 * Makes main-thread updates for the picture gallery, chosen by message code. Code 1 installs the
 * pager adapter, writes the comment count as text and moves to page 1 after 100 ms. Codes 2 and 4
 * show failure toasts, and code 6 toasts the saved-image text.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

class GroupPicsHandler extends Handler {

    final DrabeTroGroupPicsDetail detail;

    GroupPicsHandler(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail) {
        detail = drabeTroGroupPicsDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PicsDetailPagerAdapter adapter = new PicsDetailPagerAdapter(detail,detail.pictures);
                detail.pager.setAdapter(adapter);
                int count = detail.mAlbunmNews.getComments();
                detail.commentButton.setText(new StringBuilder().append(count).toString());
                detail.handler.postDelayed(new GroupPicsScrollRunnable(this), 100);
                break;
            case 2:
                detail.toast.setText(R.string.caching_fail);
                detail.toast.show();
                break;
            case 4:
                detail.toast.setText(R.string.fail_network_problem);
                detail.toast.show();
                break;
            case 5:
                // Sent by the page listener when the last page is reached. For example, with 6
                // pages, page 5 moves back to page 4.
                detail.pager.setCurrentItem(detail.pictures.size() - 2);
                break;
            case 6:
                detail.toast.setText(detail.loadingText);
                detail.toast.show();
                break;
        }
    }

}

/*
 * Applies numeric codes from other classes to DrabeTroGroupPicsNewsDetail on the handler's thread.
 * Codes 2, 4 and 6 show a toast, 5 jumps to the last real picture, and 1 builds the pager.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

class PicHandler extends Handler {
    PicHandler(DrabeTroGroupPicsNewsDetail detail) {
        this.detail = detail;
    }

    final DrabeTroGroupPicsNewsDetail detail;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                detail.toast.setText(R.string.vote_fail);
                detail.toast.show();
                break;
            case 1:
                // Building the adapter pads picList with a blank page at each end, so the delayed
                // ScrollFirstPageTask moves the pager to index 1, the first picture, 100 ms later.
                NewsPicsPagerAdapter adapter = new NewsPicsPagerAdapter(detail, detail.picList);
                detail.picPager.setAdapter(adapter);

                detail.handler.postDelayed(new ScrollFirstPageTask(this), 100);

                break;
            case 5:
                // After padding, size-2 is the last picture: 4 pictures make 6 entries, so index 4
                // is selected.
                detail.picPager.setCurrentItem(detail.picList.size() - 2);
                break;
            case 4:
                detail.toast.setText(R.string.loading_error);
                detail.toast.show();
                break;
            case 6:
                detail.toast.setText(detail.shareText);
                detail.toast.show();
                break;

        }
    }

}

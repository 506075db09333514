/*
 * Fetches the menu list on a worker thread and posts it to the fragment's handler as message 8; an
 * empty list is sent as null so MenuHandler keeps the current items.
 */
package com.drabetro.view.drag;

import com.drabetro.android.DrabeTro;
import com.drabetro.model.AppShare;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

public class MenuLoadThread extends Thread {
    final HomeMenuFragment fragment;

    public MenuLoadThread(HomeMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            ArrayList<AppShare> items = DrabeTro.getEngine().getAppIndex(fragment.activity);

            CommonUtils.sendMessageWithObj(fragment.handler, 8,
                    items.size() > 0 && !CommonUtils.isEmptyValue(items) ? items : null);
        } catch (Exception e) {
            // A failed fetch only prints the trace; no message is posted, so the grid keeps what
            // it shows.
            e.printStackTrace();
        }
    }
}

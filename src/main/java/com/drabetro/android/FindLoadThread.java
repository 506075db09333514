/*
 * Fetches the app index on a background thread. It sends code 6 to FindHandler when the fetch
 * completes, or code 4 if anything throws.
 */
package com.drabetro.android;

import java.util.ArrayList;

import com.drabetro.model.AppShare;
import com.drabetro.util.CommonUtils;

public class FindLoadThread extends Thread {

    final DrabeTroFind find;

    public FindLoadThread(DrabeTroFind find) {
        this.find = find;
    }

    public void run() {
        try {
            ArrayList<AppShare> temp = DrabeTro.getEngine().getAppIndex(
                    find.activity);
            if (temp.size() > 0) {
                if (!CommonUtils.isEmptyValue(temp)) {
                    // a fresh list: the one on screen is only replaced on the main thread
                    find.items = temp;
                    // Local items go after the remote ones. If the remote result is empty, items
                    // is left as it was.
                    find.items.addAll(find.loadLocalItems());
                }
            }
            CommonUtils.sendMessage(find.handler, 6);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(find.handler, 4);
        }
    }

}

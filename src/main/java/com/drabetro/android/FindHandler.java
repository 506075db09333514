/*
 * Builds the app menu on the main thread once FindLoadThread reports back. Code 4 shows a network
 * toast and the empty view, and code 7 only hides the empty view. Code 6 merges in local items and
 * picks a grid or list layout.
 */
package com.drabetro.android;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.adapter.AppMenuAdapter;
import com.drabetro.util.CommonUtils;

class FindHandler extends Handler {
    final DrabeTroFind find;

    FindHandler(DrabeTroFind drabeTroFind) {
        find = drabeTroFind;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4:
            CommonUtils.showLongToast(find.activity, find.getString(R.string.fail_network_problem));
            find.updateEmptyView(true);
            break;
        case 6:
            find.items = find.mergeWithLocal(find.items);
            // Color 0 is fully transparent, so tapped cells get no highlight.
            find.gridView.setSelector(new ColorDrawable(0));
            // More than 8 items use the grid, 1 to 8 items use the list; for example, 5 items show
            // as a list. With no items, neither view nor adapter changes, and only the empty view
            // is updated.
            if (find.items.size() > 8) {
                find.gridView.setVisibility(View.VISIBLE);
                find.listView.setVisibility(View.GONE);
                find.adapter = new AppMenuAdapter(find.items, find.activity, true);
                find.gridView.setAdapter(find.adapter);
            } else if (find.items.size() > 0) {
                find.listView.setVisibility(View.VISIBLE);
                find.gridView.setVisibility(View.GONE);
                find.adapter = new AppMenuAdapter(find.items, find.activity, false);
                find.listView.setAdapter(find.adapter);
            }

            find.updateEmptyView(false);
            break;
        case 7:
            find.updateEmptyView(false);
            break;
        }
    }
}

/*
 * Runs on the handler's thread and applies what worker threads post, by message code: 1 and 2
 * report avatar upload success or failure, 3 refreshes the header, 6 refreshes the grid, and 8
 * installs a menu fetched from the server.
 */
package com.drabetro.view.drag;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.drabetro.android.R;
import com.drabetro.model.AppShare;
import com.drabetro.model.City;
import com.drabetro.util.CommonUtils;

class MenuHandler extends Handler {
    final HomeMenuFragment fragment;

    MenuHandler(HomeMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CommonUtils.showLongToast(fragment.activity, fragment.activity.getString(R.string.profile_update_avatar_success));
                fragment.updateLoginState();
                break;
            case 2:
                CommonUtils.showLongToast(fragment.activity, fragment.activity.getString(R.string.profile_update_avatar_fail));
                break;
            case 3:
                fragment.updateLoginState();
                break;
            case 6:
                // Defaults are appended only when none are present, so repeated 6 messages never
                // duplicate them.
                if (fragment.containsNoDefaultItem(fragment.items)) {
                    fragment.items.addAll(fragment.defaultMenuItems());
                }

                fragment.adapter.notifyDataSetChanged();
                break;
            case 8:
                // A null obj means the fetch gave no items, so the current list stays; the grid is
                // still refreshed through message 6, and when online the weather is fetched for
                // the saved city.
                if (msg.obj != null) {
                    fragment.items.clear();
                    fragment.items.addAll((ArrayList<AppShare>) msg.obj);
                }

                CommonUtils.sendMessage(fragment.handler, 6);
                City cm = CommonUtils.getCityInfo(fragment.activity);

                if (CommonUtils.isNetworkAvailable(fragment.activity)) {
                    new ProfileUpdateThread(fragment, cm.getWeatherId(), cm.getName()).start();
                }

                break;
            default:
        }
    }
}

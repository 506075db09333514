/*
 * Requests weather data on a worker thread, passing the two constructor strings straight to the
 * engine; MenuHandler supplies the saved city's weather id and name.
 */
package com.drabetro.view.drag;

import com.drabetro.android.DrabeTro;
import com.drabetro.util.CommonUtils;

public class ProfileUpdateThread extends Thread {
    final HomeMenuFragment fragment;
    String userName;
    String userValue;

    public ProfileUpdateThread(HomeMenuFragment fragment, String userName, String userValue) {
        this.fragment = fragment;
        this.userName = userName;
        this.userValue = userValue;
    }

    @Override
    public void run() {
        try {
            // Network is checked again here because the state may change between the handler's
            // check and this thread running.
            if (CommonUtils.isNetworkAvailable(fragment.activity)) {
                DrabeTro.getEngine().getWeather(fragment.activity, userName, userValue);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Saves the tapped font size choice and closes the screen. The shared setting pair receives the
 * row's text size as second and the row's position as first, and it is persisted before the
 * activity finishes.
 */
package com.drabetro.android;

import android.view.View;

import com.drabetro.util.CommonUtils;

class SettingTextClickListener implements View.OnClickListener {
    final SettingTextAdapter adapter;
    private final int position;

    SettingTextClickListener(SettingTextAdapter adapter1, int position1) {
        adapter = adapter1;
        position = position1;
    }

    @Override
    public void onClick(View view) {
        // Reuses the pair the adapter last read, so only the two values set here change.
        adapter.settings.setSecond(adapter.textSizes[position]);
        adapter.settings.setFirst(position);
        CommonUtils.saveTextSizeSetting(adapter.settingTextActivity.activity, adapter.settings);
        adapter.checkIcon.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        adapter.settingTextActivity.activity.finish();
    }
}

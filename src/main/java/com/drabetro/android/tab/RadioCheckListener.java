/*
 * Switches DrabeTroTabActivity's TabHost when a radio button is checked, using the url of the Link
 * stored as the button's tag, which matches the tag each tab gets in addTabsToHost.
 */
package com.drabetro.android.tab;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabetro.android.R;
import com.drabetro.model.Link;
import com.drabetro.util.CommonUtils;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DrabeTroTabActivity activity;

    RadioCheckListener(DrabeTroTabActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Link link = (Link) ((RadioButton) activity.findViewById(checkedId)).getTag();
        try {
            activity.tabHost.setCurrentTabByTag(link.getUrl());
        } catch (Exception e) {
            // If switching fails, the app:news tab is selected instead and a long toast is shown.
            activity.tabHost.setCurrentTabByTag("app:news");
            CommonUtils.showLongToast(activity.activity,
                    R.string.FuntionCantUse);
        }
    }
}

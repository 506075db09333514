/*
 * Switches the main tab host when a tab radio button is checked. The button's tag is a Link whose
 * URL also serves as the tab tag. After the switch, built-in "app:" sections ask their home view
 * to refresh, while other links change the sliding menu's mode and touch mode.
 */
package com.drabetro.android;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabetro.model.Link;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.util.CommonUtils;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final DrabeTroActivity activity;

    TabCheckedListener(DrabeTroActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton)this.activity.findViewById(checkedId);
        // Each tab button must carry a Link tag; its URL selects both the tab and the branch
        // below.
        Link link = (Link)button.getTag();

        try {
            this.activity.tabHost.setCurrentTabByTag(link.getUrl());
        } catch (Exception e) {
            // An unknown tag or a failed switch falls back to the news tab with a prompt, but the
            // branch below still goes by the original URL.
            this.activity.tabHost.setCurrentTabByTag("app:news");
            CommonUtils.showLongToast(this.activity.activity, R.string.text_please_select);
        }

        ((RadioButton) DrabeTroActivity.tabRadioGroup.getChildAt(0)).setBackgroundResource(R.drawable.imagebtn_tab_home);
        // Touch mode 0 is the starting value here; only web links and unrecognised URLs set
        // another.
        this.activity.getSlidingMenu().setTouchModeAbove(0);
        if("app:news".equals(link.getUrl())) {
            try {
                // Each home view comes from DrabeTro and may be absent, so it is checked first;
                // any exception from the refresh is only logged.
                if(!CommonUtils.isEmptyValue(DrabeTro.getHomeView())) {
                    DrabeTro.getHomeView().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("app:picture".equals(link.getUrl())) {
            try {
                if(!CommonUtils.isEmptyValue(DrabeTro.getPicHome())) {
                    DrabeTro.getPicHome().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("app:video".equals(link.getUrl())) {
            try {
                if(!CommonUtils.isEmptyValue(DrabeTro.getVideoHome())) {
                    DrabeTro.getVideoHome().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("app:special".equals(link.getUrl())) {
            try {
                if(!CommonUtils.isEmptyValue(DrabeTro.getSpecialHome())) {
                    DrabeTro.getSpecialHome().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("app:activity".equals(link.getUrl())) {
            try {
                if(!CommonUtils.isEmptyValue(DrabeTro.getActionHome())) {
                    DrabeTro.getActionHome().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("app:vote".equals(link.getUrl())) {
            try {
                if(!CommonUtils.isEmptyValue(DrabeTro.getVoteHome())) {
                    DrabeTro.getVoteHome().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if("app:survey".equals(link.getUrl())) {
            try {
                if(!CommonUtils.isEmptyValue(DrabeTro.getSurveyHome())) {
                    DrabeTro.getSurveyHome().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(link.getUrl().contains("http://")) {
            this.activity.getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
            this.activity.getSlidingMenu().setTouchModeAbove(2);
        } else {
            this.activity.getSlidingMenu().setMode(SlidingMenu.LEFT_RIGHT);
            this.activity.getSlidingMenu().setTouchModeAbove(1);
        }

    }
}

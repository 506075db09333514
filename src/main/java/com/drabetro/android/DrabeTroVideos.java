/*
 * Shows a pull-to-refresh list of video items. onCreate sets the header for one of three cases:
 * opened from a tab with the drawer style, from a tab without it, or as a normal screen. It then
 * binds a CountItemAdapter to the shared videoList, copies in anything loadVideos returns and,
 * when online, starts a pull refresh. VideosHandler, VideosRefreshListener and
 * VideosItemClickListener receive this activity and work on its fields. onPause saves the pause
 * time in seconds to preferences, and onResume compares against it to ask the handler, through
 * message code 11, for a refresh after a long absence.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.adapter.CountItemAdapter;
import com.drabetro.model.BaseModel;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroVideos extends DrabeTroAbscractActivity implements View.OnClickListener {
    ImageView placeholderImage;
    ProgressBar loadingBar;
    PullToRefreshListView refreshListView;

    boolean refreshEnabled = true;
    boolean loadEnabled = true;
    /**
     * Read from the "isTab" extra; decides the header layout, what the header buttons do and
     * whether back needs a double press.
     */
    boolean openedFromTab = false;

    private ListView listView;
    CountItemAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<BaseModel> videoList;
    Activity activity;
    /**
     * Unix time in seconds; 0 means there is no pending pause to compare against.
     */
    private long lastPauseTime = 0;
    /**
     * Milliseconds of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show it.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before the content view is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.initContentView(savedInstanceState);
        ActivityTracker.addActivity(this);
        activity = this;
        ThemeHelper.applyThemeBackground(activity);

        TextView titleView = (TextView) findViewById(R.id.top_title_tv);

        String terminalName = activity.getIntent().getStringExtra("titleName");
        // An empty or missing "titleName" extra falls back to the default video title.
        if (CommonUtils.isEmptyString(terminalName)) {
            titleView.setText(getString(R.string.reed_more_video));
        } else {
            titleView.setText(String.valueOf(terminalName));
        }
        TextView rightButton = (TextView) findViewById(R.id.right_tv);
        TextView backButton = (TextView) findViewById(R.id.top_back_btn);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        openedFromTab = getIntent().getBooleanExtra("isTab", false);
        // Drawer style from a tab turns the buttons into menu and user toggles. A tab without the
        // drawer hides both. Any other launch keeps only a back arrow and hands the activity to
        // the custom root layout.
        if (openedFromTab && CommonUtils.isDrawerListStyle()) {
            rightButton.setVisibility(View.VISIBLE);
            ThemeHelper.setIconText(activity, backButton, R.string.iconfont_menu);
            ThemeHelper.setIconText(activity, rightButton, R.string.iconfont_user);
        } else if (openedFromTab && !CommonUtils.isDrawerListStyle()) {
            backButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            MyRelativeLayout myLayout = (MyRelativeLayout) findViewById(R.id.parent_linear);
            myLayout.setActivity(activity);
            rightButton.setVisibility(View.GONE);
            ThemeHelper.setIconText(activity, backButton, R.string.iconfont_arrow_left);
        }

        loadingBar = (ProgressBar) findViewById(R.id.list_progressbar);
        loadingBar.setVisibility(View.VISIBLE);
        placeholderImage = (ImageView) findViewById(R.id.list_failure_image);
        placeholderImage.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.video_list_view);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider));
        listView.setSelector(R.color.transparent);
        // A zero cache colour hint keeps the list background from being drawn as a solid colour
        // while scrolling.
        listView.setCacheColorHint(0x0);
        refreshListView.setOnRefreshListener(new VideosRefreshListener(this));
        // Sets the last-updated label to the current time before the first refresh.
        updateRefreshTime();
        listView.setOnItemClickListener(new VideosItemClickListener(this));

        videoList = new ArrayList<BaseModel>();

        adapter = new CountItemAdapter(activity, videoList);
        listView.setAdapter(adapter);
        // Local items, if any, are shown first through handler code 5. Any failure here is
        // swallowed so the network step below still runs.
        try {
            List<BaseModel> tmpList = loadVideos();
            if (tmpList.size() > 0) {
                videoList.clear();
                videoList.addAll(tmpList);
                CommonUtils.sendMessage(handler, 5);
            }
        } catch (Exception e) {
        }
        // When online, the loading bar shows and a pull refresh starts; offline, code 4 goes to
        // the handler instead.
        if (CommonUtils.isNetworkAvailable(activity)) {
            loadingBar.setVisibility(View.VISIBLE);
            refreshListView.doPullRefreshing(true, 500);
        } else {
            CommonUtils.sendMessage(handler, 4);
        }
    }

    final void updateRefreshTime() {
        String label = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(label);

    }

    Handler handler = new VideosHandler(this);

    public List<BaseModel> loadVideos() {
        return new ArrayList<BaseModel>();
    }

    public void handleBackPress() {
        // Two presses within 2000 ms close the screen. A press at time t shows the hint, and one
        // at t + 1500 finds 1500 not above 2000 and finishes; a later press restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToastRes(activity, R.string.press_again_to_quit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_failure_image:
                // Tapping the failure image retries by hiding itself and starting a refresh, or
                // reports offline with code 4.
                if (CommonUtils.isNetworkAvailable(activity)) {
                    loadingBar.setVisibility(View.VISIBLE);
                    placeholderImage.setVisibility(View.GONE);
                    refreshListView.doPullRefreshing(true, 50);
                } else {
                    CommonUtils.sendMessage(handler, 4);
                }
                break;
            case R.id.right_tv:
                // The user and menu toggles act only in drawer-from-tab mode; elsewhere the back
                // button closes the screen with a transition.
                if (openedFromTab && CommonUtils.isDrawerListStyle()) {
                    DrabeTro.getSlidingMenu().toggleSecondaryMenu();
                }
                break;
            case R.id.top_back_btn:
                if (openedFromTab && CommonUtils.isDrawerListStyle()) {
                    DrabeTro.getSlidingMenu().toggle();
                } else {
                    finish();
                    ShareUtils.applyTransition(activity, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // From a tab, back needs a double press; otherwise it closes at once. Returning
                // true stops the default back handling.
                if (openedFromTab) {
                    handleBackPress();
                } else {
                    activity.finish();
                    ShareUtils.applyTransition(activity, 1);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_videos;
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored in seconds under the "refresh_video" preference, so onResume can measure the
        // absence even when the in-memory field is reset.
        lastPauseTime = System.currentTimeMillis() / 1000;
        CommonUtils.savePrefLong(activity, "refresh_video", "time", lastPauseTime);
    }

    @Override
    protected void onResume() {
        long time = CommonUtils.getPrefLong(activity, "refresh_video", "time");
        // A stored value other than -1 replaces the field. For example, paused at 1000 s and
        // resumed at 1400 s gives 400, above the 300 s limit, so code 11 is sent.
        if (time != -1) {
            lastPauseTime = time;
        }
        // refresh the list when it was left for more than five minutes
        if (lastPauseTime != 0) {
            long nowTime = System.currentTimeMillis() / 1000;
            if (nowTime - lastPauseTime > 300) {
                CommonUtils.sendMessage(handler, 11);
            }
            // Field and preference are both reset to 0 so the same pause is not counted again on
            // the next resume.
            lastPauseTime = 0;
            CommonUtils.savePrefLong(activity, "refresh_video", "time", lastPauseTime);
        }

        super.onResume();
    }

}

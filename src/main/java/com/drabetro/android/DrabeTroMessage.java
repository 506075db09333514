/*
 * Shows push messages saved in the local database in a pull-to-refresh list. onCreate reads the
 * first page of pageSize rows through DbFacade into messages and appends them to
 * displayedMessages, the list the adapter was built with; an empty first page sends message code 2
 * to handler instead. Refresh requests and item clicks go to listener objects constructed with
 * this activity.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.adapter.PushMessageAdapter;
import com.drabetro.db.DbFacade;
import com.drabetro.model.PushMessage;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroMessage extends DrabeTroAbscractActivity implements View.OnClickListener {
    Activity activity;
    PullToRefreshListView refreshListView;
    private ListView listView;
    PushMessageAdapter adapter;
    int pageIndex = 1;
    /**
     * Public and static, so the row count per page is shared by every instance and readable from
     * other classes.
     */
    public static int pageSize = 9;
    /**
     * messages holds the page most recently read; displayedMessages accumulates what is shown. The
     * adapter keeps a reference to displayedMessages, so it has to be changed in place and
     * followed by notifyDataSetChanged rather than reassigned.
     */
    List<PushMessage> messages = new ArrayList<PushMessage>();
    List<PushMessage> displayedMessages = new ArrayList<PushMessage>();
    boolean loading = false;
    boolean hasMore = true;
    private TextView titleText;
	Handler handler = new MessageHandler(this);

    /**
     * Stamps the list header with the current time formatted as month, day and time.
     */
    final void updateRefreshTime() {
        String updateTime = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(updateTime);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                ShareUtils.applyTransition(activity, 1);
                break;
            default:
                break;
        }
    }

    /**
     * requestWindowFeature must come before the window content is set, so it precedes
     * super.onCreate; views are looked up only after that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        ActivityTracker.addActivity(this);
        activity = this;
        ThemeHelper.applyThemeBackground(activity);
        MyRelativeLayout myLayout = (MyRelativeLayout) findViewById(R.id.myRelativeLayout);
        myLayout.setActivity(activity);

        findViewById(R.id.editLayout).setVisibility(View.GONE);
        findViewById(R.id.ic_search).setVisibility(View.GONE);

        TextView backButton = (TextView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.textTitle);
        titleText.setText(getString(R.string.center_message));
        ThemeHelper.setIconText(activity, backButton, R.string.left_nav_icon);
        backButton.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // More rows load when the list is scrolled to its end, not by pulling up.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider_white_light));
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);

        refreshListView.setOnRefreshListener(new MessageRefreshListener(this));
        updateRefreshTime();
        listView.setOnItemClickListener(new MessageItemClickListener(this));

        adapter = new PushMessageAdapter(activity, displayedMessages);
        listView.setAdapter(adapter);

        // pageIndex is still 1 here, so this asks for page 1 of size 9; if that returns 4 rows,
        // all 4 are added and no handler message is sent.
        messages = DbFacade.getMessages(activity, pageIndex, pageSize);
        if (messages.size() > 0) {
            displayedMessages.addAll(messages);
            adapter.notifyDataSetChanged();
        } else
            CommonUtils.sendMessage(handler, 2);
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Back is consumed and leaves with transition 1, as the back button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            ShareUtils.applyTransition(activity, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}

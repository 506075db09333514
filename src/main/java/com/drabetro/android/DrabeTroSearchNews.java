/*
 * Runs the news search screen. A search starts from the search icon or the keyboard's search
 * action: both copy the edit text into keyword and, when the network is available, start the
 * list's pull refresh after 50 ms; otherwise message code 4 goes to handler. initViews forces the
 * soft keyboard open and wires the edit box's focus, text, editor and key listeners. The back
 * button hides the keyboard before finishing, and the exit transition depends on
 * CommonUtils.isDrawerListStyle.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.adapter.ItemListAdapter;
import com.drabetro.model.BaseModel;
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

public class DrabeTroSearchNews extends DrabeTroAbscractActivity implements View.OnClickListener,
        TextView.OnEditorActionListener {
    PullToRefreshListView refreshListView;
    Activity activity;
    ListView listView;
    ItemListAdapter adapter;
    EditText searchEdit;
    ImageView clearButton;
    List<BaseModel> results = new ArrayList<BaseModel>();
    InputMethodManager inputMethodManager;

    /**
     * The text captured at the last search; it changes only when a search is triggered, not on
     * every edit, so it can differ from what the box currently shows.
     */
    String keyword = "";
    boolean firstLoad = true;
    boolean hasMore = true;
	Handler handler = new SearchNewsHandler(this);

    /**
     * Stamps the list header with the current month, day and time.
     */
    final void updateRefreshTime() {
        String updateTime = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
        refreshListView.setLastUpdatedLabel(updateTime);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_search;
    }

    /**
     * The back row hides the keyboard before finishing; drawer list style leaves with transition
     * 1, the other style with 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                activity.finish();
                if (CommonUtils.isDrawerListStyle())
                    ShareUtils.applyTransition(activity, 1);
                else
                    ShareUtils.applyTransition(activity, 0);
                break;
            // Same steps as the keyboard search action in onEditorAction; the two paths have to
            // stay in step.
            case R.id.ic_search:
                searchEdit.clearFocus();
                keyword = searchEdit.getText().toString();
                if (CommonUtils.isNetworkAvailable(activity))
                    refreshListView.doPullRefreshing(true, 50L);
                else
                    CommonUtils.sendMessage(handler, 4);
                break;
            case R.id.searchDelete:
                searchEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * requestWindowFeature precedes super.onCreate because window features must be requested
     * before content is set; initViews runs last, once the list and its listeners are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        activity = this;
        ThemeHelper.applyThemeBackground(activity);
        TextView searchButton = (TextView) findViewById(R.id.ic_search);
        TextView backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        ThemeHelper.setIconText(activity, backButton, R.string.left_nav_icon);

        TextView titleText = (TextView) findViewById(R.id.textTitle);
        titleText.setText(getString(R.string.title_search));

        // ic_search
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);

        TextView searchIcon = (TextView) findViewById(R.id.searchIcon);
        ThemeHelper.setIconTextWithColor(activity, searchIcon, R.string.top_back_icon, R.color.text_color_one);
        // More rows load when the list is scrolled to its end; pull-up loading is off.
        refreshListView = (PullToRefreshListView) findViewById(R.id.list);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        listView.setDivider(getResources().getDrawable(R.drawable.list_divider_white_light));
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);

        refreshListView.setOnRefreshListener(new SearchNewsRefreshListener(this));
        updateRefreshTime();
        listView.setOnItemClickListener(new SearchNewsItemClickListener(this));
        initViews();
    }

    /**
     * Forces the soft keyboard open on entry, ties the edit box to MyRelativeLayout and starts the
     * clear button hidden.
     */
    public void initViews() {

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        MyRelativeLayout myLayout = (MyRelativeLayout) findViewById(R.id.myRelativeLayout);
        myLayout.setActivity(activity);
        myLayout.setEditText(searchEdit);

        clearButton = (ImageView) findView(R.id.searchDelete);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Only the IME search action is handled and consumed; any other action returns false so
     * default handling runs. The view is tagged with 1 before the search starts.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            v.setTag(1);
            searchEdit.clearFocus();
            keyword = searchEdit.getText().toString();
            if (CommonUtils.isNetworkAvailable(activity))
                refreshListView.doPullRefreshing(true, 50L);
            else
                CommonUtils.sendMessage(handler, 4);
            return true;
        }
        return false;
    }

    /**
     * The back key is consumed and leaves like the back button, with the transition chosen by list
     * style, but without hiding the keyboard first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            if (CommonUtils.isDrawerListStyle())
                ShareUtils.applyTransition(activity, 1);
            else
                ShareUtils.applyTransition(activity, 0);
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

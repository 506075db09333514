/*
 * Channel home screen: a row of followed-channel tabs above a ViewPager of channel content, plus
 * an edit area with two drag grids for followed and other channels. onCreate records the screen
 * size, loads both channel lists through loadChannels (the followed list gets a headline entry
 * added at position 0), links the two drag grids and builds the tabs and pager with
 * setupChannelGrid, then starts ChannelLoadThread. When editing is finished, the tabs and pager
 * are rebuilt only if either drag adapter reports a change. The static channelList and sharedPager
 * expose the followed channels and the pager to other classes; back exits only on a second press
 * within two seconds.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.db.DbFacade;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Category;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.drag.DragHelper;
import com.drabetro.view.drag.DragGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道Activity 包含频道列表
 */
public class DrabeTroHome extends FragmentActivity implements View.OnClickListener
{
    ViewPager channelPager;
    GridView channelGrid;
    ChannelGridAdapter channelAdapter;
    Activity activity;

    /**
     * 标题TextView
     */
    private TextView titleView;

    /**
     * 默认名称
     */
    String channelName;

    /**
     * 当前频道列表
     */
    public static List<Category> channelList;

    /**
     * Static; onDestroy clears it only while it still points to this instance's pager, so it does
     * not clear a pager set by another instance.
     */
    public static ViewPager sharedPager;

    public static void setChannelList(List<Category> value)
    {
        channelList = value;
    }

    private AppConfig userInfo;

    /**
     * 初始化频道GridView和内容ViewPager
     */
    private void setupChannelGrid()
    {
        // The grid is one row with one 70-pixel column per channel, and its width is count * 70 +
        // 4. For example, 6 channels give 424 pixels, scrolled inside the horizontal scroll view.
        channelGrid.setStretchMode(GridView.NO_STRETCH);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                myChannels.size() * 70 + 4, ViewGroup.LayoutParams.FILL_PARENT);
        channelGrid.setLayoutParams(params);
        channelGrid.setGravity(Gravity.CENTER_VERTICAL);
        channelGrid.setColumnWidth(70);
        channelGrid.setHorizontalSpacing(0);
        channelGrid.setNumColumns(myChannels.size());
        channelAdapter = new ChannelGridAdapter(this, myChannels);
        channelGrid.setAdapter(channelAdapter);
        // Each rebuild selects the first tab and gives the pager a new adapter, so the pages are
        // recreated from myChannels.
        selectedIndex = 0;
        channelAdapter.setSelectedPosition(selectedIndex);
        // 初始化Pager adapter 自定义
        channelPager.setAdapter(new ChannelPagerAdapter(this, getSupportFragmentManager()));
        channelPager.setCurrentItem(selectedIndex);
    }

    private void resolveChannelName()
    {
        // Falls back to the bundled "first page" string when the configured headline text is
        // empty.
        String name = CommonUtils.getAppVersionInfo(activity).getHeadline().getText();
        if (CommonUtils.isEmptyString(name) == false)
        {
            channelName = name;
        } else
        {
            channelName = getString(R.string.myFirstPage);
        }

    }

    /**
     * 加载频道列表
     */
    public List<Category> loadChannels(int follow)
    {
        // follow 1 loads followed channels and 0 the others. For any non-zero follow, a headline
        // Category with id 0 is put at index 0, and selectedName records its label.
        List<Category> list = DbFacade.getColumns(activity, follow, channelType);

        if (follow != 0)
        {
            String name = userInfo.getHeadline().getText();

            if (CommonUtils.isEmptyString(name) == false)
            {
                selectedName = name;
                list.add(
                        0,
                        new Category(0, 0, name, userInfo.getHeadline().getIconUrl(), userInfo
                                .getHeadline()
                                .getIconUrl(), 0, 0, 0, 1, channelType));
            } else
            {
                selectedName = getString(R.string.myFirstPage);
                list.add(0, new Category(0, 0, getString(R.string.myFirstPage), "", "", 0, 0, 0, 1,
                        channelType));
            }

        }

        return list;
    }

    private final int defaultTab = 0;

    // 我的频道列表
    com.drabetro.view.drag.ChannelGridAdapter myAdapter;
    /**
     * Replaced in onCreate by the result of loadChannels(1); the same list reference goes to the
     * drag adapter, the tab adapter and channelList.
     */
    List<Category> myChannels = new ArrayList<Category>();

    private RelativeLayout myContainer;
    // 其它频道列表
    com.drabetro.view.drag.ChannelGridAdapter otherAdapter;
    List<Category> otherChannels = new ArrayList<Category>();
    private RelativeLayout otherContainer;
    // 编辑区域
    private RelativeLayout editContainer;

    private DragGridView myGrid;
    private DragGridView otherGrid;

    HorizontalScrollView scrollView;

    /**
     * Tab index into myChannels; every rebuild resets it to 0.
     */
    int selectedIndex = 0;
    private int selectedId = 0;

    private DisplayMetrics metrics;

    int screenWidth;

    private String selectedName = "";

    private long lastBackTime = 0;

    private int currentPage = 1;

    /**
     * Passed to the database query and to each Category built for the headline.
     */
    public String channelType = "news";

    Handler handler = new ChannelHandler(this);

    /**
     * 处理后退按钮
     */
    public void handleBack()
    {
        // Example: a second press 1.5 s after the first finishes the screen; a second press after
        // 2.5 s shows the toast again and restarts the window.
        long current = System.currentTimeMillis();
        if (current - lastBackTime > 2 * 1000)
        {
            ToastUtils.showLongToastRes(activity, R.string.AgainToExit);
            lastBackTime = current;
        } else
        {
            finish();
        }
    }

    public void setSharedPager(ViewPager page)
    {
        sharedPager = page;
    }

    public void setChannelName(String s)
    {
        channelName = s;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 显示左侧侧滑菜单
        case R.id.title_left_icon:
            // bt_action_one is also registered with this listener but has no case here, so it
            // falls to default.
            DrabeTro.getSlidingMenu().toggle();
            break;

        case R.id.bt_back_show:
            // Opening the edit view shows the other-channel container and hides the followed one.
            channelAdapter.notifyDataSetChanged();
            // 按钮切换
            myContainer.setVisibility(View.GONE);
            otherContainer.setVisibility(View.VISIBLE);
            break;

        case R.id.bt_complete:
            // 判断频道是否发生修改 只要有一个频道列表发生修改 则刷新界面
            // 生成频道列表
            if (myAdapter.changed || otherAdapter.changed)
            {
                // After an edit the first channel becomes current, and its name and classify id
                // are read from the rebuilt list.
                setupChannelGrid();
                channelName = myChannels.get(selectedIndex).getName();
                selectedId = myChannels.get(selectedIndex).getClassifyId();
                setChannelName(channelName);
                // 滚动到顶部
                scrollView.smoothScrollTo(0, 0);
            } else
            {
                CommonUtils.logMessage("没有变化");
            }

            // 按钮切换
            myContainer.setVisibility(View.VISIBLE);
            // Whether or not anything changed, the followed container is shown again and the
            // other-channel one hidden.
            otherContainer.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centerview_layout_new);

        // 获取显示像素的实例
        metrics = new DisplayMetrics();
        // 获取屏幕的宽和高
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Stores the screen size statically on DrabeTro for use elsewhere.
        DrabeTro.setScreenHeight(metrics.heightPixels);
        DrabeTro.setScreenWidth(metrics.widthPixels);
        screenWidth = metrics.widthPixels;
        // 注册该窗口
        ActivityTracker.addActivity(this);
        activity = this;

        ThemeHelper.applyThemeBackground(activity);
        // 初始化管理器
        DragHelper.init(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        TextView right = (TextView) findViewById(R.id.bt_action_one);
        TextView settings = (TextView) findViewById(R.id.title_left_icon);
        ThemeHelper.setIconText(activity, settings, R.string.txicon_leftmenu_btn);
        ThemeHelper.setIconText(activity, right, R.string.txicon_rightmenu_btn);

        right.setOnClickListener(this);
        settings.setOnClickListener(this);
        // userInfo must be loaded before loadChannels(1), which reads its headline.
        userInfo = CommonUtils.getAppVersionInfo(activity);

        String name = userInfo.getHeadline().getText();
        if (CommonUtils.isEmptyString(name) == false)
        {
            channelName = String.valueOf(name);
        } else
        {
            channelName = getString(R.string.myFirstPage);
        }
        titleView.setText(channelName);

        // 频道列表移动区
        editContainer = (RelativeLayout) findViewById(R.id.my_other_container);
        // Registers the channel edit area as ignored by the sliding menu.
        DrabeTro.getSlidingMenu().addIgnoredView(editContainer);
        myContainer = (RelativeLayout) findViewById(R.id.my_channel_container);
        otherContainer = (RelativeLayout) findViewById(R.id.other_channel_container);

        findViewById(R.id.bt_back_show).setOnClickListener(this);
        findViewById(R.id.bt_complete).setOnClickListener(this);
        myGrid = (DragGridView) findViewById(R.id.my_channel_gridview);
        myGrid.setNumColumns(5);
        otherGrid = (DragGridView) findViewById(R.id.other_channel_gridview);
        otherGrid.setNumColumns(5);

        resolveChannelName();
        // 初始化频道相关信息
        myChannels = loadChannels(1);
        otherChannels = loadChannels(0);

        myAdapter = new com.drabetro.view.drag.ChannelGridAdapter(activity, myChannels, 1);
        myGrid.setAdapter(myAdapter);

        otherAdapter = new com.drabetro.view.drag.ChannelGridAdapter(activity, otherChannels, 0);
        otherGrid.setAdapter(otherAdapter);

        // Each drag grid is given the other grid's adapter.
        myGrid.setReferGridViewAdapter(otherAdapter);
        otherGrid.setReferGridViewAdapter(myAdapter);

        // 设置GRIDVIEW的ITEM的点击监听
        myGrid.setOnItemClickListener(new MyItemClickListener(this));

        // 添加至切换频道
        otherGrid.setOnItemClickListener(new OtherItemClickListener(this));
        // Publishes the followed list statically before the tab grid is built from it.
        DrabeTroHome.setChannelList(myChannels);

        scrollView = (HorizontalScrollView) findViewById(R.id.mHorizontalScrollView);

        channelGrid = (GridView) findViewById(R.id.category_grid);
        channelPager = (ViewPager) findViewById(R.id.content_pager);
        setSharedPager(channelPager);
        // ViewPager treats values below 1 as 1, so one neighbouring page is still kept.
        channelPager.setOffscreenPageLimit(0);

        // Needs channelGrid, channelPager and myChannels to be set, so it runs after all of them.
        setupChannelGrid();

        // 设置滑动模式
        DrabeTro.getSlidingMenu().setTouchModeAbove(1);
        DrabeTro.getSlidingMenu().setMode(SlidingMenu.LEFT);

        channelPager.setOnPageChangeListener(new ChannelPageListener(this));

        // Channel loading continues on a background thread after the first build.
        new Thread(new ChannelLoadThread(this)).start();
    }

    @Override
    protected void onDestroy()
    {
        // 关闭窗口
        ActivityTracker.removeActivity(this);
        // Compares references so a pager published by another instance is left in place.
        if (sharedPager == channelPager)
        {
            sharedPager = null;
        }
        System.gc();
        super.onDestroy();
    }

    // 监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back always goes through the two-press check and is consumed.
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // 统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}

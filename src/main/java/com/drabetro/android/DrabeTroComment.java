/*
 * Comment list screen for a single topic: comments are loaded into a pull-to-refresh list with
 * scroll loading, a LoadingView shows progress and retry, and a bottom bar switches between a
 * default panel and an input panel for writing a comment. The topic id comes from the "topicid"
 * extra; when it is 0, message 13 goes to messageHandler and nothing loads. Loading is started
 * through refreshListView.doPullRefreshing, and the refresh listener, the item listeners and
 * CommentHandler all hold this activity and call back into it. onDataLoaded and showEmptyState set
 * the reply button and loading view from the size of comments. Submitting runs
 * CommentSubmitRunnable on the submitThread field, and a new thread starts only when no earlier
 * one is still alive.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.FooterLoadingLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.drabetro.adapter.CommentListAdapter;
import com.drabetro.model.BaseModel;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.view.GridPopup;

public class DrabeTroComment extends DrabeTroAbscractActivity implements View.OnClickListener {
	/**
	 * Same object as this; it is set in onCreate and used wherever an Activity or Context is
	 * passed.
	 */
	Activity activity;
	
    // 弹出菜单对象
    GridPopup moreMenu;
    /**
     * Created once in onCreate with empty text, for reuse by other code.
     */
    Toast toast;
    
    // 调用评论界面时传递过来的主题索引
    int topicId;

    // 已显示的评论
    List<BaseModel> comments;
    CommentListAdapter commentAdapter;

    private EditText editText;
    ListView commentListView;
    /**
     * Set back to 0 each time the input panel is opened.
     */
    int pageNumber = 0;
    /**
     * Set back to 0 on submit only when the app version info does not require login to comment.
     */
    int replyMode = 0;
	PullToRefreshListView refreshListView;

    // loading逻辑控制器
    LoadingView listController;

    // 评论布局控件
    ProgressBar loadingProgress;
    // 当前提交评论的线程
    private Thread submitThread;
    ImageButton replyButton;
    EditText inputEdit;
    View defaultPanel;
    View inputPanel;

    boolean canRefresh = true;
    boolean canLoadMore = true;

    /**
     * Handler for the numbered messages this screen sends: 2 and 22 for no network, 13 for a
     * missing topic id.
     */
    Handler messageHandler = new CommentHandler(this);
    /**
     * Shared listener for the three-item popup menu built in onCreate.
     */
    AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.drabetro_comment;
    }

    /**
     * onCreate stores the bottom input field here; getEditText returns it to code that holds this
     * activity.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
    
    public EditText getEditText() {
        return editText;
    }
    
	/**
	 * 检测网络是否可用，显示对应的消息提示信息
	 */
	private void reloadComments()
	{
        // 网络不可用
		if (!CommonUtils.isNetworkAvailable(activity))
		{
			// Offline: only message 22 is sent, and no refresh is started.
			CommonUtils.sendMessage(messageHandler, 22);
		}
		// 网络可用，重新加载界面上的评论
		else {
			// Shows the loading view, then asks the list to refresh as if the user had pulled it,
			// with a delay of 50 ms.
			listController.showLoading();
			refreshListView.doPullRefreshing(true, 50L);
		}
	}
	
    /*
     * 更新列表的刷新时间
     */
	final void updateRefreshTime()
	{
		// Stamps the list header with the current time in the format used by
		// TimeUtils.formatMonthDayTimeMillis.
		String currentTime = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(currentTime);
	}
	
	/*
	 * 隐藏右下角的评论按钮，并按已有评论更新加载状态
	 */
	final void onDataLoaded() {
		// The reply button is always hidden here. If comments has entries, the loading view is
		// removed; if not, it is put back into its loading state.
		replyButton.setVisibility(View.GONE);
		if (comments.size() > 0) {
			listController.hide();
		} else {
			listController.setLoading(true);
		}
	}

	/*
	 * 当显示无数据及禁止发表评论时的处理
	 */
	final void showEmptyState() {
		// The loading view is always hidden here. The floating reply button appears only when the
		// list is still empty, which gives the user a way to write the first comment.
		listController.hide();

		// 已加入了数据，则不显示评论按钮
		if (comments.size() > 0) {
			replyButton.setVisibility(View.GONE);
		} else {
			// 显示出评论按钮
			replyButton.setVisibility(View.VISIBLE);
			FooterLoadingLayout loader = (FooterLoadingLayout) refreshListView.getFooterLoadingLayout();
			// Replaces the footer hint with a single space so that no loading text stays under an
			// empty list.
			loader.getmHintView().setText(" ");
		}
	}

    @Override
    public void onClick(View v) {
       // The input method manager is fetched once before the switch, although only some cases use
       // it.
       InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
       switch (v.getId()) {
            // 点击了返回按钮
            case R.id.back:
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                activity.finish();
                // 应用返回时的过渡动画
                ShareUtils.applyTransition(activity, 1);
                break;
            // 隐藏下面的输入框
            case R.id.btn_commentcancel_bottom:
                    // Cancelling shows the default bar again and discards any text already typed.
                    defaultPanel.setVisibility(View.VISIBLE);
                    inputPanel.setVisibility(View.GONE);
                    inputEdit.setText("");
                break;
            // 点击发布上面的回复按钮时，需要判断是否登录，并提交数据
            case R.id.btn_commentsubmit_bottom:
                    // 需要登录才能评论时，未登录则跳转至登录界面
            	   if (CommonUtils.getAppVersionInfo(activity).getCommentLogin() == 1) {
	                    UserInfo user = CommonUtils.getUserInfo(activity);
	                    if (CommonUtils.isEmptyString(user.getUserAuth())) {
	                        Intent intent = getIntent();
	                        intent.setClass(activity, DrabeTroLoginActivity.class);
	                        intent.putExtra("isRegistActivity", 0);
	                        activity.startActivity(intent);
	                        // 应用打开页面时的过渡动画
	                        ShareUtils.applyTransition(activity, 0);
	                        break;
	                    }
            	   } else {
        	           // 否则重置回复方式
      	               replyMode = 0;
            	   }
	
           	        // 获取评论内容
              	    String comment = inputEdit.getText().toString();
              	    if(CommonUtils.isEmptyString(comment))
              	    {
              	        ToastUtils.showToastRes(activity,R.string.text_comment_cannot_be_ampty);
              	        inputEdit.requestFocus();
              	    }
              	    else {
              	        // 显示正在提交中的进度条
              	        loadingProgress.setVisibility(View.VISIBLE);
              	        if (submitThread == null || !submitThread.isAlive()) {
              	            submitThread = new Thread(new CommentSubmitRunnable(this, comment));
              	            submitThread.start();
              	        }
              	    }
              	    break;
            // 右下角的评论按钮
            case R.id.reply:
            	
            	// 网络可用时显示输入面板，否则提示网络异常
            	if (CommonUtils.isNetworkAvailable(activity)) {
	            	defaultPanel.setVisibility(View.GONE);
		            inputPanel.setVisibility(View.VISIBLE);
		            pageNumber = 0;
		            inputEdit.requestFocus();
		            // Forces the soft keyboard open for the field that has just taken focus.
		            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            	}
            	else {
				    CommonUtils.sendMessage(messageHandler, 2);
            	}
            	break;
            // 显示下面的输入框
            case R.id.comment_entry_bottom:
                defaultPanel.setVisibility(View.GONE);
                inputPanel.setVisibility(View.VISIBLE);
                inputEdit.requestFocus();
                pageNumber = 0;
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;

            case R.id.loadingbutton:
            	// Retry from the loading view runs the same network check and refresh as the first
            	// load.
            	reloadComments();
            	break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and soft input mode are set before super.onCreate, because Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置输入法显示模式              	
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = this;
        ThemeHelper.applyThemeBackground(activity);
		// 获取屏幕的显示参数
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ActivityTracker.addActivity(this);
        // 初始化消息显示对象
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		// The popup is three quarters of the screen width in pixels; for example, a width of 1080
		// gives 3 * 1080 / 4 = 810.
		moreMenu = new GridPopup(activity, 3 * dm.widthPixels / 4);
		// Three actions are added here; the item positions reach CommentItemClickListener.
		moreMenu.addItems(new String[] { "顶", "回复", "举报" });
		moreMenu.setOnItemClickListener(itemClickListener);

        findViewById(R.id.comment_entry_bottom).setOnClickListener(this);

        inputPanel = findViewById(R.id.commentbar_bottom);
        defaultPanel = findViewById(R.id.commentbarcontent_bottom);

        // 提交按钮
        TextView thumbupButton =(TextView) findViewById(R.id.btn_commentsubmit_bottom);
    	ThemeHelper.setIconLabel(activity,thumbupButton,R.string.text_comment_submit);
        thumbupButton.setOnClickListener(this);

        TextView abortButton = (TextView) findViewById(R.id.btn_commentcancel_bottom);
    	ThemeHelper.setIconLabel(activity,abortButton,R.string.text_comment_cancel);
        abortButton.setOnClickListener(this);

        // 输入评论的编辑框
        inputEdit = (EditText) findViewById(R.id.comment_bottom);
        // Stores the input field so it can be reached through getEditText.
        setEditText(inputEdit);
        
        MyRelativeLayout myLayout= (MyRelativeLayout) findViewById(R.id.myroot);
        myLayout.setActivity(activity);
        // The root layout receives both this activity and the input field.
        myLayout.setEditText(inputEdit);

        // 右下角的评论按钮
        replyButton = (ImageButton) findViewById(R.id.reply);
        // Starts hidden; only showEmptyState makes it visible, and only when there are no
        // comments.
        replyButton.setVisibility(View.GONE);
        replyButton.setOnClickListener(this);

        // 创建标题文本框
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getString(R.string.title_comment));
        TextView rightButton = (TextView) findViewById(R.id.right);
        TextView backButton = (TextView) findViewById(R.id.back);
        rightButton.setVisibility(View.GONE);

        // 设置标题左侧的返回按钮
        ThemeHelper.setIconText(activity,backButton,R.string.text_back);
        backButton.setOnClickListener(this);

        listController = new LoadingView(activity, this);
        // The loading state shows at once, before the list view exists, so the screen never
        // appears blank during setup.
        listController.showLoading();

        loadingProgress = (ProgressBar) findViewById(R.id.submit_loading);
		refreshListView = (PullToRefreshListView) findViewById(R.id.fullscreenlist);

		// 关闭上拉加载，开启滚动加载
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);

		commentListView = refreshListView.getRefreshableView();
        commentListView.setDivider(getResources().getDrawable(R.drawable.loadingcircle_dim));
        refreshListView.setOnRefreshListener(new CommentRefreshListener(this));
        updateRefreshTime();
        commentListView.setOnItemClickListener(new CommentItemSelectListener(this));
        // A missing extra gives 0, which the check below treats as an invalid topic.
        topicId = getIntent().getIntExtra("topicid", 0);
        
        comments = new ArrayList<BaseModel>();
        // 初始化评论列表对象
        commentAdapter = new CommentListAdapter(activity, activity,comments, topicId);
        commentListView.setAdapter(commentAdapter);
        
        if (topicId != 0) {
        	reloadComments();
    	}
        // topicid无效，显示出错信息
        else {
        	CommonUtils.sendMessage(messageHandler, 13);
        }
    }
    
    @Override
    protected void onDestroy() {
		// Unregisters from ActivityTracker and requests a garbage collection before the base
		// teardown.
		ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * 重载返回按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same transition as the title bar's back button, but does not hide
        // the keyboard first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // 应用返回时的过渡动画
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

/*
 * Shows an article page in a WebView, identified by the content id in the launching intent, and
 * intercepts every link the page opens so that it starts another screen or a share action instead
 * of navigating in place. onCreate wires the views, sets the favourite icon from the database,
 * records the id in the news database and calls loadContent. loadContent either starts a
 * background fetch thread or posts message 4 to the handler. A bottom tab bar and a share popup
 * report to onClick, and horizontal swipes on the WebView go back (rightward) or open comments
 * (leftward). The favourite, share and comment actions read the article field and check it before
 * use.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.comment.DrabeTroCyComment;
import com.drabetro.db.FavDBHelper;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.Pagination;
import com.drabetro.model.ShareInfo;
import com.drabetro.model.TopicItem;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.WebCacheCleaner;

/**
 * One instance listens for clicks on the tab bar, the popup buttons and the WebView, and for
 * touches on the WebView.
 */
public class DrabeTroArticleLinktoDetail extends DrabeTroAbscractActivity implements View.OnClickListener, View.OnTouchListener {
	Activity activity;
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	private View popupView;
	private TextView favButton;
	TextView titleView;
	WebView webView;
	private WebSettings webSettings;
	Toast toast;
	/**
	 * Replaced in onCreate by the serialized extra, so it becomes null when that extra is missing;
	 * the favourite action falls back to article in that case.
	 */
	ArticleSummary item = new ArticleSummary();
	TopicItem article;
	private AppConfig loginUser;
	/**
	 * Stays 0 when the intent carries no "contentid"; every action here treats 0 as having no
	 * content.
	 */
	int contentId;
	private float pressX;
	private float pressY;
	float flingStartX;
	
	LoadingView dataLoader;
	
	/**
	 * Receives code 4 when loading cannot start and code 2 when no content id was given.
	 */
	Handler handler = new LinkDetailHandler(this);
	private boolean touchMoved = false;

	/**
	 * File chooser callbacks answered in onActivityResult: request code 1 uses the single Uri
	 * callback and code 2 the array one.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageAboveL; 

	/**
	 * Checks prefixes in a fixed order, so a URL matching the first test never reaches the "pic:",
	 * "video:" or "share:" branches.
	 */
	private String handleUrlScheme(String url) {
		 
		// This is the activity's own launching intent, so any extras put here also change what
		// later getIntent() calls return.
		Intent intent = getIntent();
		if(CommonUtils.isValidLocation(url)
				&&url.contains("://")) {
			String tempArray[] = url.split("//",2)[1].split(",",2);
			intent.putExtra("contentid", Integer.valueOf(tempArray[0]));		
			ShareUtils.openDetail(activity, intent,Integer.valueOf(tempArray[1]));	
			ShareUtils.applyTransition(activity, 0);
		} else if(url.contains("pic:")) {
			url = url.replace("pic:", "");
			if(!CommonUtils.isEmptyString(url)) {
				intent.setClass(activity, DrabeTroSingleImageShow.class);	
				// Strips the file scheme so the image screen receives a bare local path.
				url = url.replace("file://", "");
				intent.putExtra("url", url);
				activity.startActivity(intent);
				ShareUtils.applyTransition(activity, 0);
			}			
		} 
		else if(url.contains("video:")){
			url = url.replace("video:", "");
			Uri uri = Uri.parse(url);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setType clears the data URI set by the constructor, so the next call sets the data
			// and the type together.
			i.setType("video/*");
			i.setDataAndType(uri, "video/*");
			activity.startActivity(i);
			ShareUtils.applyTransition(activity, 0);
		}
		else if(url.contains("share:")){
			url = url.replace("share:", "");
			// Expects "url|encodedText" and splits it into at most two parts: part 0 is the share
			// URL and part 1 is decoded into the share text. article must already be set.
			String tempArr[] = url.split("\\|",2);
			String content = CommonUtils.decodeUrl(tempArr[1]);
			CommonUtils.shareContent(activity, false,null, content,tempArr[0],article.getThumb(),article.getTitle());//url,title
		} else {
			// Any other URL, with an optional "link:" prefix removed, opens in the link screen
			// under the "vedioUrl" extra.
			if(url.contains("link:")) {
				url = url.replace("link:", "");
			}
			//http link            
			intent.setClass(activity, DrabeTroWeiboLinkDetail.class);
			
			intent.putExtra("vedioUrl", url);
			intent.putExtra("title", "内部跳转");
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
		}
		// The caller stores this rewritten URL but always returns true whatever it is.
		return url;
	}
	
	 @Override  
	protected int getLayoutId() {
		return R.layout.article_body_detail;
	}
	 
	/**
	 * load data
	 * 
	 * @param id content id
	 */
	public void loadContent(final int id) {
		// Without a non-zero id and a network connection no thread starts; only message 4 is
		// posted.
		if (id != 0 && CommonUtils.isNetworkAvailable(activity)) {
			 new LinkFetchThread(this, id).start();	
		}else{
			CommonUtils.sendMessage(handler, 4);
		}
	}

	/**
	 * goback
	 */
	public void goBack() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// WebView history is used first; the activity closes only when there is no page left to
		// return to, with transition 1, while forward moves here use 0.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1) {
			if (uploadMessage != null) {
				// A cancelled pick or a missing result delivers null. The callback is then cleared
				// so it is not answered twice.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		} else if (requestCode == 2 && uploadMessageAboveL != null) {
			Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
			if (result != null) {
				uploadMessageAboveL.onReceiveValue(new Uri[] { result });
			} else {
				// The array callback gets an empty array rather than null when nothing was picked.
				uploadMessageAboveL.onReceiveValue(new Uri[] {});
			}
			uploadMessageAboveL = null;
		}
	}
    
	@Override
	public void onClick(View view) {
		Intent intent = getIntent();
		// Falls back to a single space if article is null and the concatenation throws. Otherwise
		// the text is, for example, "Title###Summary###Url"; a null part appears as "null".
		String contentContext=" ";
		try{
			contentContext=String.valueOf(article.getTitle())+"###"+article.getSummary()+"###"+article.getShareUrl();
		}catch(Exception e){}
		
		switch (view.getId()) {
		case R.id.topbar_back_txv:
			goBack();
			break;
		case R.id.article_tab_back:
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			goBack();
			break;
		case R.id.article_tab_fav:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Toggles the favourite: it removes the entry if one is stored, else adds one. The
			// toast text changes only when the database call reports success.
			if (contentId != 0 && !CommonUtils.isEmptyValue(article)) {
				// Prefers the summary passed in the intent over the loaded article.
				ShareInfo info = new ShareInfo(item != null ? item : article);
				info.setContentId(contentId);
				info.setModelId(11);
				info.setCacheKey(article.getCacheKey());
				info.setTitle(article.getTitle());

				try {
					// The current time in seconds is passed as a string. If formatting fails, the
					// time stays unset and the favourite is still saved.
					String time = TimeUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()/1000));
					info.setTime(time);					
				} catch (Exception e) {
				}
				FavDBHelper favDB = new FavDBHelper(activity);
				if (favDB.isFavorite(contentId)) {
					if (favDB.removeFavorite(contentId)) {
						toast.setText(R.string.remove_fav_success);
						ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_fav_no, R.color.top_txt_color);	
					}
				} else {
					if (favDB.addFavorite(info)) {
						toast.setText(R.string.fav_success);
						ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_fav_yes, R.color.top_txt_color);	
					}
				}
				// The helper is closed before the toast is shown, on both the add and the remove
				// path.
				favDB.close();
				toast.show(); 
			} else {
				toast.setText(R.string.data_empty);
				toast.show();
			}
			break;
		case R.id.article_tab_share:
			if (article == null) {
				toast.setText(R.string.data_empty);
				toast.show();
				break;
			}
			CommonUtils.shareContent(activity, false,null, contentContext,article.getShareUrl(),article.getThumb(),article.getTitle());//url,title
			break;

		// The sina and qq buttons send the same extras to the share screen and differ only in
		// shareType.
		case R.id.pop_share_sina:
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent", contentContext);
			activity.startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.pop_share_qq:
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "qq");
			intent.putExtra("defaultContent", contentContext);
			activity.startActivity(intent);
			popupWindow.dismiss();
			break;
		
		case R.id.pop_share_sms:
			popupWindow.dismiss();
			try{
				// "smsto:" has no recipient, so the user picks one. A failure to start the SMS app
				// is reported with the data_empty toast.
				Uri uri = Uri.parse("smsto:"); 
				Intent it = new Intent(Intent.ACTION_SENDTO, uri); 
				it.putExtra("sms_body", contentContext); 
				activity.startActivity(it);
			} catch(Exception e){
				toast.setText(R.string.data_empty);
				toast.show();
			}
			break;
		case R.id.pop_share_email:			
			Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
			String[] email = { "feedback@app.example" } ;
			String[] copyto = { "feedback@app.example" } ; 
			myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
			myIntent.putExtra(android.content.Intent.EXTRA_CC, copyto);
			myIntent.putExtra(android.content.Intent.EXTRA_TEXT, contentContext);
			myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,activity.getString(R.string.feedback_emailsubject));
			// The message/rfc822 type together with the chooser limits the targets to email apps.
			myIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(myIntent,activity.getString(R.string.select_email)));
			popupWindow.dismiss();
			break;
		case R.id.article_tab_comment_layout:	
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (contentId != 0 && !CommonUtils.isEmptyValue(article) ) {
				
				// Comments open only when the article allows them, the app config has them open
				// and the topic id is non-zero; otherwise an alert is shown and nothing starts.
				if(!(article.getAllowComment() != 0 && loginUser.getCommentOpen() != 0&&article.getTopicId()!=0)) 
				{					
					CommonUtils.showAlertDialog(activity,getString(R.string.app_name),activity.getString(R.string.no_use_cysite));
					break;
				}
				
				// A non-zero changyan id selects DrabeTroCyComment, and any other value selects
				// DrabeTroComment.
				if (CommonUtils.isNonZero(loginUser.getChangyanId())) {
					intent.setClass(activity, DrabeTroCyComment.class);
				} else {
					intent.setClass(activity, DrabeTroComment.class);
				}
				intent.putExtra("title", article.getTitle());
				intent.putExtra("topicid", article.getTopicId());
				activity.startActivity(intent);
				ShareUtils.applyTransition(activity, 0); 
			} else {
				toast.setText(R.string.data_empty);
				toast.show();
			}
			break;
		case R.id.reload_txv:
			if (CommonUtils.isNetworkAvailable(activity)) {
				dataLoader.showLoading();
				loadContent(contentId);
			} else {
				CommonUtils.sendMessage(handler, 4);
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		ActivityTracker.addActivity(this);
		activity = this;
	
		loginUser = CommonUtils.getAppVersionInfo(activity);
		
		dataLoader = new LoadingView(activity,this);
		dataLoader.showLoading();
		
		ShareSDK.initSDK(this);
		ThemeHelper.applyThemeBackground(activity);		
		findViewById(R.id.fragment_list_refresh_txv).setVisibility(View.GONE);
		TextView back_view = (TextView) findViewById(R.id.topbar_back_txv);
		back_view.setOnClickListener(this);
		ThemeHelper.setIconText(activity, back_view, R.string.icon_goback);
		titleView = (TextView) findViewById(R.id.topbar_title_txv);
		titleView.setText("图文直播");
		
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentId = getIntent().getIntExtra("contentid", 0);
		}
		try {
			// A wrong type is caught and logged, leaving item at its default; a missing extra sets
			// it to null.
			item = (ArticleSummary) getIntent().getSerializableExtra("mDrabeTroItemBase");
		} catch(Exception e){
			e.printStackTrace();
		}
		//content webview	 
		webView = (WebView) findViewById(R.id.webViewId);
		webView.setVisibility(View.VISIBLE);
		webView.setOnClickListener(this);
		webView.setOnTouchListener(this);
		// The WebView and app web caches are cleared on each creation, so the article is always
		// fetched fresh.
		webView.clearCache(true);
		WebCacheCleaner.clearWebCache(activity);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		
		// Returning true for every URL means the WebView never navigates by itself; all links go
		// through handleUrlScheme.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// use to handle local protocol
				url = handleUrlScheme(url);				
				return true;
			}
        });
  
		webView.setWebChromeClient(new LinkWebChromeClient(this));
		//comment & share list layout   
		TextView commentView = (TextView) findViewById(R.id.article_tab_comment_layout);
		commentView.setOnClickListener(this);
		TextView backTabView = (TextView) findViewById(R.id.article_tab_back);
		backTabView.setOnClickListener(this);
		favButton = (TextView) findViewById(R.id.article_tab_fav);
		favButton.setOnClickListener(this);
		TextView shareView = (TextView) findViewById(R.id.article_tab_share);
		shareView.setOnClickListener(this);

		
        ThemeHelper.setIconTextWithColor(activity, backTabView, R.string.icon_goback,R.color.top_txt_color);
		ThemeHelper.setIconTextWithColor(activity, commentView, R.string.icon_comment,R.color.top_txt_color);
		// This icon is provisional and is replaced below once the favourite table has been
		// checked.
		ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_fav_yes,R.color.top_txt_color);
		ThemeHelper.setIconTextWithColor(activity, shareView, R.string.icon_share,R.color.top_txt_color);
		
		
		//share
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.pop_share_frame, null);
		// The popup spans the full screen width in pixels with a fixed height of 350 pixels.
		popupWindow = new PopupWindow(popupView,metric.widthPixels,350); 
		popupView.findViewById(R.id.pop_share_qq).setOnClickListener(this);
		popupView.findViewById(R.id.pop_share_sms).setOnClickListener(this);
		popupView.findViewById(R.id.pop_share_email).setOnClickListener(this);
		popupView.findViewById(R.id.pop_share_sina).setOnClickListener(this);	  		
		           
		
		//get collect data
		FavDBHelper favDB = new FavDBHelper(activity);	
		if (favDB.isFavorite(contentId)) {
			ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_fav_yes, R.color.top_txt_color);
		} else {
			ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_fav_no, R.color.top_txt_color);
		}
		favDB.close();		

		// When the id is non-zero, a Pagination whose page field holds the content id is saved
		// once per id before loading starts. With no id, message 2 is posted and nothing loads.
		if (contentId != 0) {
			Pagination pager = new Pagination();
			pager.setPage(contentId);
			pager.setCount(0);
			pager.setPageSize(1);
			NewsDealDBHelper newsDB = new NewsDealDBHelper(DrabeTroArticleLinktoDetail.this);
			if (!newsDB.existsByContentId(contentId)){
				newsDB.saveNewsDeal(pager);	
			}
			newsDB.close();
			loadContent(contentId);
		}else{
			CommonUtils.sendMessage(handler, 2);
		}
	}

	@Override
	protected void onDestroy() {
	    ActivityTracker.removeActivity(this);
		System.gc(); 
		ShareSDK.stopSDK(activity);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key walks WebView history first and finishes the activity only when there is
		// none. Other keys return false so the default handling still applies.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			activity.finish();
			ShareUtils.applyTransition(activity, 1); 			
		} else {
			ret = false;
		}
		return ret;
	}
  @Override
	public void onPause() {
		// Runs the page's leave() function before the activity pauses.
		webView.loadUrl("javascript:leave()");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		boolean res = false;

		// The activity's own touch result is the default return value, and only a detected swipe
		// overrides it.
		res = super.onTouchEvent(me);
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressX = me.getX();  
			pressY = me.getY();
			flingStartX = me.getX();
			touchMoved = false; 
			break;
		case MotionEvent.ACTION_MOVE:
			touchMoved = isTouchMoved(me);
			break;
		case MotionEvent.ACTION_UP:
			float flingStopX = me.getX();
			float flingDistanceX = Math.abs(flingStartX - flingStopX);
			float pressDestanceY = Math.abs(pressY - me.getY());
			
			// Right swipe check: a start at 50 and an end at 300 gives a 250 pixel distance (over
			// 200). With a vertical drift of 40 (under 100), this goes back.
			if (flingStartX < flingStopX && flingDistanceX > 200.0f
					&& pressDestanceY < 100.0f) {
				goBack();
				res = true;
			} else if (flingStartX > flingStopX && flingDistanceX > 200.0f
					&& pressDestanceY < 100.0f) {//向左划
				if (popupWindow.isShowing()) { 
					popupWindow.dismiss();
				}

				// A left swipe opens comments under the same three conditions as the comment tab.
				// It is consumed even when those conditions fail.
				if (contentId != 0 && !CommonUtils.isEmptyValue(article)
						&& article.getAllowComment() != 0 && loginUser.getCommentOpen() != 0 && article.getTopicId()!=0) {
					Intent intent = getIntent();
					if (CommonUtils.isNonZero(loginUser.getChangyanId())) {
						intent.setClass(activity, DrabeTroCyComment.class);
					} else {
						intent.setClass(activity, DrabeTroComment.class);
					}
					intent.putExtra("title", article.getTitle());
					intent.putExtra("topicid", article.getTopicId());
					activity.startActivity(intent);
					ShareUtils.applyTransition(activity, 0); 
				}
				res = true;
			}
		// ACTION_UP falls through into this empty default.
		default:
			;
		}
		return res;
	}
	
	/**
	 * Once set, the flag stays true until the next ACTION_DOWN. Only horizontal movement over 10
	 * pixels from the press point counts.
	 */
	private boolean isTouchMoved(MotionEvent me) {
		if(touchMoved) {
			return true;
		}
		
		if(Math.abs(me.getX() - pressX) > 10) {
			return true;
		}
		
		return false;
	}
}

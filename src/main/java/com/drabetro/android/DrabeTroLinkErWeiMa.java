/*
 * Shows an HTML page passed in the "content" extra inside a WebView, under a header whose title
 * and buttons depend on the "isTab" extra and the app's layout style. onCreate sets up the header
 * and the WebView, then hands the loading decision to the handler by posting message 1, 3 or 4.
 * Back navigation always steps through the WebView's history first. Once no history is left, tab
 * pages toggle the drawer, use a double-press exit or finish, depending on the layout style and on
 * which control was used; other pages simply finish. File choices made for the page come back
 * through onActivityResult into the two public upload callbacks.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

public class DrabeTroLinkErWeiMa extends DrabeTroAbscractActivity implements
		View.OnClickListener, View.OnTouchListener {

	
	/**
	 * Set to this activity in onCreate and passed as the context to the utility and theme helpers.
	 */
	Activity activity;

	private Button backButton;
	TextView titleView;
	/**
	 * Overwritten in onCreate from the "content" extra; a null or empty value makes onCreate post
	 * message 3 instead of 1 or 4.
	 */
	String htmlContent = "";
	WebView webView;
	private WebSettings webSettings;
	com.drabetro.util.LoadingView loadHelper;
	/**
	 * Pending file-chooser callbacks; onActivityResult answers each one at most once and then
	 * nulls it, so a second result for the same request is dropped.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageArray;
	/**
	 * Read from the "isTab" extra; it decides what the top-left button, the back button and the
	 * back key do when the WebView has no history.
	 */
	boolean isTab = false;

	/**
	 * Receives the numbered messages posted by onCreate and by the reload button, and is bound to
	 * this activity.
	 */
	private Handler handler = new QrCodeLinkHandler(this);

	
	@Override
	protected int getLayoutId() {
		return R.layout.content;
	}


	// delivers the file picked for the page: request 1 feeds the single-uri callback, request 2 the uri-array one
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		  if (requestCode == 1) {	
				  // A cancelled pick or a missing intent still produces a call, with null, so the
				  // page's pending chooser is always completed.
				  Uri result = intent == null || resultCode != RESULT_OK ? null
                          : intent.getData();
		            if(uploadMessage == null) return;
		            uploadMessage.onReceiveValue(result);
		            uploadMessage = null;

		    } else if (requestCode == 2) {
		    	if (null == uploadMessageArray) return;
                Uri cameraUri = null;
				if (intent != null && resultCode == RESULT_OK) {
					cameraUri = intent.getData();
				}
				// Nothing picked is reported as an empty array rather than null; for example, a
				// cancel returns RESULT_CANCELED and ends up as new Uri[0].
				if(cameraUri != null)
				{
					uploadMessageArray.onReceiveValue(new Uri[]{cameraUri});
				} else {
					uploadMessageArray.onReceiveValue(new Uri[0]);
				}
				uploadMessageArray = null;
		    }
	}
	
	private boolean isMoving = false;
	    /**
	     * Once movement is flagged, it stays true for the rest of the gesture; otherwise it turns
	     * true when the finger drifts more than 10 px sideways, e.g. down at x=100 and move at
	     * x=112 gives 12 > 10.
	     */
	    private boolean isScrolling(MotionEvent event) {
	        if (isMoving || Math.abs(event.getX() - touchDownX) > 10) {
	            return true;
	        }
	        return false;
	    }
	 
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.btn_share:
				DrabeTro.getSlidingMenu().toggleSecondaryMenu();
				break;
				
			case R.id.button_topleft:
				// In tab mode the top-left button toggles the drawer only in the drawer layout
				// style; in every other case it closes the page.
				if(isTab)
				{
					if(com.drabetro.util.CommonUtils.isDrawerListStyle())
					{
						DrabeTro.getSlidingMenu().toggle();
					}
					else
					{
						finish();
					}
					
				}
				else {
					finish();
				}
				
				break;
			case R.id.button_back:	
							// Back walks the WebView history first, and only when none is left
							// applies the same tab and drawer rule as the top-left button.
							if (webView.canGoBack()) {
								webView.goBack();
							}
							else {
								if(isTab)
								{
									if(com.drabetro.util.CommonUtils.isDrawerListStyle())
									{
										DrabeTro.getSlidingMenu().toggle();
									}
									else
									{
										finish();
									}
								}
								else {
									finish();
								}
							}
				break;
			
				
			case R.id.b_reload:
				// Reload posts the same start message as onCreate: 1 with a network connection, 4
				// without one.
				if(CommonUtils.isNetworkAvailable(activity))
				{
					CommonUtils.sendMessage(handler, 1);
				}
				else
				{
					CommonUtils.sendMessage(handler, 4);
				}
				break;
			default:
				break;
			}
			
		}
		
		
		float swipeStartX;
		private float touchDownX;
		private float touchDownY;
		// a horizontal swipe to the right closes the page
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The activity's own touch result is the default return value; only a qualifying swipe
			// overrides it with true.
			boolean result = super.onTouchEvent(event);
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                swipeStartX = event.getX();
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = isScrolling(event);
                break;
            case MotionEvent.ACTION_UP:
                float swipeEndX = event.getX();
                float xdiff = Math.abs(swipeStartX - swipeEndX);
                float ydiff = Math.abs(touchDownY - event.getY());
                int THRESHOLD_X = 200;
        		int THRESHOLD_Y = 100;
                // Example: down at (100, 300) and up at (350, 340) give xdiff 250 > 200, ydiff 40
                // < 100 and a rightward direction, so the page closes; a 150 px swipe or a 120 px
                // vertical drift does nothing.
                if (swipeStartX < swipeEndX && xdiff > THRESHOLD_X && ydiff < THRESHOLD_Y) {
                    result = true;
                    finish();
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
 
                break;
            default:
                break;
			}
		
			
			return result;
		}
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registered with the tracker here and removed in onDestroy, so the two calls stay
			// paired over the activity's life.
			ActivityTracker.addActivity(this);
			activity = this;

			ThemeHelper.applyThemeBackground(activity);

			TextView slidingButton = (TextView) findViewById(R.id.btn_share);
			// This local TextView is the top-left button; it shadows the backButton field, which
			// holds the separate back Button.
			TextView backButton = (TextView) findViewById(R.id.button_topleft);
			slidingButton.setVisibility(View.GONE);

			backButton.setOnClickListener(this);
			slidingButton.setOnClickListener(this);

			this.backButton = (Button) findViewById(R.id.button_back);
			this.backButton.setOnClickListener(this);
			
			isTab = getIntent().getBooleanExtra("isTab", false);
			
			
			// a tab page without the drawer keeps the header as it is
			if(isTab)
			{
				if(com.drabetro.util.CommonUtils.isDrawerListStyle())
				{
					slidingButton.setVisibility(View.VISIBLE);
					// In the drawer style the top-left button shows the "more" icon and the share
					// button becomes a menu button, matching the drawer toggles in onClick.
					ThemeHelper.setIconText(activity, backButton, R.string.icon_more);
					ThemeHelper.setIconText(activity, slidingButton, R.string.icon_menu);
				}
				
			}
			else {
				slidingButton.setVisibility(View.GONE);
				ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
			}
			

			loadHelper = new com.drabetro.util.LoadingView(activity, this);
			loadHelper.showLoading();
			titleView = (TextView) findViewById(R.id.tv_title);
			
			String title = activity.getIntent().getStringExtra("titleName");
			if(CommonUtils.isEmptyString(title))
			{
				// Falls back to the QR code title string when the "titleName" extra is null or
				// empty.
				titleView.setText(""+getString(R.string.menu_tab_qr_code));
			}
			else
			{
				titleView.setText(""+title);
			}
			
			htmlContent = getIntent().getStringExtra("content");

			webView = (WebView) findViewById(R.id.wv_content);
			
			webView.setVisibility(View.VISIBLE);
			webView.setOnClickListener(this);
			

			// The cache is wiped on every open, and the cache mode then loads only from the
			// network when online, or prefers cached content when offline.
			webView.clearCache(true);
			com.drabetro.util.WebCacheCleaner.clearWebCache(activity);
			
			webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			if (CommonUtils.isNetworkAvailable(activity)) {
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webView.setWebViewClient(new QrCodeLinkWebViewClient(this));
		
			
			webView.setWebChromeClient(new QrCodeLinkChromeClient(this));
		
			
			if(!com.drabetro.util.CommonUtils.isEmptyString(htmlContent)){
				
				if(CommonUtils.isNetworkAvailable(activity))
				{
					CommonUtils.sendMessage(handler, 1);
				}
				else
				{
					CommonUtils.sendMessage(handler, 4);
				}
			}
			else
			{
				CommonUtils.sendMessage(handler, 3);
			}
			
		}


		
		@Override
		protected void onDestroy() {
			ActivityTracker.removeActivity(this);
			System.gc();
			
			super.onDestroy();
		}
		
		private long lastBackTime = 0L;
		// the first back press only shows a hint, a second one within two seconds closes the page
		public void exitAfterDoubleTap()
		{
			
			// lastBackTime starts at 0, so the first press always shows the hint; presses at 0 ms
			// and 1500 ms close the page, while presses 2500 ms apart show the hint again and
			// restart the window.
			if ((System.currentTimeMillis() - this.lastBackTime) > 2000L) {
				CommonUtils.showLongToast(activity, activity.getString(R.string.press_back_ager_a_time));
				this.lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}

		

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
						// Tab pages use the double-press exit and other pages close at once with
						// transition 1; every back press is consumed by returning true.
						if(isTab)
						{
							exitAfterDoubleTap();
						}
						else {
							activity.finish();
							ShareUtils.applyTransition(activity, 1);
						}
					}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void onResume() {
			// The analytics resume and pause calls are paired across onResume and onPause so that
			// session time is counted.
			MobclickAgent.onResume(this);
			super.onResume();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
}

/*
 * Shows an advertisement page in a WebView from the "content" extra, under a fixed ad title and a
 * back icon. Every way out goes through navigateToMain, which starts the main screen that suits
 * the layout style and then finishes this page: the top-left button, the back button once the
 * WebView history is used up, the back key, and a right swipe. onCreate configures the WebView and
 * then posts message 1, 3 or 4 to the handler. File choices made for the page return through
 * onActivityResult into the two public upload callbacks.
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

import com.drabetro.android.tab.DrabeTroTabActivity;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

public class DrabeTroLinkHomeAd extends DrabeTroAbscractActivity implements
		View.OnClickListener, View.OnTouchListener {

	
	Activity activity;

	private Button backButton;
	private TextView titleView;
	/**
	 * Overwritten in onCreate from the "content" extra; a null or empty value makes onCreate post
	 * message 3.
	 */
	String htmlContent = "";
	WebView webView;
	private WebSettings webSettings;
	com.drabetro.util.LoadingView loadHelper;
	/**
	 * Pending file-chooser callbacks; each is answered at most once in onActivityResult and then
	 * cleared.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageArray;

	/**
	 * Receives the numbered messages posted by onCreate and by the reload button.
	 */
	private Handler handler = new HomeAdHandler(this);

	
	@Override
	protected int getLayoutId() {
		return R.layout.content;
	}


	// leaves the ad for the main screen of the current layout style
	public void navigateToMain() {
		Intent tabIntent = new Intent();

		// The target is DrabeTroActivity in the drawer style and DrabeTroTabActivity otherwise;
		// finishing right after startActivity takes the ad out of the back stack.
		if(com.drabetro.util.CommonUtils.isDrawerListStyle())
		{
			tabIntent.setClass(this, DrabeTroActivity.class);
		}
		else
		{
			tabIntent.setClass(this, DrabeTroTabActivity.class);
		}
		startActivity(tabIntent);
		finish();
		com.drabetro.util.ShareUtils.applyTransition(activity, 0);
		
	}

	// delivers the file picked for the page: request 1 feeds the single-uri callback, request 2 the uri-array one
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		  if (requestCode == 1) {	
				  // A cancelled pick or a missing intent still delivers null, so the pending
				  // single-uri chooser completes.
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
				// An empty array rather than null signals that nothing was picked, e.g. after
				// RESULT_CANCELED.
				if(cameraUri != null)
				{
					uploadMessageArray.onReceiveValue(new Uri[]{cameraUri});
				} else {
					uploadMessageArray.onReceiveValue(new Uri[0]);
				}
				uploadMessageArray = null;
		    }
	}
	
		@Override
		public void onClick(View v) {
			
			
			switch (v.getId()) {
			
				
			case R.id.button_topleft:
				navigateToMain();
				break;
			case R.id.button_back:	
							// The back button steps through the page's history first and only
							// leaves for the main screen when there is none.
							if (webView.canGoBack()) {
								webView.goBack();
							}
							else {
								navigateToMain();
							}
				break;
			
				
			case R.id.b_reload:
				// Reload posts message 1 with a network connection and 4 without one, the same
				// choice as in onCreate.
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
		
		private boolean isMoving = false;
	    private boolean isScrolling(MotionEvent event) {
	        // Stays true once set for the gesture; otherwise it turns true on a horizontal drift
	        // above 10 px, e.g. from x=50 to x=61.
	        if (isMoving || Math.abs(event.getX() - touchDownX) > 10) {
	            return true;
	        }
	      
	        return false;
	    }
	    
		float swipeStartX;
		private float touchDownX;
		private float touchDownY;
		// a horizontal swipe to the right leaves the ad
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		
			// Returns the activity's own touch result unless a rightward swipe qualifies.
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
                // Example: down at x=80 and up at x=320 with 30 px vertical drift give xdiff 240 >
                // 200 and ydiff 30 < 100, so the ad is left; a leftward swipe of any size is
                // ignored.
                if (swipeStartX < swipeEndX && xdiff > THRESHOLD_X && ydiff < THRESHOLD_Y) {
                    result = true;
                   navigateToMain();
					// Requested after navigateToMain, so this animation comes after the transition
					// chosen inside that method.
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
			ActivityTracker.addActivity(this);
			activity = this;
			
			ThemeHelper.applyThemeBackground(activity);

			TextView slidingButton = (TextView) findViewById(R.id.btn_share);
			// This local TextView is the top-left button and shadows the backButton field, which
			// holds the back Button.
			TextView backButton = (TextView) findViewById(R.id.button_topleft);
			slidingButton.setVisibility(View.GONE);

			backButton.setOnClickListener(this);
			slidingButton.setOnClickListener(this);

			this.backButton = (Button) findViewById(R.id.button_back);
			this.backButton.setOnClickListener(this);
			
			
			
			// This page has no tab mode: the sliding button stays hidden and the top-left button
			// always shows the back icon.
			slidingButton.setVisibility(View.GONE);
			ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
		
			loadHelper = new com.drabetro.util.LoadingView(activity, this);
			loadHelper.showLoading();
			titleView = (TextView) findViewById(R.id.tv_title);
			
			// The title is always the ad string; no title extra is read.
			titleView.setText(""+getString(R.string.menu_tab_ad));
			
			htmlContent = getIntent().getStringExtra("content");

			webView = (WebView) findViewById(R.id.wv_content);
			
			webView.setOnClickListener(this);
			

			// The cache is cleared on every open, then the cache mode is network-only when online
			// and cache-first when offline.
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
			
	
			webView.setWebViewClient(new HomeAdWebViewClient(this));
			
			webView.setWebChromeClient(new HomeAdChromeClient(this));
			
			// A missing or empty "content" extra posts message 3; otherwise network availability
			// picks 1 or 4.
			if (!com.drabetro.util.CommonUtils.isEmptyString(htmlContent)) {
				
				if (CommonUtils.isNetworkAvailable(activity)) {
					CommonUtils.sendMessage(handler, 1);
				} else {
					CommonUtils.sendMessage(handler, 4);
				}

			} else {
				CommonUtils.sendMessage(handler, 3);
			}
			
		}

		
		@Override
		protected void onDestroy() {
			ActivityTracker.removeActivity(this);
			
			super.onDestroy();
		}
		

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Unlike the back button, the back key goes straight to the main screen without
				// stepping through web history, and it consumes the event.
				navigateToMain();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void onResume() {
			MobclickAgent.onResume(this);
			super.onResume();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
}

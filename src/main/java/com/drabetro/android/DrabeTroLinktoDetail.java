/*
 * Shows one article's detail page for the "contentid" extra in a WebView, with a toolbar for
 * favorites, sharing and comments. onCreate records the article as read in NewsDealDBHelper, sets
 * the favorite icon from FavDBHelper and starts fetchDetail, which runs a DetailLoadThread when an
 * id and a network connection are available, or otherwise posts message 4 to the handler. newsItem
 * is null until it is assigned, so every favorite, share and comment action checks it, or
 * contentId, before use. Comment pages are opened by reusing this activity's own intent, so its
 * extras travel along with the title and topic id. Horizontal swipes on the WebView close the page
 * or open the comments.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.comment.DrabeTroCyComment;
import com.drabetro.db.FavDBHelper;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Pagination;
import com.drabetro.model.ShareInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

public class DrabeTroLinktoDetail extends DrabeTroAbscractActivity implements
		View.OnClickListener, View.OnTouchListener {

	Activity activity;

	WebView webView;
	Toast toast;
	private WebSettings webSettings;

	/**
	 * Starts as an empty summary, but onCreate replaces it with the "mDrabeTroItemBase" extra,
	 * which may be null; favorites then fall back to newsItem.
	 */
	com.drabetro.model.ArticleSummary itemBase = new com.drabetro.model.ArticleSummary();

	private TextView favButton;
	TextView commentView;

	LoadingView loadHelper;
	private AppConfig userProfile;
	/**
	 * Receives message 2 from onCreate and message 4 from fetchDetail, and is bound to this
	 * activity.
	 */
	Handler handler = new LinktoDetailHandler(this);

	/**
	 * Stays 0 when the "contentid" extra is missing; 0 blocks fetching, the read record, favorites
	 * and comments.
	 */
	int contentId;

	com.drabetro.model.LinkNews newsItem;

	

	@Override
	protected int getLayoutId() {
		return R.layout.content_detail;
	}

	public void fetchDetail(int id) {
		// Example: id 0, or no network, posts message 4 at once; a non-zero id with network starts
		// a background load thread instead.
		if (id != 0 && CommonUtils.isNetworkAvailable(activity)) {
			(new DetailLoadThread(this,id)).start();
		} else {
			
			CommonUtils.sendMessage(handler, 4);
		}
	}

	// delivers the file picked for the page: request 1 feeds the single-uri callback, request 2 the uri-array one
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		if (paramInt1 == 1)
        {
            // A cancelled pick or a missing intent still passes null, so the single-uri chooser
            // completes.
            Uri result = paramIntent == null || paramInt2 != RESULT_OK ? null
                    : paramIntent.getData();
            if(uploadMessage == null) return;
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;

        }
        else if (paramInt1 == 2)
        {
        	if (null == uploadMessageArray) return;
            Uri cameraUri = null;
			if (paramIntent != null && paramInt2 == RESULT_OK) {
				cameraUri = paramIntent.getData();
			}
			// Nothing picked is sent as an empty array, e.g. new Uri[0] after RESULT_CANCELED.
			if(cameraUri != null)
			{
				uploadMessageArray.onReceiveValue(new Uri[]{cameraUri});
			} else {
				uploadMessageArray.onReceiveValue(new Uri[0]);
			}
			uploadMessageArray = null;
        }
	}

	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageArray;
	
	
	private boolean isMoving = false;
    private boolean isScrolling(MotionEvent event) {
        // Stays true once set for the gesture, and otherwise turns true on more than 10 px of
        // horizontal drift from the down point.
        if (isMoving || Math.abs(event.getX() - touchDownX) > 10) {
            return true;
        }
        return false;
    }
	
    
	@Override
	public void onClick(View vv) {
		Intent intent = getIntent();
		String shareStr = "";
		try {
			// Built as title###shareUrl###summary; when newsItem is null the first getter throws,
			// and the catch sets an empty string, so share actions still get a value.
			shareStr = newsItem.getTitle() + "###" + newsItem.getShareUrl()+"###"+newsItem.getSummary();
		} catch (Exception e) {
			shareStr = newsItem == null ? "" : newsItem.getTitle() + " ";
		}

		switch (vv.getId()) {
		
		// Both the toolbar "more" button and the title icon close the page with transition 1.
		case R.id.button_more:	
		case R.id.tv_iconfont_title:
			finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		
		
		case R.id.button_favorite:
			
			if (contentId != 0 && !CommonUtils.isEmptyValue(newsItem)) {
				// The entry copies the intent summary if present, otherwise newsItem, and is
				// stamped with this id, model id 3 and the current time in seconds; a formatting
				// failure leaves the time unset.
				ShareInfo shareInfo = new ShareInfo(itemBase != null ? itemBase : newsItem);
				shareInfo.setContentId(contentId);
				shareInfo.setModelId(3);
				try {
					shareInfo.setTime(TimeUtils
							.formatTimestamp(String.valueOf(System
									.currentTimeMillis() / 1000)));
				} catch (Exception e) {

				}
				
				
				// toggles the favorite state of this article
				FavDBHelper f = new FavDBHelper(activity);
				// The first press adds the entry and shows the full icon, the next press removes
				// it and shows the empty icon; the database is closed before the toast appears.
				if (f.isFavorite(contentId)) {
					if (f.removeFavorite(contentId)) {

						toast.setText(R.string.cancel_fav_success);
						ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_favorite, R.color.text_black_toolbar);
					}
				} else {
					if (f.addFavorite(shareInfo)) {
						toast.setText(R.string.fav_success);
						ThemeHelper.setIconTextWithColor(activity, favButton, R.string.icon_favorite_full, R.color.text_black_toolbar);
					}
				}
				f.close();

				toast.show();
			} else {
				toast.setText(R.string.no_content);
				toast.show();
			}
			break;
		case R.id.button_qqshare:
		case R.id.button_qqshare_r:
			if (newsItem != null) {
				CommonUtils.shareContent(activity, false, null,shareStr, newsItem.getShareUrl(), newsItem.getThumb(), newsItem.getTitle());
			} else {
				toast.setText(R.string.no_content);
				toast.show();
			}
			
			break;
		case R.id.button_comment:
		case R.id.button_comment_r:
			if (contentId != 0 && !CommonUtils.isEmptyValue(newsItem)) {
				// A dialog refuses comments when the article disallows them, the app config has
				// comments closed, or the topic id is 0; any one of these is enough.
				if (newsItem.getAllowComment() == 0 || userProfile.getCommentOpen() == 0 || newsItem.getTopicId() == 0) {

					CommonUtils.showAlertDialog(
							activity,
							getString(R.string.tip),
							activity.getString(R.string.close_comment));
					
				} else {

					// A non-zero Changyan id routes to the Changyan comment page, otherwise to the
					// built-in one.
					if (CommonUtils.isNonZero(userProfile.getChangyanId())) {
						intent.setClass(activity, DrabeTroCyComment.class);
					} else {
						intent.setClass(activity, DrabeTroComment.class);
					}

					intent.putExtra("title", newsItem.getTitle());
					intent.putExtra("topicid", newsItem.getTopicId());
					activity.startActivity(intent);
					ShareUtils.applyTransition(activity, 0);
				}
			} else {
				toast.setText(R.string.no_content);
				toast.show();
			}
		
			break;
		case R.id.button_weixinshare:
			
			// This share button and the next one both reuse the activity's intent to open
			// DrabeTroShare with the share text; only the shareType extra differs.
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent",shareStr);
			activity.startActivity(intent);
				
				break;
			case R.id.button_sinashare:
				intent.setClass(activity, DrabeTroShare.class);
				intent.putExtra("transmitOrComent", 0);
				intent.putExtra("shareType", "qq");
				intent.putExtra("defaultContent",shareStr);
				activity.startActivity(intent);
				
				break;
		case R.id.button_msmshare:
			try {
				// An empty smsto: address leaves the recipient to the user and puts the share text
				// in the body; a failure to start shows the no-content toast.
				Uri smsToUri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
						smsToUri);
				sendIntent.putExtra("sms_body",
						shareStr);
				activity.startActivity(sendIntent);
			} catch (Exception e) {
				toast.setText(R.string.no_content);
				toast.show();
			}
			break;
		case R.id.button_emailshare:
			// Opens a mail chooser with the share text as the body and the same fixed address as
			// both recipient and copy.
			final Intent i = new Intent(Intent.ACTION_SEND);
			final String[] myEmails = new String[1];
			String mailMe = "share@mail.example";
			myEmails[0] = mailMe;
			java.lang.String[] currentmail = new String[1];
			String mailTo1 = "share@mail.example";
			currentmail[0] = mailTo1;
			i.putExtra(Intent.EXTRA_EMAIL, currentmail);
			i.putExtra(Intent.EXTRA_CC, myEmails);
			i.putExtra(Intent.EXTRA_TEXT, shareStr);
			i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.ShareArticalLink));
			i.setType("message/rfc822");
			startActivity(Intent.createChooser(i,
					activity.getString(R.string.email_mode)));
			break;
		
		case R.id.b_reload:
			// Reload shows the loading view again and repeats fetchDetail with the same id, so id
			// 0 or no network posts message 4 once more.
			loadHelper.showLoading();
			fetchDetail(contentId);
			break;
		default:
			break;
		}
	}

	float swipeStartX;
	private float touchDownX;
	private float touchDownY;

	// a swipe to the right closes the page, a swipe to the left opens the comments
	@Override
	public boolean onTouch(View v, MotionEvent event) {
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

			// Example: down at x=100 and up at x=400 with 20 px vertical drift close the page;
			// down at x=400 and up at x=100 take the comment branch below.
			if (swipeStartX < swipeEndX && xdiff > THRESHOLD_X
					&& ydiff < THRESHOLD_Y) {
				result = true;
				finish();
				ShareUtils.applyTransition(activity, 1);
			}

			else if (swipeStartX > swipeEndX && xdiff > THRESHOLD_X
					&& ydiff < THRESHOLD_Y) {
				// The left swipe follows the same rules as the comment button, but does nothing
				// when comments are closed and shows no dialog; the swipe is still consumed.
				if (contentId != 0 && !CommonUtils.isEmptyValue(newsItem)) {
					if (newsItem.getAllowComment() == 0
							|| userProfile.getCommentOpen() == 0 || newsItem.getTopicId() == 0) {

					} else {

						Intent intent = getIntent();
						if (CommonUtils.isNonZero(userProfile.getChangyanId())) {
							intent.setClass(activity, DrabeTroCyComment.class);
						} else {
							intent.setClass(activity, DrabeTroComment.class);
						}
				
						intent.putExtra("title", newsItem.getTitle());
						intent.putExtra("topicid", newsItem.getTopicId());
						activity.startActivity(intent);
						ShareUtils.applyTransition(activity, 0);
					}
				}
				result = true;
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
		
		// Read once here and later used by the comment checks for the open flag and the Changyan
		// id.
		userProfile = CommonUtils.getAppVersionInfo(activity);
		
		ShareSDK.initSDK(this);

		// One toast is reused, and its text is replaced before each show.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		

		// The id is taken only when non-zero, so a missing extra leaves contentId at 0.
		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentId = getIntent().getIntExtra("contentid", 0);
		}

		try {
			// A missing extra gives null, and a wrong type is caught and logged; either way
			// itemBase can be null from here on.
			itemBase = (com.drabetro.model.ArticleSummary) getIntent().getSerializableExtra("mDrabeTroItemBase");
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		
		this.webView = ((WebView) findViewById(R.id.wv_content));
		webView.setVisibility(View.VISIBLE);
		this.webView.setOnClickListener(this);
		// The touch listener is attached only to the WebView, so swipes are detected over the page
		// content.
		this.webView.setOnTouchListener(this);

		this.webSettings = this.webView.getSettings();
		this.webSettings.setJavaScriptEnabled(true);
		this.webSettings.setSupportZoom(false);
		this.webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webView.setWebViewClient(new DetailWebViewClient(this));
		
		webView.setWebChromeClient(new DetailChromeClient(this) );
		
		TextView backButton = (TextView) findViewById(R.id.tv_iconfont_title);
		backButton.setOnClickListener(this);
		ThemeHelper.setIconTextWithColor(activity, backButton, R.string.txicon_app_return, R.color.text_light_gray);

		TextView  commentButton = (TextView) findViewById(R.id.button_comment);
		commentButton.setOnClickListener(this);
	
		TextView  shareButton = (TextView) findViewById(R.id.button_qqshare);
		shareButton.setOnClickListener(this);
		
	
		
		this.favButton = (TextView) findViewById(R.id.button_favorite);
		this.favButton.setOnClickListener(this);
		
		
		TextView  moreButton = (TextView) findViewById(R.id.button_more);
		moreButton.setOnClickListener(this);
		
		ThemeHelper.setIconTextWithColor(activity, commentButton, R.string.icon_comment, R.color.text_black_toolbar);
		ThemeHelper.setIconTextWithColor(activity, shareButton, R.string.icon_qqshare, R.color.text_black_toolbar);
		// This icon is provisional; the favorite lookup further down replaces it with the stored
		// state.
		ThemeHelper.setIconTextWithColor(activity, this.favButton, R.string.icon_favorite_full, R.color.text_black_toolbar);
		ThemeHelper.setIconTextWithColor(activity, moreButton, R.string.icon_back, R.color.text_black_toolbar);
		
		
		
		commentView = (TextView) findViewById(R.id.button_comment_r);
		commentView.setOnClickListener(this);
		
		// the drawer style uses the floating toolbar, the tab style the bottom one
		if (com.drabetro.util.CommonUtils.isDrawerListStyle()) {
			findViewById(R.id.base_toorbar_2).setVisibility(View.GONE);
			findViewById( R.id.base_toorbar_float).setVisibility(
					View.VISIBLE);
			findViewById(R.id.base_toorbar_newping).setVisibility(View.GONE);
		} else {
			findViewById(R.id.base_toorbar_newping).setVisibility(
					View.VISIBLE);
			findViewById(R.id.base_toorbar_2).setVisibility(
					View.GONE);
			findViewById( R.id.base_toorbar_float).setVisibility(
					View.GONE);
			
			// The tab style hides the right-hand comment button and shows a share button in the
			// top bar instead.
			commentView.setVisibility(View.GONE);
			
			TextView shareView = (TextView) findViewById(R.id.newsdetail_top_share);
			shareView.setVisibility(View.VISIBLE);
			shareView.setOnClickListener(this);
			ThemeHelper.setIconTextWithColor(activity, shareView, R.string.icon_qqshare, R.color.text_light_gray);
		}

			
		FavDBHelper f = new FavDBHelper(activity);
		// The icon mirrors the database state, so the first toggle press in onClick lands on the
		// correct state.
		if (f.isFavorite(contentId)) {

			ThemeHelper.setIconTextWithColor(activity, this.favButton, R.string.icon_favorite_full, R.color.text_black_toolbar);
		} else {

			ThemeHelper.setIconTextWithColor(activity, this.favButton, R.string.icon_favorite, R.color.text_black_toolbar);
		}
		f.close();

		
		loadHelper = new com.drabetro.util.LoadingView(activity, this);
		loadHelper.showLoading();
		
		if (contentId != 0) {
		
			// marks the article as read
			Pagination temp = new Pagination();
			// The read record reuses Pagination, with the page holding the content id, a count of
			// 0 and a page size of 1; it is saved only when absent, so reopening adds no
			// duplicate.
			temp.setPage(contentId);
			temp.setCount(0);
			temp.setPageSize(1);
		
			NewsDealDBHelper nwsDb = new NewsDealDBHelper(this);
			if(!nwsDb.existsByContentId(contentId))
			{
				nwsDb.saveNewsDeal(temp);
			}
			nwsDb.close();
			
			fetchDetail(contentId);
		
		} else {
			// Without an id there is nothing to load, so message 2 goes to the handler instead of
			// a fetch.
			CommonUtils.sendMessage(handler, 2);
		}

	
		
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		// Ends the ShareSDK session that onCreate started.
		ShareSDK.stopSDK(activity);
		
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back steps through the web history while there is any, then closes the page with
		// transition 1, consuming the event either way.
		if (this.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			this.webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}

		// Other keys return false without calling super, so the activity's default key handling is
		// skipped for them.
		return false;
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

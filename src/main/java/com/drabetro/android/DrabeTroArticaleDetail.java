/*
 * Shows one article in a WebView screen. onCreate reads the content id, the offline flag and a
 * summary from the launching Intent, sets up the WebView and toolbar icons, records the id through
 * NewsDealDBHelper, and then calls loadArticle. loadArticle reads a stored copy through DbFacade
 * and starts an ArticleFetchThread when the network is reachable; results reach the screen as
 * numbered messages posted to handler. The article field, once set, is read by onClick and onTouch
 * for commenting, favouriting and sharing, and each of those needs a non-zero contentId and a
 * non-empty article. WebView file-chooser requests keep their callback in uploadMessage or
 * uploadMessageArray until onActivityResult delivers the picked Uri.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.comment.DrabeTroCyComment;
import com.drabetro.db.DbFacade;
import com.drabetro.db.FavDBHelper;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Article;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.DetailItem;
import com.drabetro.model.Pagination;
import com.drabetro.model.ShareInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.WebCacheCleaner;
import com.drabetro.view.ArticleWebView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DrabeTroArticaleDetail extends DrabeTroAbscractActivity implements
		OnClickListener, OnTouchListener {
	boolean enabled = true;
	/**
	 * Zero means no id arrived in the Intent. In that case onCreate skips loading and posts
	 * message 2, and the comment, favourite and share actions show the error toast instead of
	 * acting.
	 */
	int contentId = 0;
	/**
	 * Stays null until loadArticle finds a usable stored copy. The actions check it with
	 * isEmptyValue before using it.
	 */
	Article article = null;
	/**
	 * Read from the "offlilne" extra. When true, loadArticle does not publish the stored copy to
	 * the article field.
	 */
	boolean offline = false;
	/**
	 * Replaced in onCreate by the "mDrabeTroItemBase" extra, so it becomes null when that extra is
	 * absent. The favourite action falls back to a fresh ArticleSummary in that case.
	 */
	ArticleSummary mDrabeTroItemBase = new ArticleSummary();
	DetailItem contentHelper;
	LoadingView dataLoader;
	/**
	 * One Toast is reused throughout. Each action sets its text and then shows it, so a new
	 * message replaces the old text rather than queueing another toast.
	 */
	Toast toast;
	Activity activity;
	TextView titleText, commentView, favText;
	ArticleWebView webView;
	ImageView favIcon;
	private WebSettings webSettings;
	/**
	 * Pending WebView file-chooser callbacks: the single-Uri form uses request code 1 and the
	 * array form uses code 2. Each is nulled after one delivery.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageArray;
	private AppConfig userInfo;
	/**
	 * Touch-gesture state, captured on ACTION_DOWN and compared on ACTION_UP to recognise
	 * horizontal swipes.
	 */
	private float downX;
	private float downY;
	long downTime;
	float startX;
	/**
	 * Latches true once the finger drifts more than 10 px horizontally. It is reset only by the
	 * next ACTION_DOWN.
	 */
	private boolean moved = false;
	private View bottomBar;
	Handler handler = new ArticleHandler(this);

	@Override
	@SuppressWarnings("deprecation")
	protected int getLayoutId() {
		return R.layout.news_detail;
	}

	/**
	 * A stored copy counts as usable only when it is non-empty, has a non-zero content id and has
	 * non-empty content. The fetch thread runs in either branch when the network is up, and its
	 * boolean tells it whether a usable stored copy was found. With no network, message 4 is
	 * posted even after the stored copy was shown.
	 */
	public void loadArticle(final int id) {
		// This local hides the field of the same name. Only the assignment inside the offline
		// check copies it into the field.
		Article article = DbFacade.getArticle(activity, id);
		if (!CommonUtils.isEmptyValue(article) && article.getContentId() != 0
				&& !CommonUtils.isEmptyString(article.getContent())) {
			// Show the cached copy first, then refresh it from the network
			if (!offline) {
				this.article = article;
				CommonUtils.sendMessage(handler, 1);
			}
			if (CommonUtils.isNetworkAvailable(activity)) {
				new ArticleFetchThread(this, id, true).start();
			} else {
				CommonUtils
						.sendMessage(handler, 4);
			}
		} else {
			if (CommonUtils.isNetworkAvailable(activity)) {
				new ArticleFetchThread(this, id, false).start();
			} else {
				CommonUtils
						.sendMessage(handler, 4);
			}
		}
	}

	/**
	 * Completes a file pick started by the chrome client. Code 1 answers the single-Uri callback
	 * and code 2 answers the array callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Returns early when no pick is pending, so a late result cannot reach a callback that
			// was already answered.
			if (uploadMessage == null)
				return;
			// A cancelled pick or missing data yields null, which tells the page that no file was
			// chosen.
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		} else if (requestCode == 2) {
			if (uploadMessageArray == null)
				return;
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			// The array callback receives an empty array rather than null when nothing was picked.
			if (result != null) {
				uploadMessageArray.onReceiveValue(new Uri[] { result });
			} else {
				uploadMessageArray.onReceiveValue(new Uri[] {});
			}
			uploadMessageArray = null;
		}
	}

	/**
	 * Dispatches on view id. Several ids share one action because the title-bar and bottom-bar
	 * layouts each carry their own comment, favourite and share buttons.
	 */
	@Override
	public void onClick(View v) {
		// Reuses the launching Intent, so its extras, such as contentid, travel on to the comment
		// or share screen together with the ones added below.
		Intent intent = getIntent();
		// Starts as a single space. If article is null, the concatenation throws and the empty
		// catch keeps that space as the shared text.
		String shareContent = " ";
		try {
			// For example, title "A", share URL "u" and description "d" give "A###u###d".
			shareContent = article.getTitle() + "###" + article.getShareUrl() + "###"
					+ article.getDescription();
		} catch (Exception e) {
		}
		switch (v.getId()) {
		case R.id.goBack10:
			ShareUtils.finishActivity(activity);
			break;
		case R.id.goAllComment:
		case R.id.goAllComment11:
		case R.id.goAllComment50:
			if (contentId != 0 && !CommonUtils.isEmptyValue(article)) {
				// Comments open only when the article allows them, the app config enables them and
				// a topic id exists. Otherwise an alert is shown.
				if (article.getAllowComment() != 0
						&& userInfo.getCommentOpen() != 0
						&& article.getTopicId() != 0) {
					// A non-zero changyanId sends the topic to DrabeTroCyComment; any other value
					// sends it to DrabeTroComment.
					if (CommonUtils.isNonZero(userInfo.getChangyanId())) {
						intent.setClass(activity,
								DrabeTroCyComment.class);
					} else {
						intent.setClass(activity, DrabeTroComment.class);
					}
					intent.putExtra("topicid",
							article.getTopicId());
					intent.putExtra("title", article.getTitle());
					activity.startActivity(intent);
					ShareUtils.applyTransition(activity, 0);
				} else {
					CommonUtils.showAlertDialog(activity,
							getString(R.string.loadLabel),
							activity.getString(R.string.needLoginLabel));
				}
			} else {
				toast.setText(R.string.other_erroe_tips);
				toast.show();
			}
			break;
		case R.id.favImage499:
		case R.id.favView11:
			if (contentId != 0 && !CommonUtils.isEmptyValue(article)) {
				ShareInfo shareInfo = new ShareInfo(mDrabeTroItemBase != null ? mDrabeTroItemBase : new ArticleSummary());
				shareInfo.setContentId(contentId);
				shareInfo.setModelId(1);
				shareInfo.setCacheKey(article.getCacheKey());
				shareInfo.setTitle(article.getTitle());
				// The current time in whole seconds is formatted by TimeUtils. If formatting
				// throws, the time stays unset and the favourite is still saved.
				try {
					shareInfo.setTime(TimeUtils.formatTimestamp(String
							.valueOf(System.currentTimeMillis() / 1000)));
				} catch (Exception e) {
				}
				FavDBHelper favHelper = new FavDBHelper(activity);
				// The database state, not the icon, decides whether this tap adds or removes the
				// favourite. The icon and text are then switched to match.
				boolean isFav = favHelper.isFavorite(contentId);
				if (isFav) {
					if (favHelper.removeFavorite(contentId)) {
						toast.setText(R.string.removeFavLabel);
						ThemeHelper.setIconTextWithColor(activity, favText,
								R.string.Uf044fUf067, R.color.ThemeIconColor);
						favIcon.setBackgroundResource(R.drawable.favorite_add);
					}
				} else {
					if (favHelper.addFavorite(shareInfo)) {
						toast.setText(R.string.addFavLabel);
						ThemeHelper.setIconTextWithColor(activity, favText,
								R.string.Uf046Uf078, R.color.ThemeIconColor);
						favIcon.setBackgroundResource(R.drawable.favorite_remove);
					}

				}
				favHelper.close();
				toast.show();
			} else {
				toast.setText(R.string.other_erroe_tips);
				toast.show();
			}
			break;
		case R.id.shareView12:
		case R.id.shareImage500:
			if (contentId != 0 && !CommonUtils.isEmptyValue(article)) {
				CommonUtils.shareContent(activity, false,
						null, shareContent, article.getShareUrl(), article.getThumb(),
						article.getTitle());
			} else {
				toast.setText(R.string.other_erroe_tips);
				toast.show();
			}
			break;
		case R.id.messageView12:
			try {
				// An smsto URI with no recipient opens a composer with the share text prefilled.
				// If no app handles it, the catch shows the error toast.
				Uri smsToUri = Uri
						.parse("smsto:");
				Intent mIntent = new Intent(
						Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body",
						shareContent);
				activity.startActivity(mIntent);
			} catch (Exception e) {
				toast.setText(R.string.other_erroe_tips);
				toast.show();
			}
			break;
		case R.id.emailView12:
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			String emailArray[] = { "feedback@mail.example" };
			String ccemailArray[] = { "feedback@mail.example" };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailArray);
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, ccemailArray);
			emailIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					activity.getString(R.string.news_Title));
			// The message/rfc822 type limits the chooser to apps that handle mail.
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent,
					activity.getString(R.string.send_label)));
			break;
		case R.id.sinaView12:
			// Both the Sina and QQ buttons open DrabeTroShare with the same prepared text. Only
			// the shareType extra differs.
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType",
					"sina");
			intent.putExtra("defaultContent", shareContent);
			activity.startActivity(intent);
			break;
		case R.id.qqView12:
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType",
					"qq");
			intent.putExtra("defaultContent", shareContent);
			activity.startActivity(intent);
			break;
		// Shows the loading view and re-runs loadArticle for the current id when online; offline
		// it posts message 4.
		case R.id.sideBarIcon:
			if (CommonUtils.isNetworkAvailable(activity)) {
				dataLoader.showLoading();
				loadArticle(contentId);
			} else {
				CommonUtils
						.sendMessage(handler, 4);
			}
			break;
		// Tapping this view closes the screen, the same as the back button.
		case R.id.refreshText:
			ShareUtils.finishActivity(activity);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the tracker, app config, web cache clear and ShareSDK init all run
		// before any view is looked up. The favourite state and the load happen last, once the
		// WebView and icons exist.
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		userInfo = CommonUtils.getAppVersionInfo(activity);
		WebCacheCleaner.clearWebCache(activity);
		ShareSDK.initSDK(this);
		dataLoader = new LoadingView(activity, this);
		dataLoader.showLoading();
		bottomBar = findViewById(R.id.bottomBar);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The field is overwritten only when the extra is non-zero, so the default 0 stands
		// otherwise.
		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentId = getIntent().getIntExtra("contentid", 0);
		}
		if (getIntent().getBooleanExtra("offlilne", false)) {
			offline = getIntent().getBooleanExtra("offlilne", false);
		}
		// If the extra has the wrong type, the cast throws before assignment. The field then keeps
		// its fresh ArticleSummary.
		try {
			mDrabeTroItemBase = (ArticleSummary) getIntent()
					.getSerializableExtra("mDrabeTroItemBase");
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView = (ArticleWebView) findViewById(R.id.newsDetailWebView);
		webView.setWebViewClient(new ArticleWebViewClient(this));
		// The two openFileChooser methods carry no @Override because older WebView versions match
		// them by name. onShowFileChooser serves API 21 and above.
		webView.setWebChromeClient(new ArticleWebChromeClient(this) {

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				uploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// Only images are offered, whatever type the page asked for.
				i.setType("image/*");
				activity.startActivityForResult(Intent.createChooser(i, "File Chooser"),
						1);
			}

			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				uploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				activity.startActivityForResult(Intent.createChooser(i, "File Chooser"),
						1);
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Below API 21 the superclass default handles the request and no callback is
				// stored.
				if (android.os.Build.VERSION.SDK_INT < 21) {
					return super.onShowFileChooser(webView, filePathCallback,
							fileChooserParams);
				}
				else
				{
					uploadMessageArray = filePathCallback;
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.addCategory(Intent.CATEGORY_OPENABLE);
					i.setType("image/*");
					activity.startActivityForResult(Intent.createChooser(i, "File Chooser"),
							2);
					// Returning true tells the WebView that the callback will be answered later
					// from onActivityResult.
					return true;
				}
			}
		});
		webView.setOnTouchListener(this);
		webSettings = webView.getSettings();
		try {
			// The setting is reached by reflection on API 16 and above. Any reflection failure is
			// only logged, and the remaining settings are still applied.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Method m = webView.getSettings().getClass()
						.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				if (m != null) {
					m.invoke(webView.getSettings(), false);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		// Cached resources are used whenever present, even if stale, and the network is used only
		// when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);
		TextView refresh = (TextView) findViewById(R.id.refreshText);
		refresh.setOnClickListener(this);
		ThemeHelper.setIconTextWithColor(activity, refresh,
				R.string.Uf021, R.color.empty_tips_text);
		TextView commentText = (TextView) findViewById(R.id.goAllComment);
		commentText.setOnClickListener(this);
		TextView goBackText = (TextView) findViewById(R.id.goBack10);
		goBackText.setOnClickListener(this);
		favText = (TextView) findViewById(R.id.favView11);
		favText.setOnClickListener(this);
		TextView shareText = (TextView) findViewById(R.id.shareView12);
		shareText.setOnClickListener(this);
		ThemeHelper.setIconTextWithColor(activity, goBackText,
				R.string.Uf060Uf053, R.color.ThemeIconColor);
		ThemeHelper.setIconTextWithColor(activity, commentText,
				R.string.Uf0e0Uf0e1, R.color.ThemeIconColor);
		ThemeHelper.setIconTextWithColor(activity, favText,
				R.string.Uf046Uf078, R.color.ThemeIconColor);
		ThemeHelper.setIconTextWithColor(activity, shareText,
				R.string.Uf064Uf070, R.color.ThemeIconColor);
		titleText = (TextView) findView(R.id.titleText);
		favIcon = (ImageView) findViewById(R.id.favImage499);
		favIcon.setOnClickListener(this);
		// In drawer style only the bottom bar is visible, and it slides with scrolling. Otherwise
		// the title bar is shown, carrying its own share and comment buttons.
		if (CommonUtils.isDrawerListStyle()) {
			bottomBar.setVisibility(View.VISIBLE);
			findViewById(R.id.titleBarLayout).setVisibility(View.GONE);
			findViewById(R.id.titleBar).setVisibility(View.GONE);
			webView.setOnScrollChangedCallback(new ArticleWebView.OnScrollChangedCallback() {
				@Override
				public void onScroll(int l, int t) {
					// A fresh animation starts on every scroll callback. For example, t=15 falls
					// within 20 px of the top and slides the bar up from 120 px below back into
					// place. t=300 slides it 120 px down, and fillAfter keeps it there.
					View vgNeedChange = bottomBar;
					TranslateAnimation animBottomToTop = new TranslateAnimation(
							0, 0, 0, +120);
					animBottomToTop.setDuration(180);
					TranslateAnimation animTopToBottom = new TranslateAnimation(
							0, 0, 120, 0);
					animTopToBottom.setDuration(180);
					if (t <= 20 && t >= -20) {
						animTopToBottom.setFillAfter(true);
						vgNeedChange.startAnimation(animTopToBottom);
					} else {
						animBottomToTop.setFillAfter(true);
						vgNeedChange.startAnimation(animBottomToTop);
					}

				}
			});
		} else {
			findViewById(R.id.titleBarLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			TextView menu = (TextView) findViewById(R.id.titleMenuText);
			ThemeHelper.setIconTextWithColor(activity, menu,
					R.string.Uf013, R.color.empty_tips_text);
			findViewById(R.id.shareImage500).setOnClickListener(this);
			findViewById(R.id.goAllComment11).setOnClickListener(this);
			webView.setOnScrollChangedCallback(new ArticleScrollListener(this));
		}
		commentView = (TextView) findViewById(R.id.goAllComment50);
		commentView.setOnClickListener(this);
		// The starting favourite icon and text come from the database for contentId, matching the
		// toggle logic in onClick.
		FavDBHelper favoritedbhelper = new FavDBHelper(activity);
		boolean isFavFlag = favoritedbhelper.isFavorite(contentId);
		if (isFavFlag) {
			ThemeHelper.setIconTextWithColor(activity, favText,
					R.string.Uf046Uf078, R.color.ThemeIconColor);
			favIcon.setBackgroundResource(R.drawable.favorite_remove);
		} else {
			ThemeHelper.setIconTextWithColor(activity, favText,
					R.string.Uf044fUf067, R.color.ThemeIconColor);
			favIcon.setBackgroundResource(R.drawable.favorite_add);
		}
		favoritedbhelper.close();
		CommonUtils.asyncSaveAppConfig(userInfo, activity);
		// The record stores the content id as its page, with count 0 and page size 1. It is saved
		// only the first time this id is opened.
		if (contentId != 0) {
			Pagination pagination = new Pagination();
			pagination.setPage(contentId);
			pagination.setCount(0);
			pagination.setPageSize(1);
			NewsDealDBHelper newsDealHelper = new NewsDealDBHelper(activity);
			boolean flag = newsDealHelper.existsByContentId(contentId);
			if (!flag) {
				newsDealHelper.saveNewsDeal(pagination);
			}
			newsDealHelper.close();
			loadArticle(contentId);
		} else {
			// Without an id, nothing is loaded and the handler receives message 2.
			CommonUtils.sendMessage(handler, 2);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(activity);
		System.gc();
		super.onDestroy();
	}

	/**
	 * Back first walks the WebView history and closes the screen only when there is none. Other
	 * keys return false so the default handling still runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShareUtils.finishActivity(activity);
		} else {
			result = false;
		}
		return result;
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

	/**
	 * Only horizontal drift counts, and the result latches. With a down at x=100, a move to 108
	 * returns false and a move to 115 returns true.
	 */
	private boolean isMoving(MotionEvent ev) {
		if (moved || Math.abs(ev.getX() - downX) > 10) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The activity's own touch result is returned unless a swipe is recognised. In that case
		// true consumes the event, so the WebView does not get the release.
		boolean flag = super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Logs the previous press position before it is overwritten.
			CommonUtils.logMessage("lastTouchX" + downX);
			downX = ev.getX();
			downY = ev.getY();
			startX = ev.getX();
			downTime = ev.getEventTime();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moved = isMoving(ev);
			break;
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			long upTime = ev.getEventTime();
			float distanceX = Math.abs(startX - upX);
			float distanceY = Math.abs(downY - ev.getY());
			long time = upTime - downTime;
			CommonUtils.logMessage("Touch Event" + "========" + "Distance: "
					+ distanceX + "px" + " Time: " + time + "ms");

			// Horizontal swipe to the right closes the article
			if (startX < upX && distanceX > 200
					&& distanceY < 100) {
				ShareUtils.finishActivity(activity);
				flag = true;
				break;
			// Horizontal swipe to the left opens the comments
			} else if (startX > upX
					&& distanceX > 200
					&& distanceY < 100) {
				if (contentId != 0 && !CommonUtils.isEmptyValue(article)) {
					if (article.getAllowComment() != 0) {
						if (userInfo.getCommentOpen() != 0) {
							if (article.getTopicId() != 0) {
								// Reuses the launching Intent, so its extras reach the comment
								// screen along with title and topicid.
								Intent intent = getIntent();
								if (CommonUtils.isNonZero(userInfo
										.getChangyanId())) {
									intent.setClass(activity,
											DrabeTroCyComment.class);
								} else {
									intent.setClass(activity,
											DrabeTroComment.class);
								}
								intent.putExtra("title",
										article.getTitle());
								intent.putExtra("topicid",
										article.getTopicId());
								activity.startActivity(intent);
								ShareUtils.applyTransition(activity, 0);
							}
						} 
					}
				}
				flag = true;
				break;
			}
		}
		return flag;
	}
}

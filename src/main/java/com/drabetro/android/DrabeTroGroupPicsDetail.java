/*
 * A full-screen album viewer. onCreate reads the content id, an offline flag and an optional
 * ArticleSummary from the intent, and records the id through NewsDealDBHelper. It then either
 * parses stored offline JSON into mAlbunmNews and pictures, or starts PicsDetailLoaderThread;
 * either way the outcome reaches GroupPicsHandler as message codes. Page changes go through
 * GroupPicsPageListener, and updateDetailViews refreshes the title, page counters and description.
 * Touches on the description area call adjustDescriptionHeight, which resizes it between
 * collapsedHeight and a limit based on screen height and dims the pager. toggleBars slides the top
 * and bottom bars, and onClick handles closing, comments, favorites, sharing and saving a picture.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.comment.DrabeTroCyComment;
import com.drabetro.db.FavDBHelper;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.db.OfflineDBHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.AlbumImage;
import com.drabetro.model.AlbumNews;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.DetailItem;
import com.drabetro.model.Pagination;
import com.drabetro.model.ShareInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.android.pic.view.PhotoViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrabeTroGroupPicsDetail extends FragmentActivity implements
		View.OnClickListener {
	private TextView fav;
	private TextView nowPage;
	private TextView totalPage;
	TextView titleView;
	PhotoViewPager pager;
	LinearLayout topBar;
	private LinearLayout bottomBar;
	TextView commentButton;
	Activity activity;
	/**
	 * 0 means no content; onCreate, the comment button and the favorite button all check for it.
	 */
	int contentid = 0;
	Toast toast;
	AlbumNews mAlbunmNews = new AlbumNews();
	boolean offlineMode = false;
	private LayoutInflater inflater;
	private View shareMenuView;
	float startY = (float) 0.0;
	float startX = (float) 0.0;
	boolean canScrollPager = false;
	/**
	 * These three fields are static, so every instance shares them; each onCreate overwrites them,
	 * and adjustDescriptionHeight reads screenHeight.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static Bitmap defaultBitmap;

	float scale = 1f;

	// 初始化图片加载类
	DisplayImageOptions options;

	LinearLayout descriptionLayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Index into pictures of the picture shown; the pic_save button saves the picture at this
	 * index.
	 */
	int currentIndex = 0;

	/**
	 * Builds the share text first, as title, summary and share url joined by "###"; if that
	 * throws, the text falls back to the title plus a space. The launching intent is reused for
	 * the comment and share screens, so its extras go along with the new ones.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = getIntent();
		String shareInfoContent;
		try {
			shareInfoContent = mAlbunmNews.getTitle() + "###"
					+ mAlbunmNews.getSummary()
					+ "###" + mAlbunmNews.getShareUrl();
		
		} catch (Exception e) {
			shareInfoContent = mAlbunmNews.getTitle() + " ";

		}
		switch (view.getId()) {
		/* 返回 */
		case R.id.back:
			this.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.close:
			this.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		/* 评论 */
		case R.id.comment_count:
		case R.id.comment:
			// Needs a nonzero contentid and a loaded album. Comments then open only when the album
			// allows them, the app config has comments on and the topic id is nonzero; a nonzero
			// Changyan id picks DrabeTroCyComment, otherwise DrabeTroComment.
			if (contentid != 0 && !CommonUtils.isEmptyValue(mAlbunmNews)) {
				AppConfig config=CommonUtils.getAppVersionInfo(activity);
				if (mAlbunmNews.getAllowComment() !=0
						&& config.getCommentOpen()!=0
						&& mAlbunmNews.getTopicId() !=0) {
					if(CommonUtils.isNonZero(config.getChangyanId())){
						intent.setClass(activity, DrabeTroCyComment.class);
					}else {
						intent.setClass(activity, DrabeTroComment.class);
					}
					intent.putExtra("title", mAlbunmNews.getTitle());
					intent.putExtra("topicid", mAlbunmNews.getTopicId());
					activity.startActivity(intent);
					ShareUtils.applyTransition(activity, 0);

				} else {
					CommonUtils.showAlertDialog(activity,
							getString(R.string.alert_iconname),
							activity.getString(R.string.noopen_comment));
				}

			} else {
				toast.setText(R.string.information_lack);
				toast.show();
			}

			break;
		/* 收藏 */
		case R.id.fav:
			// Toggles the favorite. A stored favorite is removed; otherwise a ShareInfo is saved,
			// built from the intent's ArticleSummary when present, else from the album, with model
			// id 2 and the current time in seconds. If formatting the time throws, the record is
			// saved without a time.
			if (contentid == 0 || CommonUtils.isEmptyValue(mAlbunmNews)) {
				toast.setText(R.string.information_lack);
				toast.show();
			} else {
				ShareInfo mShareInfo = new ShareInfo(item != null ? item : mAlbunmNews);
				mShareInfo.setContentId(contentid);
				mShareInfo.setModelId(2);
				try {
					mShareInfo
							.setTime(TimeUtils.formatTimestamp(String.valueOf(System
									.currentTimeMillis() / 1000)));
				} catch (Exception e) {
				}
				FavDBHelper dbHelper = new FavDBHelper(activity);
				if (dbHelper.isFavorite(contentid)) {
					if (dbHelper.removeFavorite(contentid)) {
						toast.setText(R.string.fav_successful_info);
						ThemeHelper.setIconTextWithColor(activity, fav, R.string.iconstar, R.color.icon_dark);
					}
				} else if (dbHelper.addFavorite(mShareInfo)) {
					toast.setText(R.string.favsave_successful_info);
					ThemeHelper.setIconTextWithColor(activity, fav, R.string.iconstar_yes, R.color.icon_dark);
				}
				// The database helper is closed before the toast shows, whichever branch ran.
				dbHelper.close();
				toast.show();
			}

			break;
		/* 分享 */
		case R.id.share:
			CommonUtils.shareContent(activity, false, null, shareInfoContent, mAlbunmNews.getShareUrl(), mAlbunmNews.getThumb(), mAlbunmNews.getTitle());
			break;
		// The qq and sina buttons live in shareMenuView, inflated in onCreate; both open
		// DrabeTroShare and differ only in shareType.
		case R.id.qq:
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "qq");
			intent.putExtra("defaultContent", shareInfoContent);
			activity.startActivity(intent);
			break;
		case R.id.sina:
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent", shareInfoContent);
			activity.startActivity(intent);
			break;
		case R.id.message:
			// Opens an SMS composer with the share text; if starting it throws, only a toast is
			// shown.
			try {
				Uri uri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
				sendIntent.putExtra("sms_body", shareInfoContent);
				activity.startActivity(sendIntent);
			} catch (Exception e) {
				toast.setText(R.string.information_lack);
				toast.show();
			}
			break;
		case R.id.mail:
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			String[] emailReceiver = new String[] { "feedback@mail.example" };
			String[] emailCC = new String[] { "feedback@mail.example" };

			email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReceiver);
			email.putExtra(android.content.Intent.EXTRA_CC, emailCC);
			email.putExtra(Intent.EXTRA_TEXT, shareInfoContent);
			email.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.email_address));
			// The message/rfc822 type limits the chooser to apps that handle email.
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email,
					activity.getString(R.string.chooseEmail)));
			break;
		/* 保存图片 */
		case R.id.pic_save:
				// pictures stays null until an album has loaded, so saving before then only shows
				// a toast.
				if (pictures == null) {
					toast.setText(R.string.information_lack);
					toast.show();
					break;
				}
				loadingText = getString(R.string.isloading);
				String photoUrl = pictures.get(currentIndex).getImage();
				if (CommonUtils.isNetworkAvailable(activity)) {

					// The download runs on its own thread; without a network, message code 4 is
					// sent, as loadDetail does.
					new Thread(new GroupPicsSaveRunnable(this, photoUrl)).start();
				} else {
					CommonUtils.sendMessage(handler, 4);
				}

			break;
		default:
			break;
		}
	}

	float dragOffset;
	/**
	 * Set by calcCollapsedHeight; adjustDescriptionHeight never shrinks the description below it,
	 * and updatePagerAlpha compares against it.
	 */
	int collapsedHeight;
	TextView contentView;
	View contentContainer;
	Handler handler = new GroupPicsHandler(this);
	ArticleSummary item=new ArticleSummary();
	/**
	 * Both page counters show current, and both totals show the album's image count minus two; for
	 * example, 7 images give " / 5".
	 */
	final void updateDetailViews(int current,String text){
		titleView.setText(String.valueOf(mAlbunmNews.getTitle()));
		nowPage.setText(String.valueOf(current));
		pageNum.setText(String.valueOf(current));
		totalPage.setText(" / " + (mAlbunmNews.getImages().size()-2));
		totalPage1.setText(" / " + (mAlbunmNews.getImages().size()-2));
		setDescription(text);
	}
	private void setDescription(String description){
		contentView.setText(description);
		// The runnable is queued on the UI thread rather than run at once, after the new text has
		// been set.
		contentView.post(new GroupPicsLayoutRunnable(this));
	}
	
	/**
	 * Moves the view vertically by fractions of its own height, with start and end as multiples: 0
	 * to 1 moves it down by its full height over 500 ms. The listener receives the view and the
	 * show flag.
	 */
	private void slideView(final boolean show,View view,float start,float end){
		TranslateAnimation topAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, start,
				Animation.RELATIVE_TO_SELF, end);
		topAnim.setDuration(500);
		topAnim.setAnimationListener(new GroupPicsAnimationListener(this, view, show));
		view.startAnimation(topAnim);
	}
	private void calcCollapsedHeight(){
		// Four lines plus a third of a line. With a line height of 30 px this is 120 + 10 = 130
		// px, which becomes the layout height right away.
		collapsedHeight=contentView.getLineHeight()*4+contentView.getLineHeight()/3;
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
		lp.height=collapsedHeight;
		descriptionLayout.setLayoutParams(lp);
	}
	private void fadeView(final boolean show,View view,float start,float end){
		AlphaAnimation anim=new AlphaAnimation(start, end);
		anim.setDuration(500);
		 // Resets the view alpha to 1 on API 11 and up, so the animated alpha is not multiplied by
		 // a 0.5 left by updatePagerAlpha; fillAfter keeps the end alpha after the animation.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { view.setAlpha(1.0f); }
		 anim.setFillAfter(true);
		 anim.setAnimationListener(new GroupPicsFadeListener(this));
		 view.startAnimation(anim);
	}
	private void updatePagerAlpha(){
		// clearAnimation drops any alpha that fadeView held with fillAfter. On API 11 and up, the
		// pager is then half transparent while the description is taller than its collapsed
		// height; older versions are left unchanged.
		pager.clearAnimation();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if(descriptionLayout.getHeight()>collapsedHeight){
				pager.setAlpha(0.5f);
			}
			else{
				pager.setAlpha(1.0f);
			}
		}
	}

	public void loadDetail(int contentid) {

		if (CommonUtils.isNetworkAvailable(activity)) {
			new PicsDetailLoaderThread(this, contentid).start();
		} else {
			// 给handler发送一个消息，通知它没网络了
			CommonUtils.sendMessage(handler, 4);
		}

	}

	/**
	 * A positive offset, a downward drag, shrinks the layout by offset: height 300, offset 20 and
	 * collapsedHeight 130 give 280. Once the measured height is at or below collapsedHeight, it
	 * snaps to collapsedHeight and the container fits at most four text lines plus the title. A
	 * negative offset grows it only while the measured height is under half the screen minus three
	 * header heights: 1920 and 100 give a 660 px limit. The check uses the current measured
	 * height, so one step can pass the limit.
	 */
	void adjustDescriptionHeight(float offset){
		final LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
		int delta=(int)offset;
		if(offset>0){//手势向下，应该减小descriptionLayout高度
			if(descriptionLayout.getHeight()>collapsedHeight){
				lp.height-=delta;
				contentContainer.setLayoutParams(new LinearLayout.LayoutParams(contentContainer.getWidth(), contentView.getLayout().getHeight()+titleView.getLayout().getHeight()));
			}
			else{
				lp.height=collapsedHeight;
				if(contentView.getLineCount()<4){
					contentContainer.setLayoutParams(new LinearLayout.LayoutParams(contentContainer.getWidth(), contentView.getLineHeight()*(contentView.getLineCount())+titleView.getLayout().getHeight()));
				}
				else{
					contentContainer.setLayoutParams(new LinearLayout.LayoutParams(contentContainer.getWidth(), contentView.getLineHeight()*(4)+titleView.getLayout().getHeight()));
				}
			}
		}
		else if(offset<0){//手势向上，增加descriptionLayout高度
			if(descriptionLayout.getHeight()<screenHeight/2-headerView.getHeight()*3){
				lp.height-=delta;
				contentContainer.setLayoutParams(new LinearLayout.LayoutParams(contentContainer.getWidth(), contentView.getLayout().getHeight()+titleView.getLayout().getHeight()));
			}
		}
		// Applied even when offset is 0, so the pager alpha is always brought back in line with
		// the height.
		descriptionLayout.setLayoutParams(lp);
		updatePagerAlpha();
	}

	/**
	 * Set when a save starts; the code that reads it is not in this class.
	 */
	String loadingText;
	private boolean barsVisible;

	private TextView pageNum;      
	private TextView totalPage1;  
	private View headerView;
	/**
	 * The window feature and fullscreen flags are set before super.onCreate and setContentView,
	 * because requestWindowFeature must come before content is set.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pictures_detail);
	
		// Images load at exact scale in RGB_565 and are cached in memory and on disk; an empty uri
		// or a failed load shows the error drawable.
		options = new DisplayImageOptions.Builder()//预览加载图片
				.showImageForEmptyUri(R.drawable.loding_error)
				.showImageOnFail(R.drawable.loding_error)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory()
					.displayer(new SimpleBitmapDisplayer()).build();
		
		InputStream bgStream = getResources().openRawResource(R.drawable.default_bg);
		try {
			// The stream is closed in finally even if decoding or scaling throws; an IOException
			// on close is ignored.
			defaultBitmap=FileBitmapUtils.scaleBitmapSmall(BitmapFactory.decodeStream(bgStream));
		} finally {
			try {
				bgStream.close();
			} catch (IOException e) {
			}
		}
		ActivityTracker.addActivity(this);
		ShareSDK.initSDK(this);
		activity = this;
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentid = getIntent().getIntExtra("contentid", 0);
       }
		// "offlilne" is the intent key read here; without it offlineMode stays false.
		if (getIntent().getBooleanExtra("offlilne", false)) {
				offlineMode = getIntent().getBooleanExtra("offlilne", false);
		}
		  try {
			    // When the extra is missing this sets item to null, and the favorite button then
			    // falls back to the album. If the cast throws, item keeps its default instance.
			    item = (ArticleSummary) getIntent().getSerializableExtra("mDrabeTroItemBase");
			} catch (Exception e) {
				e.printStackTrace();
		   }
		
		headerView=findViewById(R.id.head);
		topBar = (LinearLayout) findViewById(R.id.pictures_detail_reveal);

		titleView=(TextView)findViewById(R.id.title_text1);
		totalPage=(TextView)findViewById(R.id.total_num);
		nowPage=(TextView)findViewById(R.id.nowpage_num);
		totalPage1=(TextView)findViewById(R.id.fender);  
		pageNum= ((TextView) findViewById(R.id.nowpage_num1));   
		contentView=((TextView)findViewById(R.id.description));
		contentContainer=findViewById(R.id.contentContainer);

		bottomBar = (LinearLayout) findViewById(R.id.pictures_detail_hide);
		bottomBar.setVisibility(View.INVISIBLE);

		descriptionLayout = (LinearLayout) findViewById(R.id.titlebg1);
		descriptionLayout.setOnTouchListener(new GroupPicsTouchListener(this));
		
		// 中间图片的组件实例化
		pager = (PhotoViewPager) findViewById(R.id.view_pager);
		
		pager.setOffscreenPageLimit(1);
		pager.setOnPageChangeListener(new GroupPicsPageListener(this));
		// The page runnable runs 100 ms later, after this method has finished.
		handler.postDelayed(new GroupPicsPageRunnable(this), 100);
		
		// These display sizes fill the static fields used by adjustDescriptionHeight.
		screenWidth = activity.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();// 屏幕的宽度

		screenHeight = activity.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();// 屏幕的长度

		//关闭按钮
		TextView close = (TextView) findViewById(R.id.close);
		close.setOnClickListener(this);
		ThemeHelper.setIconTextWithColor(activity, close, R.string.iconclose, R.color.icon_dark);
		
		findViewById(R.id.pictures_rightitems).setVisibility(View.GONE);
		((TextView) findViewById(R.id.comment_count)).setOnClickListener(this);
		 // 返回按钮
		 TextView back = (TextView) findViewById(R.id.back);
		 back.setOnClickListener(this);
		 //收藏
		 fav = (TextView) findViewById(R.id.fav);
		 fav.setOnClickListener(this);
		 // 分享
		 TextView share = (TextView) findViewById(R.id.share);
		 share.setOnClickListener(this);
		 TextView save=(TextView) findViewById(R.id.pic_save);
		 save.setOnClickListener(this);				//下载
		 ThemeHelper.setIconTextWithColor(activity,save, R.string.iconrec_black,R.color.icon_dark);
		 ThemeHelper.setIconTextWithColor(activity, back, R.string.iconarrow_left,R.color.icon_dark);
		 ThemeHelper.setIconTextWithColor(activity, share, R.string.iconshare,R.color.icon_dark);
		// 评论
		commentButton=(TextView)findViewById(R.id.comment);
	    commentButton.setOnClickListener(this);
		 inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		 shareMenuView = inflater.inflate(R.layout.article_share_menu, null);
		 shareMenuView.findViewById(R.id.qq).setOnClickListener(this);
		 shareMenuView.findViewById(R.id.message).setOnClickListener(this);
		 shareMenuView.findViewById(R.id.mail).setOnClickListener(this);
		 shareMenuView.findViewById(R.id.sina).setOnClickListener(this);
		 // The star icon is set from the stored favorite state before any data loads.
		 FavDBHelper fdb = new FavDBHelper(activity);
		 if (fdb.isFavorite(contentid)) {
			 ThemeHelper.setIconTextWithColor(activity, fav, R.string.iconstar_yes, R.color.icon_dark);
		 }else {
			 ThemeHelper.setIconTextWithColor(activity, fav, R.string.iconstar,R.color.icon_dark);
		}
		if (CommonUtils.isDrawerListStyle()) {
			findViewById(R.id.headview).setVisibility(View.GONE);
			this.findViewById(R.id.back).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.headview).setVisibility(View.VISIBLE);
			this.findViewById(R.id.headview).setBackgroundColor(getResources().getColor(R.color.primary_white));
			findViewById(R.id.back).setVisibility(View.GONE);
		}
		 fdb.close();
		 // Called after contentView is found; getLineHeight depends on the text size, not on
		 // layout, so it works before the first layout pass.
		 calcCollapsedHeight();
		if (contentid != 0) {
			// Records the content id in NewsDealDBHelper as a Pagination with page set to
			// contentid, count 0 and page size 1, saved only when no entry for that id exists yet.
			Pagination pagination = new Pagination();
			pagination.setPage(contentid);
			pagination.setCount(0);
			pagination.setPageSize(1);
			NewsDealDBHelper ndhb = new NewsDealDBHelper(activity);
			if (!ndhb.existsByContentId(contentid)) {
				ndhb.saveNewsDeal(pagination);
			}
			ndhb.close();
			if (offlineMode) {
				try {
					OfflineDBHelper operator = new OfflineDBHelper(this);
					DetailItem detail = operator.getOfflineByContentId(contentid);
				  	operator.close();
					// The stored detail's category holds the path of a file with the album JSON;
					// its "data" object and the stored source build the album. Message code 1
					// follows on success, 2 on a JSON or API error.
					String json = CommonUtils.readFileAsString(detail.getCategory());
					JSONObject jsonObject= new JSONObject(json);
					mAlbunmNews = new AlbumNews(jsonObject.getJSONObject("data"), detail.getSource());
					pictures=mAlbunmNews.getImages();
					
					CommonUtils.sendMessage(handler, 1);
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.sendMessage(handler, 2);
				} catch (ApiException e) {
					e.printStackTrace();
					CommonUtils.sendMessage(handler, 2);
				}

			} else {
				loadDetail(contentid);

			}
		} else {
			// Without a content id nothing loads, and message code 2 is sent straight away.
			CommonUtils.sendMessage(handler, 2);
		}

	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before super.onDestroy, mirroring initSDK in onCreate.
		ActivityTracker.removeActivity(this);
		System.gc();
		ShareSDK.stopSDK(activity);
		super.onDestroy();
	}
	
	/**
	 * Null until an album loads; the offline branch of onCreate sets it directly.
	 */
	List<AlbumImage> pictures;
	
	/**
	 * 切换折叠/展开控件状态
	 */
	public void toggleBars() {
		float startY = 0.0f;
		float endY = 0.0f;
		// The top bar's visibility at the time of the call decides the direction: if visible, the
		// top bar slides 0 to 1 and the bottom bar 1 to 0, otherwise the reverse.
		barsVisible = topBar.getVisibility() == View.VISIBLE;

		if (barsVisible) {
			startY = 0.0f;
			endY = 1.0f;
			slideView(barsVisible, topBar, startY, endY);
			slideView(!barsVisible, bottomBar, endY, startY);
			if (CommonUtils.isDrawerListStyle()) {
				findViewById(R.id.headview).setVisibility(View.GONE);
				startY = 0.5f;
				endY = 1.0f;
			}
			else {
				findViewById(R.id.headview).setVisibility(View.GONE);
				startY = 0.5f;
				endY = 1.0f;
			}
		} else {
			if (CommonUtils.isDrawerListStyle()) {
				findViewById(R.id.headview).setVisibility(View.GONE);
			}
			else {
				findViewById(R.id.headview).setVisibility(View.VISIBLE);
			}
			endY = 0.5f;
			startY = 1.0f;
			slideView(barsVisible, topBar, 1.0f, 0.0f);
			slideView(!barsVisible, bottomBar, 0.0f, 1.0f);
		}
		// The pager fades only when the description is taller than R.dimen.detail: from 0.5 to 1
		// when the bars were visible, otherwise from 1 to 0.5.
		if(descriptionLayout.getHeight()>getResources().getDimension(R.dimen.detail)){
			fadeView(barsVisible, pager, startY, endY);
		}

	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {   
			 // Unlike the list screen, one back press closes this screen at once, with exit
			 // transition 1.
			 this.finish();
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

/*
 * Shows one photo album from a list cached by the picture list screen, full screen, with buttons
 * to go back, favorite, share, comment, close and save. onCreate builds the views, image options
 * and share popup, then reads the "contentid" extra as an index into that cached list, plus an
 * ArticleSummary extra. It ends with refreshFavState, which resolves the album's content id, sets
 * the previous/next flags and the favorite icon, and starts loading through loadContent.
 * loadContent either starts ContentLoadThread or posts message code 4 to PicHandler. onClick
 * builds a share string from newsItem and dispatches on the clicked view id; favorite and comment
 * refuse to run while contentId is 0 or newsItem is empty.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.comment.DrabeTroCyComment;
import com.drabetro.db.FavDBHelper;
import com.drabetro.model.AlbumImage;
import com.drabetro.model.AlbumNews;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.PhotoNews;
import com.drabetro.model.ShareInfo;
import com.drabetro.picture.pull.PullToRefreshSampleActivity;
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
import java.util.LinkedList;
import java.util.List;

/**
 * 组图新闻展示
 */
public class DrabeTroGroupPicsNewsDetail extends FragmentActivity implements View.OnClickListener
{
    View titleBar;
    TextView titleView;
    TextView countView;
    TextView dateView;
    View bottomBar;
    PhotoViewPager picPager;
    RelativeLayout popupContainer;

    /**
     * Static, so every instance shares it; each onCreate replaces it with a freshly decoded and
     * scaled copy of the loading drawable.
     */
    public static Bitmap defaultBitmap;
    String shareText;
    //获取传过来的参数
    int contentId = 0;
    /**
     * -1 means the launching intent carried no "contentid" extra; refreshFavState then leaves
     * contentId unchanged.
     */
    int itemIndex = -1;
    /**
     * Starts as an empty AlbumNews so onClick can call its getters before anything is loaded;
     * isEmptyValue on it blocks favorite and comment.
     */
    AlbumNews newsItem = new AlbumNews();
    /**
     * Stays null until filled; the save button does nothing while it is null.
     */
    List<AlbumImage> picList;
    Activity activity;
    Toast toast;

    DisplayImageOptions displayOptions;

    // 处理手势事件
    float startX = 0;
    float startY = 0;
    boolean moved = false;
    float scale = 1;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Replaced in onCreate by the "mDrabeTroItemBase" extra; it becomes null if that extra is
     * absent. It is copied into the ShareInfo stored as a favorite.
     */
    ArticleSummary baseItem = new ArticleSummary();
    /**
     * 列表中所有的ITEM
     */
    LinkedList<PhotoNews> itemList = null;

    /**
     * Set by refreshFavState from itemIndex and the size of itemList.
     */
    boolean hasPrevious = false;
    boolean hasNext = false;
    /**
     * Index into picList of the picture the save button downloads.
     */
    int pageIndex = 0;

    Handler handler = new PicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupitem_detail);

        // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory.
        // resetViewBeforeLoading clears a recycled view so it never shows the previous page's
        // picture while the next one loads.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.weibo_default_pic)
                .showImageOnFail(R.drawable.weibo_default_pic)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading()
                .cacheOnDisc()
                .cacheInMemory().displayer(new SimpleBitmapDisplayer()).build();
        //默认图片
        InputStream rawStream = this.getResources().openRawResource(R.drawable.loading);
        // The raw stream is closed right after decoding; a failure while closing is ignored
        // because the bitmap is already decoded.
        defaultBitmap = BitmapFactory.decodeStream(rawStream);
        try
        {
            rawStream.close();
        } catch (IOException e)
        {
        }
        defaultBitmap = FileBitmapUtils.scaleBitmapSmall(defaultBitmap);
        ActivityTracker.addActivity(this);
        // 分享
        ShareSDK.initSDK(this);
        activity = this;

        // One Toast is created and reused, so later messages replace its text instead of queueing
        // new toasts.
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

        // The screen width from these metrics is used as the width of the share popup.
        DisplayMetrics metrics = new DisplayMetrics();

        // 获取屏幕的宽和高
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        titleBar = (View) findViewById(R.id.titlebar);
        bottomBar = (View) findViewById(R.id.bottombar);

        popupContainer = (RelativeLayout) findViewById(R.id.popandright_container);

        titleView = (TextView) findViewById(R.id.tv_title);
        countView = (TextView) findViewById(R.id.tv_count);
        dateView = (TextView) findViewById(R.id.tv_date);

        picPager = (PhotoViewPager) findViewById(R.id.picture_container);
        // Keeps one page on each side of the visible picture alive.
        picPager.setOffscreenPageLimit(1);
        picPager.setOnPageChangeListener(new PicPageListener(this));

        // The first load is posted 100 ms later through DelayedLoad on the handler, after the
        // content view is in place.
        handler.postDelayed(new DelayedLoad(this), 100);

        TextView comm = (TextView) findViewById(R.id.bt_comm);
        comm.setOnClickListener(this);

        TextView back = (TextView) findViewById(R.id.bt_back);
        back.setOnClickListener(this);

        // favButton must be assigned here, because refreshFavState at the end of onCreate sets its
        // icon.
        favButton = (TextView) findViewById(R.id.bt_fav);
        favButton.setOnClickListener(this);

        TextView transtmit = (TextView) findViewById(R.id.bt_transmit);
        transtmit.setOnClickListener(this);

        TextView close = (TextView) findViewById(R.id.bt_close);
        close.setOnClickListener(this);

        TextView save = (TextView) findViewById(R.id.bt_save);
        save.setOnClickListener(this);

        ThemeHelper.setIconText(activity, close, R.string.txicon_goback_btn);
        ThemeHelper.setIconText(activity, save, R.string.txicon_download_btn);
        ThemeHelper.setIconTextWithColor(activity, back, R.string.txicon_goback_btn,
                R.color.text_dark_core);
        ThemeHelper.setIconTextWithColor(activity, comm, R.string.txicon_comment_btn, R.color.text_dark_core);
        ThemeHelper.setIconTextWithColor(activity, favButton, R.string.txicon_favorited,
                R.color.text_dark_core);
        ThemeHelper.setIconTextWithColor(activity, transtmit, R.string.txicon_share_btn,
                R.color.text_dark_core);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        popupView = inflater.inflate(R.layout.share_pop_layout, null);
        // The share popup spans the full screen width and is 350 pixels high; its four buttons
        // route to onClick.
        sharePopup = new PopupWindow(popupView, metrics.widthPixels, 350);
        ((View) popupView.findViewById(R.id.share_qq)).setOnClickListener(this);
        ((View) popupView.findViewById(R.id.share_sms)).setOnClickListener(this);
        ((View) popupView.findViewById(R.id.share_email)).setOnClickListener(this);
        ((View) popupView.findViewById(R.id.share_sina)).setOnClickListener(this);

        // The "contentid" extra is used as a position in the cached list, not as a content id; -1
        // is the default when the extra is missing.
        if (getIntent().getIntExtra("contentid", -1) != -1)
        {
            itemIndex = getIntent().getIntExtra("contentid", -1);
        }

        try
        {
            // The cast sits in a try so that an extra of the wrong type is only logged and
            // baseItem keeps its previous value.
            baseItem = (ArticleSummary) getIntent().getSerializableExtra("mDrabeTroItemBase");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // 从调用页面接收的图片列表
        itemList = PullToRefreshSampleActivity.getCachedPictures();

        // Runs last because it needs itemList, itemIndex and favButton to be set.
        refreshFavState();

    }

    @Override
    protected void onDestroy()
    {
        // Unregisters from the tracker that onCreate registered with.
        ActivityTracker.removeActivity(this);
        System.gc();
        // 关闭分享
        ShareSDK.stopSDK(activity);
        super.onDestroy();
    }

    // 监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back closes the screen with transition code 1, the same as the back and close buttons,
        // and returns true so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            ShareUtils.applyTransition(activity, 1);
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
        // 统计
        MobclickAgent.onResume(this);
        super.onResume();
    }

    private TextView favButton;

    /**
     * 重置收藏状态
     */
    final void refreshFavState()
    {
        // contentId is taken from the cached item at itemIndex only when the list is non-empty and
        // an index was passed; otherwise it keeps its current value.
        if (!CommonUtils.isEmptyValue(itemList) && (itemIndex != -1) && itemList.size() != 0)
        {
            contentId = ((PhotoNews) itemList.get(itemIndex)).getContentId();
        }

        // 判断新闻的前后
        int listSize = itemList.size();
        // Example with 5 items: index 4 gives previous only, index 0 gives next only, index 2
        // gives both. Index -1 falls through to the last branch and also gives both. A single item
        // gives neither.
        if (listSize == 1)
        {
            hasPrevious = false;
            hasNext = false;
        }
        else if (itemIndex == listSize - 1 && (itemIndex - 1) >= 0)
        {
            hasPrevious = true;
            hasNext = false;
        }
        else if (itemIndex == 0 && (itemIndex + 1) <= listSize - 1)
        {
            hasPrevious = false;
            hasNext = true;
        }
        else
        {
            hasPrevious = true;
            hasNext = true;
        }

        // A new database helper is opened for each check and closed below once the icon is set.
        FavDBHelper dataHelper = new FavDBHelper(activity);

        if (dataHelper.isFavorite(contentId))
        {
            ThemeHelper.setIconTextWithColor(activity, favButton, R.string.txicon_favorited,
                    R.color.text_dark_core);
        }
        else
        {
            ThemeHelper.setIconTextWithColor(activity, favButton, R.string.txicon_to_favorite,
                    R.color.text_dark_core);
        }

        dataHelper.close();

        // 刷新内容
        if (contentId != -1)
        {
            // Every path that leaves contentId other than -1 starts a load; -1 posts message code
            // 2 instead.
            loadContent(contentId);
        } else
        {
            CommonUtils.sendMessage(handler, 2);
        }
    }

    /**
     * 加载图片内容
     * 
     * @param id
     *            组图ID
     */
    public void loadContent(int id)
    {
        // A network check is made before each load; a new ContentLoadThread is started for each
        // call.
        if (CommonUtils.isNetworkAvailable((Context) activity))
        {
            new ContentLoadThread(this, id).start();
        } else
        {
            // The same code 4 is posted when saving without a network connection.
            CommonUtils.sendMessage(handler, 4);
        }
    }

    @Override
    public void onClick(View arg0)
    {
        // 页面间的参数传递
        Intent intent = getIntent();
        // Share text joins title, share URL and description with "###". If building it throws,
        // only the title and a space are used.
        String defaultContent = "";
        try
        {
            defaultContent = newsItem.getTitle() + "###" + newsItem.getShareUrl() + "###"
                    + newsItem.getDescription();
        } catch (Exception e)
        {
            defaultContent = newsItem.getTitle() + " ";
        }

        // 响应按钮的点击事件
        switch (arg0.getId())
        {
            // 返回
            case R.id.bt_back:
                // Each exit path dismisses the share popup before finishing, so the popup is
                // closed before the activity goes away.
                if (sharePopup.isShowing())
                {
                    sharePopup.dismiss();
                }
                finish();
                ShareUtils.applyTransition(activity, 1);
                break;
            case R.id.bt_fav:
                // 收藏
                if (sharePopup.isShowing())
                {
                    sharePopup.dismiss();
                }
                if (contentId == 0 || CommonUtils.isEmptyValue(newsItem))
                {
                    toast.setText(R.string.FuntionCantBeUsed);
                    toast.show();
                }
                else
                {
                    // The favorite record copies baseItem and is stamped with this album's content
                    // id and model id 2.
                    ShareInfo fav = new ShareInfo(baseItem);
                    fav.setContentId(contentId);
                    fav.setModelId(2);
                    try
                    {
                        // The timestamp is the current time in seconds; if formatting throws, the
                        // record is saved without a time.
                        String pptime = TimeUtils.formatTimestamp(String.valueOf(System
                                .currentTimeMillis() / 1000));
                        fav.setTime(pptime);
                    } catch (Exception e)
                    {
                    }
                    FavDBHelper dataHelper = new FavDBHelper(activity);

                    // Toggles the favorite: remove it if present, otherwise add it. The toast is
                    // shown either way, so if neither call succeeds it repeats its previous text.
                    if (dataHelper.isFavorite(contentId))
                    {
                        if (dataHelper.removeFavorite(contentId))
                        {
                            toast.setText(R.string.UnFav);
                            ThemeHelper.setIconTextWithColor(activity, favButton,
                                    R.string.txicon_to_favorite,
                                    R.color.text_dark_core);
                        }

                    }
                    else if (dataHelper.addFavorite(fav))
                    {
                        toast.setText(R.string.ToFav);
                        ThemeHelper.setIconTextWithColor(activity, favButton,
                                R.string.txicon_favorited,
                                R.color.text_dark_core);
                    }

                    dataHelper.close();
                    toast.show();
                }

                break;
            // Shares straight away with the prebuilt text, URL, thumbnail and title, without
            // opening the popup.
            case R.id.bt_transmit:
                // 分享

                CommonUtils.shareContent(activity, false, null, defaultContent,
                        newsItem.getShareUrl(), newsItem.getThumb(),
                        newsItem.getTitle());
                break;
            case R.id.bt_comm:
                // 评论
                if (sharePopup.isShowing())
                {
                    sharePopup.dismiss();
                }
                if (contentId == 0 || CommonUtils.isEmptyValue(newsItem))
                {
                    toast.setText(R.string.FuntionCantBeUsed);
                    toast.show();
                }
                else
                {
                    AppConfig user = CommonUtils.getAppVersionInfo(activity);
                    // Commenting is blocked when the album disallows it, comments are off in the
                    // app config, or the album has no topic id.
                    if (newsItem.getAllowComment() == 0 || user.getCommentOpen() == 0
                            || newsItem.getTopicId() == 0)
                    {
                        CommonUtils
                                .showAlertDialog(
                                        activity,
                                        getString(R.string.WenXinTip),
                                        activity.getString(R.string.CantComment));
                    }
                    else
                    {
                        // 从缓存中获取第三方评论key
                        // 根据key是否为空判断显示哪个评论
                        if (CommonUtils.isNonZero(user.getChangyanId()))
                        {
                            // A non-zero third-party comment id in the app config selects
                            // DrabeTroCyComment; otherwise the built-in comment screen opens.
                            intent.setClass(activity, DrabeTroCyComment.class);
                        }
                        else
                        {
                            intent.setClass(activity, DrabeTroComment.class);
                        }
                        // The launching intent is reused, so its original extras go along with
                        // title and topicid.
                        intent.putExtra("title", newsItem.getTitle());
                        intent.putExtra("topicid", newsItem.getTopicId());
                        activity.startActivity(intent);
                        ShareUtils.applyTransition(activity, 0);
                    }
                }

                break;
            case R.id.bt_close:
                // 关闭
                if (sharePopup.isShowing())
                {
                    sharePopup.dismiss();
                }
                finish();
                ShareUtils.applyTransition(activity, 1);
                break;

            case R.id.bt_save:
                // 保存
                shareText = getString(R.string.saveFaliure);
                if (picList == null)
                {
                    break;
                }
                // pageIndex must be a valid position in picList.
                String pic = picList.get(pageIndex).getImage();
                if (CommonUtils.isNetworkAvailable((Context) activity))
                {
                    // The download runs on its own thread so the UI thread is not blocked.
                    new Thread(new ShareRunnable(this, pic)).start();
                }
                else
                {
                    CommonUtils.sendMessage(handler, 4);
                }
                break;

            case R.id.share_qq:

                // QQ and Weibo sharing differ only in the shareType extra sent to DrabeTroShare.
                intent.setClass(activity, DrabeTroShare.class);
                intent.putExtra("transmitOrComent", 0);
                intent.putExtra("shareType", "qq");
                intent.putExtra("defaultContent", defaultContent);
                // 跳转
                activity.startActivity(intent);

                sharePopup.dismiss();
                break;
            case R.id.share_email:
                // Opens a chooser for mail apps, since message/rfc822 limits the targets to them,
                // with fixed recipient and CC, a subject from resources and the share text as the
                // body.
                Intent shareInt = new Intent(android.content.Intent.ACTION_SEND);
                // 设置分享列表的标题，并且每次都显示分享列表
                String[] sendEmail = new String[] { "feedback@mail.example" };
                String[] sendEmailCC = new String[] { "feedback@mail.example" };
                shareInt.putExtra(Intent.EXTRA_EMAIL, sendEmail);
                shareInt.putExtra(android.content.Intent.EXTRA_CC, sendEmailCC);
                shareInt.putExtra(android.content.Intent.EXTRA_TEXT, defaultContent);
                shareInt.putExtra(Intent.EXTRA_SUBJECT, activity
                        .getString(R.string.ShareArticalLink));
                shareInt.setType("message/rfc822");
                startActivity(Intent.createChooser(shareInt, activity
                        .getString(R.string.Send)));
                sharePopup.dismiss();
                break;
            // 点击分享给短信好友
            case R.id.share_sms:
                sharePopup.dismiss();
                try
                {
                    // "smsto:" with no number opens the SMS app and lets the user pick a
                    // recipient. If starting it throws, the function-unavailable toast is shown.
                    Uri uri = Uri.parse("smsto:");
                    Intent it = new Intent(Intent.ACTION_SENDTO, uri);

                    it.putExtra("sms_body", defaultContent);
                    activity.startActivity(it);
                } catch (Exception e)
                {
                    toast.setText(R.string.FuntionCantBeUsed);
                    toast.show();
                }
                break;
            case R.id.share_sina:

                intent.setClass(activity, DrabeTroShare.class);
                intent.putExtra("transmitOrComent", 0);
                intent.putExtra("shareType", "sina");
                intent.putExtra("defaultContent", defaultContent);
                // 跳转
                activity.startActivity(intent);

                sharePopup.dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Created in onCreate; the popup must exist before any click, because several branches call
     * isShowing on it.
     */
    private LayoutInflater inflater;
    private View popupView;
    private PopupWindow sharePopup;
}

/*
 * Runs the compose screen for reposting, commenting on or sharing text. onCreate reads the share
 * type, default text, mode and post id from the intent, then sets the button and hint texts
 * through updateShareHints. On send it checks the network and that the text is not blank, then
 * branches. "sina" uses a configured key and secret and either ShareTask with a progress dialog or
 * ShareHelper.shareContent. "qq" runs TencentShareTask or ShareTextTask depending on binding. Any
 * other type opens the Android share chooser. onResume sends the text again when pendingShare is
 * set and no binding exists.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareAppConfig;
import com.drabetro.share.QqAuthUtils;
import com.drabetro.share.ShareHelper;
import com.drabetro.share.ShareManager;
import com.drabetro.share.ShareParams;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CharCountWatcher;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

public class DrabeTroShare extends DrabeTroAbscractActivity implements
        View.OnClickListener {
    private TextView hintText;
    /**
     * 0 is repost, 1 is comment and 2 is share, judging by the button text updateShareHints sets
     * for each.
     */
    int shareMode;
    private AppConfig accountStore;
    Activity activity;
    String weiboId;
    /**
     * Stays "" when the intent has no shareType, and that value takes the generic-chooser branch
     * on send.
     */
    String shareType = "";
    private String defaultContent = "";
    private Button shareButton;
    private EditText contentEdit;
    boolean busy = false;
    String lastContent = "";
    /**
     * Read in onResume; nothing in this class sets it to true.
     */
    boolean pendingShare = false;

    Handler handler = new ShareHandler(this);

    /**
     * Runs ShareTextTask on a new thread with the given text; nothing waits for it.
     */
    private void shareContent(String text) {
        Thread t = new Thread(new ShareTextTask(this, text));
        t.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cms_comm_start;
    }

    /**
     * Sets the button and hint text from shareMode and shareType. For example, mode 1 with type
     * "qq" gives the comment button and commentQQHint. Mode 2 always uses shareSinaHint, and any
     * other mode keeps the texts onCreate set.
     */
    public void updateShareHints() {
        switch (shareMode) {
            case 0:
                shareButton.setText(getString(R.string.retransmission));
                if ("sina".equals(shareType) || shareType == "sina") {
                    hintText.setText(getString(R.string.retransmissionSinaHint));
                } else if ("qq".equals(shareType) || shareType == "qq") {
                    hintText.setText(getString(R.string.retransmissionQQHint));
                } else {
                    hintText.setText(getString(R.string.retransmissionOtherHint));
                }
                break;
            case 1:
                shareButton.setText(getString(R.string.comment));
                if ("sina".equals(shareType) || shareType == "sina") {
                    hintText.setText(getString(R.string.commentSinaHint));
                } else if ("qq".equals(shareType) || shareType == "qq") {
                    hintText.setText(getString(R.string.commentQQHint));
                } else {
                    hintText.setText(getString(R.string.commentOtherHint));
                }
                break;
            case 2:
                shareButton.setText(getString(R.string.share));
                hintText.setText(getString(R.string.shareSinaHint));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the switch.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.header_left_text:
                activity.finish();
                ShareUtils.applyTransition(activity, 1);
                break;
            case R.id.header_right_img:
                if (!CommonUtils.isNetworkAvailable(activity)) {
                    // Offline, message 4 goes to ShareHandler and nothing is sent.
                    CommonUtils.sendMessage(handler, 4);
                    break;
                }

                // Two spaces are added to every text and travel with it; only the trim() check
                // ignores them. Input of "   " trims to empty and shows the toast.
                String content = contentEdit.getText().toString() + "  ";
                if (CommonUtils.isEmptyString(content.trim())) {
                    contentEdit.requestFocus();
                    CommonUtils.showLongToast(activity, activity.getString(R.string.sourceSNSEmpty));
                    break;
                }

                if ("sina".equals(shareType) || shareType == "sina") {
                    // The platform is looked up by the name "SinaWeibo"; an empty key or secret
                    // means nothing is sent.
                    ShareAppConfig sinaConfig = AppConfig.findPlatform(accountStore, "SinaWeibo");
                    if (CommonUtils.isEmptyString(sinaConfig.getAppKey())
                            || CommonUtils.isEmptyString(sinaConfig.getAppSecret())) {
                        CommonUtils.showLongToast(activity, activity.getString(R.string.weiboCanNotUse));
                    } else {
                        // The client is initialised only when ShareHelper reports it still needs
                        // it.
                        if (ShareHelper.needsInit()) {
                            ShareHelper.initWeiboClient(activity);
                        }

                        ShareParams params = ShareManager.getInstance(activity).getParams();
                        if (params != null) {
                            // The dialog is kept in ShareHelper's static field, so code outside
                            // this activity can reach it after the thread finishes.
                            ShareHelper.progressDialog = new ProgressDialog(activity);
                            ShareHelper.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            ShareHelper.progressDialog.setMessage(activity.getString(R.string.operating));
                            ShareHelper.progressDialog.setCancelable(true);
                            ShareHelper.progressDialog.show();

                            // ShareTask is a Thread subclass, so it is started directly instead of
                            // being wrapped.
                            Thread shareThread = new ShareTask(this, params, content);
                            shareThread.start();
                        } else {
                            ShareHelper.shareContent(activity, content, shareMode, weiboId, handler);
                        }
                    }
                } else if ("qq".equals(shareType) || shareType == "qq") {
                    ShareAppConfig qqConfig = AppConfig.findPlatform(accountStore, "TencentWeibo");
                    if (CommonUtils.isEmptyString(qqConfig.getAppKey())
                            || CommonUtils.isEmptyString(qqConfig.getAppSecret())) {
                        CommonUtils.showLongToast(activity, activity.getString(R.string.weiboCanNotUse));
                    } else {
                        // TencentShareTask gets only the activity, not the text; without a binding
                        // the text goes to ShareTextTask instead.
                        if (QqAuthUtils.hasAnyBinding(activity)) {
                            Thread qqThread = new Thread(new TencentShareTask(this));
                            qqThread.start();
                        } else {
                            shareContent(content);
                        }
                    }
                } else {
                    // For any other type, the text is offered to any app that accepts plain text,
                    // through the system chooser.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, content);
                    startActivity(Intent.createChooser(i, activity.getString(R.string.chooseShareTarget)));
                    ShareUtils.applyTransition(activity, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before content is set, so it comes before
        // initContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.initContentView(savedInstanceState);
        ActivityTracker.addActivity(this);
        activity = this;
        ThemeHelper.applyThemeBackground(activity);
        // Build.VERSION.SDK is a string, so it is parsed; values above 14 mean API level 15 or
        // later.
        if (Integer.parseInt(Build.VERSION.SDK) > 14) {
            setTheme(R.style.Apptheme);
        }

        // finish() does not return from onCreate, so on bad input the rest of the setup still runs
        // and shareType stays "".
        if (!CommonUtils.isEmptyString(getIntent().getStringExtra("shareType"))) {
            shareType = getIntent().getStringExtra("shareType");// /目前是Sina或是Qq或是其它
            defaultContent = getIntent().getStringExtra("defaultContent");
            shareMode = 0;
            // Defaults to 0 when the extra is missing; the post id is read only in comment or
            // share mode.
            shareMode = getIntent().getIntExtra("transmitOrComent", shareMode);
            if (shareMode != 0) {
                weiboId = getIntent().getStringExtra("weiboid");
            }
        } else {
            Toast.makeText(activity, getString(R.string.wrong_data_type), Toast.LENGTH_LONG).show();
            activity.finish();
        }

        accountStore = CommonUtils.getAppVersionInfo(activity);

        shareButton = (Button) findViewById(R.id.header_right_img);
        TextView leftText = (TextView) findViewById(R.id.header_left_text);
        ThemeHelper.setIconText(activity, leftText, R.string.icon_back);
        // Both placeholder texts are overwritten by updateShareHints for modes 0 to 2.
        shareButton.setText(getString(R.string.retransmission));
        leftText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        hintText = (TextView) findViewById(R.id.header_title_text);
        hintText.setText(getString(R.string.shareSina));

        updateShareHints();

        contentEdit = (EditText) findViewById(R.id.comment_edit);
        contentEdit.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard at once, without waiting for the user to tap the field.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.titleLayout);
        layout.setActivity(activity);
        layout.setEditText(contentEdit);

        TextView leftNumText = (TextView) findViewById(R.id.char_count);
        // The counter label starts at the watcher's maximum length and is updated as the text
        // changes.
        CharCountWatcher watcher = new CharCountWatcher(contentEdit, leftNumText);
        leftNumText.setText(watcher.getMaxLength() + "");
        contentEdit.addTextChangedListener(watcher);

        // The default text is set as a hint, not as content; the field is still empty, so the
        // cursor goes to position 0.
        if (!CommonUtils.isEmptyString(defaultContent)) {
            contentEdit.setHint(defaultContent);
            contentEdit.setSelection(contentEdit.getText().toString().length());
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        super.onResume();
        MobclickAgent.onResume(this);
        String content = contentEdit.getText().toString() + "  ";
        // Uses the same padded, trimmed blank check as the send button, so an empty field never
        // resends.
        if (pendingShare && !QqAuthUtils.hasAnyBinding(activity)
                && !CommonUtils.isEmptyString(content.trim())) {
            shareContent(content);
        }
    }
}

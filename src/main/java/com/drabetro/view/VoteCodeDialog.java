/*
 * A dialog anchored at the bottom of the screen for entering a vote verification code. onCreate
 * inflates the layout with the activity from the three-argument constructor and shows a progress
 * bar. It then starts a VoteCodeFetchThread on this dialog and wires the confirm, refresh, cancel
 * and background taps to listener objects that also receive this dialog. The view fields are set
 * only in onCreate, so they stay null until the dialog is created.
 */
package com.drabetro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.CaptchaInfo;
import com.drabetro.stat.EventTracker;

/**
 * 投票验证码
 * 
 */
public class VoteCodeDialog extends Dialog {
    CaptchaInfo voteCode;
    public EditText codeInput;
    TextView hintText;
    WebView webView;
    public EventTracker voteInfo;
    int voteType;
    ProgressBar progressBar;
    Activity activity;

    Handler handler = new VoteCodeHandler(this);

    public VoteCodeDialog(Context context) {
        super(context);
    }

    public VoteCodeDialog(Activity context, EventTracker voteInfo, int type) {
        super(context, R.style.floating_dialog_style);

        activity = context;
        this.voteInfo = voteInfo;
        voteType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard and starts with the keyboard hidden, even
        // though the code field requests focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_vote_code, null);
        codeInput = (EditText) relativeLayout.findViewById(R.id.edittext_code);
        codeInput.requestFocus();

        webView = ((WebView) relativeLayout.findViewById(R.id.webview_code));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置webview自适应屏幕

        progressBar = ((ProgressBar) relativeLayout.findViewById(R.id.progress_vote_code));
        hintText = (TextView) relativeLayout.findViewById(R.id.text_code);

        // Shown before the fetch thread starts, so the bar is already visible when that thread
        // begins.
        progressBar.setVisibility(View.VISIBLE);

        VoteCodeFetchThread fetchThread = new VoteCodeFetchThread(this);
        fetchThread.start();

        relativeLayout.findViewById(R.id.dialog_btn_ok).setOnClickListener(new VoteCodeConfirmListener(this));
        relativeLayout.findViewById(R.id.dialog_btn_refresh).setOnClickListener(new VoteCodeRefreshListener(this));
        relativeLayout.findViewById(R.id.cancel).setOnClickListener(new VoteCodeCancelListener(this));
        
        relativeLayout.setOnClickListener(new VoteCodeDismissListener(this));

        // The content spans the screen width reported by DrabeTro and wraps its height; back
        // presses and taps outside cancel the dialog.
        this.setContentView(relativeLayout, new ViewGroup.LayoutParams(DrabeTro.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        // Anchored at the bottom, with the content behind it dimmed.
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 设置显示动画
        window.setWindowAnimations(R.style.floating_dialog_anim_style);
    }
}

/*
 * A clickable text span that opens its URL inside the app's DrabeTroWeiboLinkDetail screen, with a
 * fixed title and a transition. It draws the link underlined in a fixed colour.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drabetro.util.ShareUtils;

public class InternalLinkSpan extends ClickableSpan {
    private String url;
    private Activity activity;

    InternalLinkSpan(String anUrl, Activity anActivity) {
        url = anUrl;
        activity = anActivity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setClass(activity, DrabeTroWeiboLinkDetail.class);
        // The URL goes under the extra key spelled "vedioUrl", so any code reading it must use
        // that exact spelling.
        intent.putExtra("vedioUrl", url);
        intent.putExtra("title", "微博内部链接");
        activity.startActivity(intent);
        ShareUtils.applyTransition(activity, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Each channel is offset by 8, which gives argb(255, 54, 108, 142).
        ds.setColor(Color.argb(0xFF, 46 + 8, 100 + 8, 134 + 8));
        ds.setUnderlineText(true);
    }

}

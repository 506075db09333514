/*
 * Base row view for the CMS list items. It is a LinearLayout whose four bind methods have empty
 * bodies, so a subclass overrides only the ones it supports, and a call to any other bind does
 * nothing. It also holds one TextView, which subclasses register with setTextView during setup and
 * callers read back through getTextView.
 */
package com.drabetro.cmsview.second;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.model.ArticleSummary;
import com.drabetro.model.VideoItem;

public class CmsLinearLayout extends LinearLayout {

    public CmsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindItem(VideoItem item, boolean showTag, boolean showImage, boolean showTitle, boolean showDescription, boolean showTime) {

    }
    public void bindNewsItem(ArticleSummary item, boolean showTag) {
    	
    }
    public void bindMultiNewsItem(ArticleSummary item, boolean isImgTitle, int viewMode, boolean invert, boolean showNewsTag) {
    	
    }
    
    public void bindNewsItemDetail(ArticleSummary news, boolean showNewsTag, boolean showCommentNum, boolean showPublishTime, boolean showImg, boolean showDes) {
        
    }

    public CmsLinearLayout(Context context) {
        super(context);
    }

    public CmsLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Stays null until a subclass calls setTextView. It is package-private, so classes in this
     * package can also read it directly.
     */
    TextView textView;

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}

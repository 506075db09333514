/*
 * One tab of TabPageIndicator: a vertical layout holding an inflated title text and an underline
 * image. setTitle sizes the underline to the measured title text, and onMeasure shrinks the tab to
 * the indicator's maxTabWidth when it is wider.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.R;

class TabView extends LinearLayout {
	/**
	 * Page index set by addTab and returned by getIndex for TabClickListener.
	 */
	int index;
	final TabPageIndicator indicator;
	ImageView indicatorView;

	TextView titleView;

	public TabView(TabPageIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;
		setOrientation(LinearLayout.VERTICAL);
		final LayoutInflater mInflater = LayoutInflater.from(context);
		final View v = mInflater.inflate(R.layout.tabpageindicatoritem, null,
				true);
		titleView = (TextView) v
				.findViewById(R.id.tabpageindicatortitle);
		indicatorView = (ImageView) v
				.findViewById(R.id.tabpageindicatorline);
		addView(v);
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Only the icon resource is used, and it is drawn to the left of the title.
	 */
	public void setIcon(int iconResId, int screenZui, int startColor,
			int endColor) {
		titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// The underline width follows the title's drawn text width, truncated: text measuring 96.7
		// px gives a 96 px underline.
		float with = titleView.getPaint().measureText(title.toString());
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView
				.getLayoutParams();
		layoutParams.width = (int) with;
		indicatorView.setLayoutParams(layoutParams);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Remeasures at exactly maxTabWidth only when the tab is over the cap; a cap of -1 or 0
		// keeps the first measurement.
		if (indicator.maxTabWidth > 0
				&& getMeasuredWidth() > indicator.maxTabWidth) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth,
					MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}

/*
 * ImageView for the picture list rows: given the picture's own width and height, it takes the
 * width its parent offers and sets its height to keep the picture's aspect ratio, so a row is
 * sized before its image arrives. Without both sizes it measures as a plain ImageView.
 */
package com.drabetro.picture.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageWidth(int width) {
		this.imageWidth = width;
		requestLayout();
	}

	public void setImageHeight(int height) {
		this.imageHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0 && width > 0) {
			// A 400x300 picture in a 600 px wide row is given 450 px of height.
			int height = (int) ((long) width * imageHeight / imageWidth);
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

/*
 * Picture of one card on the wall. ImageLoaderThread hands it bitmaps from its own thread through
 * setMyImageBitmap, so the bitmap is kept in a field and drawn, stretched over the view, by onDraw
 * rather than set as the ImageView's drawable; setting null before recycling keeps a recycled bitmap
 * from being drawn. Without such a bitmap the view draws as a plain ImageView.
 */
package com.drabetro.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InfoImageView extends ImageView {

	private volatile Bitmap bmp;
	private final Rect dst = new Rect();
	private final Object drawLock = new Object();

	public InfoImageView(Context context) {
		super(context);
	}

	public InfoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Bitmap getBmp() {
		return bmp;
	}

	/**
	 * Safe from any thread: the view is redrawn on the UI thread.
	 */
	public void setMyImageBitmap(Bitmap bitmap) {
		synchronized (drawLock) {
			this.bmp = bitmap;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (drawLock) {
			Bitmap b = bmp;
			if (b != null && !b.isRecycled()) {
				dst.set(0, 0, getWidth(), getHeight());
				canvas.drawBitmap(b, null, dst, null);
			} else {
				super.onDraw(canvas);
			}
		}
	}
}

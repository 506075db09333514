/*
 * Splits the view's height into one equal slot per letter. onDraw centres each letter in its slot
 * and highlights selectedIndex. onTouchEvent maps the touch's y to a slot, notifies the listener
 * when the letter changes, and shades the background while the finger is down.
 */
package com.drabetro.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：竖排显示"#"和"A"到"Z"，手指按下或滑过某个字母时回调OnLetterSelectedListener
 */
public class BladeView extends View {

	public static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterSelectedListener onLetterSelectedListener;
	/**
	 * -1 means no letter is highlighted; it is reset whenever the touch ends.
	 */
	private int selectedIndex = -1;
	private final Paint paint = new Paint();

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnLetterSelectedListener listener) {
		this.onLetterSelectedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		float slot = (float) height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.reset();
			paint.setAntiAlias(true);
			// The text size is 80% of the slot height or of the view width, whichever is smaller.
			paint.setTextSize(Math.min(slot * 0.8f, width * 0.8f));
			if (i == selectedIndex) {
				paint.setColor(Color.rgb(10, 120, 255));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				paint.setColor(Color.DKGRAY);
			}
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 80% of the way down the slot. With a height of 540, each slot is
			// 20, so "A" (index 1) is drawn at y 36.
			float y = slot * i + slot * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 540 and y 100, 100 / 540 × 27 gives 5, which is "E". A finger dragged
		// outside the view yields an index below 0 or above 26, and the range check below rejects
		// it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.argb(0x40, 0, 0, 0));
			// Moving within the same letter fires the listener only once.
			if (index != selectedIndex && index >= 0 && index < LETTERS.length) {
				selectedIndex = index;
				if (onLetterSelectedListener != null) {
					onLetterSelectedListener.onLetterSelected(LETTERS[index]);
				}
				invalidate();
			}
			break;
		// Any other action, such as up or cancel, clears the shading and the highlight.
		default:
			setBackgroundColor(Color.TRANSPARENT);
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
}

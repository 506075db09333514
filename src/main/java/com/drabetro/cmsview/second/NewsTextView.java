/*
 * Text view that reserves room for an icon inside its text, either by padding the first line with
 * full-width spaces or by cutting the text to fit two lines. setTextWithImage stores a full-width
 * copy, works out how many spaces the icon needs and flags a redraw; onDraw then rewrites the text
 * once, while setContent shows text with no reservation.
 */
package com.drabetro.cmsview.second;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 解决文字和图标混排， 包括缩排
 */
public class NewsTextView extends TextView {
	
	public NewsTextView(Context context) {
		super(context);
	}
	
	public NewsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NewsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private String text;
	private boolean needsRedraw;
	private boolean insertSpaces;
	private int spaceCount;

    // 半角字符转为全角字符
    private String toFullWidth(String input) {
        if(input != null){
            char c[] = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == ' ') {
                    c[i] = '\u3000';    
                }else if (c[i] < '\177' && c[i] > ' ') {
                    c[i] = (char) (c[i] + 65248);
                }
            }
            return new String(c);
        }
        return null;
    }
	
	/**
	 * 设置文字，并按图标宽度预留空格
	 * @param text 文字内容
	 * @param needSpaces 是否在第一行末尾插入空格，否则截断为两行
	 * @param id 图标资源
	 */
	public void setTextWithImage(String text, boolean needSpaces, int id) {
		this.text = toFullWidth(text);
		setText(text);
		insertSpaces = needSpaces;
		Bitmap b = BitmapFactory.decodeResource(getResources(), id);
		// Icon width over text size, plus one unless zero: a 60 px icon at 40 px text gives 1.5,
		// then 2.5, cast to 2 spaces.
		float c = (float) b.getWidth() / getTextSize();
		c = (c == 0) ? c : c + 1;
		spaceCount = (int) c;
		needsRedraw = true;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (needsRedraw) {
			// The flag is cleared before setText redraws the view, so the insert or cut happens
			// once per setTextWithImage call.
			needsRedraw = false;
			String space = "";
			for (int i = 0; i < spaceCount; i++) {
				space += " ";
			}
			space = toFullWidth(space);
			int line = (int) (getWidth() / getTextSize());//每行可容纳的字数
			if (insertSpaces) {
				if (text.length() > line) {
					String head = text.substring(0, line);
					String tail = text.substring(line, text.length());
					text = head + space + tail;
				}
			} else {
				if (text.length() > line * 2 - 1 - spaceCount) {
					text = text.substring(0, line * 2 - spaceCount);
				}
			}
			setText(text);
		}
	}
	
	public void setContent(String text) {
		this.text = toFullWidth(text);
		spaceCount = 0;
		needsRedraw = false;
		setText(text);
	}
}

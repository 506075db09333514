/*
 * Draws a centered row of page dots and gives the current page's dot a different drawable.
 * configure or setTotalPage set the count and clamp the current page, and setCurrentPage redraws
 * only for a new, in-range page.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.android.R;

public class PageIndicatorView extends View {

    private int currentPage = -1; // 初始不选中任何点，切换到第1页时也会触发setCurrentPage
    private int totalPage = 0;
    private int dotWidth = 20;
    private int dotHeight = 20;
    private int dotSpacing = 3;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void configure(int totalPage, int dotWidth, int dotHeight, int dotSpacing) {

        this.totalPage = totalPage;
        // Clamping keeps the highlighted dot inside the new count; with zero pages currentPage
        // becomes -1 and nothing is highlighted. No redraw is requested here.
        if (currentPage >= this.totalPage) {
            currentPage = this.totalPage - 1;
        }

        this.dotSpacing = dotSpacing;
        this.dotHeight = dotHeight;
        this.dotWidth = dotWidth;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        Rect drawRect = new Rect();
        this.getDrawingRect(drawRect);

        int i = 0;

        int dotWidth = this.dotWidth;
        int dotHeight = this.dotHeight;
        int space = this.dotSpacing;
        // Example: a width of 200 and 5 dots of 20 with spacing 3 span 112, so drawing starts at
        // 44; a row wider than the view gives a negative start.
        int left = (drawRect.width() - (this.totalPage * dotWidth + (this.totalPage - 1) * space)) / 2;
        int top = (drawRect.height() - dotHeight) / 2;

        for (i = 0; i < this.totalPage; i++) {
            Rect dotRect = new Rect();
            int drawable = R.drawable.point_gray;
            if (i == this.currentPage) {
                drawable = R.drawable.point_white;
            }

            dotRect.left = left;
            dotRect.top = top;
            dotRect.right = dotRect.left + dotWidth;
            dotRect.bottom = dotRect.top + dotHeight;
            // Each dot's bitmap is decoded from resources and scaled into dotRect.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);
            canvas.drawBitmap(bitmap, null, dotRect, paint);
            left += (dotWidth + space);
        }
    }

    public void setCurrentPage(int page) {
       
        // Out-of-range pages and the page already shown are ignored, so neither causes a redraw.
        if (page >= 0 && page < this.totalPage && this.currentPage != page) {
            this.currentPage = page;
            this.invalidate();
        }
    }
    
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // Same clamping as in configure.
        if (this.currentPage >= this.totalPage) {
            this.currentPage = this.totalPage-1;
        }
    }
}

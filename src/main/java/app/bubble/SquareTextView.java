/*
 * A text view that is always measured as a square whose side is the larger of its natural width
 * and height. onMeasure stores the size difference, and draw shifts the content by half of it so
 * it stays centered.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public final class SquareTextView extends TextView {
    public int offsetX = 0;
    public int offsetY = 0;

    public SquareTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer halves of the padding. For example, width 40 and height 30 give a side of 40 and
        // offsetY 10, so the content moves down 5 pixels.
        canvas.translate(offsetX / 2, offsetY / 2);
        super.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        final int d = Math.max(w, h);
        // A square input (w == h) takes the else branch and gives both offsets zero.
        if (w > h) {
            offsetX = 0;
            offsetY = w - h;
        } else {
            offsetX = h - w;
            offsetY = 0;
        }
        setMeasuredDimension(d, d);
    }
}

/*
 * Draws a bubble in two layers: it paints the mask drawable, recolors it with the fill color, then
 * paints the shadow drawable on top. Both layers get the same bounds through either setBounds
 * overload, and padding is taken from the mask only.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.vperfumes.R;

import androidx.core.content.ContextCompat;

public final class BubbleDrawable extends Drawable {

    public final Drawable maskDrawable;
    public final Drawable shadowDrawable;
    /**
     * Opaque white by default. It is read on every draw, so a change shows the next time the
     * bubble is drawn.
     */
    public int fillColor = 0xffffffff;

    public BubbleDrawable(Context context) {
        maskDrawable = ContextCompat.getDrawable(context, R.drawable.amu_bubble_mask);
        shadowDrawable = ContextCompat.getDrawable(context, R.drawable.amu_bubble_shadow);
    }

    @Override public void draw(Canvas canvas) {
        maskDrawable.draw(canvas);
        // SRC_IN keeps each destination pixel's alpha and replaces its color, so every pixel
        // already on the canvas, mask included, takes the fill color. It runs before the shadow is
        // drawn so the shadow keeps its own colors.
        canvas.drawColor(fillColor, PorterDuff.Mode.SRC_IN);
        shadowDrawable.draw(canvas);
    }

    @Override public void setAlpha(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Forwards to both layers without calling super, so this drawable's own getBounds stays
        // unchanged.
        maskDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        maskDrawable.setBounds(bounds);
        shadowDrawable.setBounds(bounds);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override public int getOpacity() {
        // Reported as translucent because the bubble has transparent areas around its shape.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return maskDrawable.getPadding(padding);
    }
}

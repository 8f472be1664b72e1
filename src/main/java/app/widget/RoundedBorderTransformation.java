/*
 * Redraws a bitmap with rounded corners and a border: it masks the source into a new same-size
 * ARGB_8888 bitmap, then strokes an outline over it. Corner radius and stroke width are the given
 * radius scaled by BorderStyle's ratios, so without a style both are 0 and the stroke color is
 * transparent.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.security.MessageDigest;

import inapp.BorderStyle;
import bitmappool.BitmapPool;
import transformation.BitmapTransformation;
import app.util.Utils;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedBorderTransformation extends BitmapTransformation {

    public final BorderStyle borderStyle;

    public final float radius;

    public RoundedBorderTransformation(final BorderStyle borderStyle, final float f) {
        this.borderStyle = borderStyle;
        this.radius = f;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
    }

    @Override
    public final Bitmap transform(final BitmapPool bitmapPool, Bitmap scaledBitmap, final int i, final int i2) {
        Intrinsics.checkNotNullParameter(bitmapPool, "pool");
        Intrinsics.checkNotNullParameter(scaledBitmap, "bitmap");
        final Bitmap bitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        final Canvas canvas = new Canvas(bitmap);
        final BorderStyle borderStyle = this.borderStyle;
        double radiusRatio;
        if (borderStyle != null) {
            radiusRatio = borderStyle.radiusRatio;
        }
        else {
            radiusRatio = 0.0;
        }
        // Example: radius 20 with radiusRatio 0.5 and widthRatio 0.1 gives a corner radius of 10
        // and a stroke width of 2.
        final double d = radiusRatio * radius;
        double widthRatio;
        if (borderStyle != null) {
            widthRatio = borderStyle.widthRatio;
        }
        else {
            widthRatio = 0.0;
        }
        final double d2 = widthRatio * radius;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        // Clear to transparent, then fill the rounded rectangle in opaque white (-1) to serve as
        // the mask.
        canvas.drawARGB(0, 0, 0, 0);
        final float f = (float) d;
        canvas.drawRoundRect(rectF, f, f, paint);
        // SRC_IN keeps source pixels only where the mask was drawn, clipping the image to the
        // rounded shape; it must come after the mask fill.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaledBitmap, rect, rect, paint);
        int i3;
        // A missing style or color leaves color 0, fully transparent, so the stroke below shows
        // nothing.
        if ((borderStyle != null ? borderStyle.color : null) != null) {
            i3 = Utils.toColorInt(borderStyle.color);
        }
        else {
            i3 = 0;
        }
        paint.setColor(i3);
        // The stroke reuses the same rect and corner radius, so it is centred on the image edge
        // and half its width falls outside the bitmap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) d2);
        canvas.drawRoundRect(rectF, f, f, paint);
        return bitmap;
    }
}

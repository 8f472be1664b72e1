/*
 * Renders RoundedBorderTransformation over a solid blue 100 by 100 bitmap and samples pixels at
 * the edge and in the centre. Native graphics mode makes the drawing produce real pixels.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import inapp.BorderStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedBorderTransformationTest {

    @Test
    public void drawsTheBorderColourAtTheEdgeAndKeepsTheImageInside() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // no corner rounding, a 10 px stroke (0.1 * 100), of which 5 px lie inside the bitmap
        RoundedBorderTransformation transformation =
                new RoundedBorderTransformation(new BorderStyle("#FF0000", 0.0, 0.1), 100f);
        // The callback passed first does nothing with the bitmap it receives.
        Bitmap out = transformation.transform(bitmap -> { }, source, 100, 100);
        // x=1 lies in the 5 px band inside the left edge, and (50,98) lies in the band along the
        // bottom edge.
        assertEquals(Color.RED, out.getPixel(1, 50));
        assertEquals(Color.RED, out.getPixel(50, 98));
        // The centre keeps the source colour.
        assertEquals(Color.BLUE, out.getPixel(50, 50));
    }
}

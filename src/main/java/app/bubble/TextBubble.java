/*
 * Renders a string as a bitmap shaped like a speech bubble. The constructor inflates the bubble
 * layout, takes the root's first child as the RotationLayout, finds the text view inside it, and
 * applies a white BubbleDrawable as background with matching padding. makeIcon then sets the text,
 * measures, lays out and draws the whole root off screen into a new bitmap.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;
import com.vperfumes.R;

public final class TextBubble {

    public final ViewGroup bubbleRoot;
    public final Context context;
    public final RotationLayout rotationLayout;
    public TextView textView;

    public TextBubble(Context context) {
        this.context = context;

        BubbleDrawable bubbleDrawable = new BubbleDrawable(context);

        bubbleRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);
        // Casts the first child, so the layout's first child must be a RotationLayout or a
        // ClassCastException is thrown.
        rotationLayout = (RotationLayout) bubbleRoot.getChildAt(0);
        textView = rotationLayout.findViewById(R.id.amu_text);
        bubbleDrawable.fillColor = 0xffffffff;
        applyBackground(bubbleDrawable);

        if (textView != null) {
            textView.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark);
        }
    }

    /**
     * Copies the drawable's padding onto the root so the content sits inside the bubble shape; for
     * a BubbleDrawable this padding comes from its mask. A null background resets the padding to
     * zero.
     */
    public void applyBackground(Drawable bubbleDrawable) {
        bubbleRoot.setBackgroundDrawable(bubbleDrawable);
        if (bubbleDrawable != null) {
            Rect paddingRect = new Rect();
            bubbleDrawable.getPadding(paddingRect);
            bubbleRoot.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        } else {
            bubbleRoot.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Draws the text in the bubble into a bitmap of the bubble's measured size.
     */
    public Bitmap makeIcon(String text) {
        // If the layout has no text view, the bubble is drawn empty.
        if (textView != null) {
            textView.setText(text);
        }
        // UNSPECIFIED with size 0 lets the root take its natural size in both directions.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleRoot.measure(spec, spec);
        int width = bubbleRoot.getMeasuredWidth();
        int height = bubbleRoot.getMeasuredHeight();
        // Layout must run before draw so the children have positions; measuring alone leaves them
        // unplaced.
        bubbleRoot.layout(0, 0, width, height);
        // Bitmap.createBitmap rejects a zero width or height, so a root that measures to nothing
        // makes this call throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bubbleRoot.draw(new Canvas(bitmap));
        return bitmap;
    }
}

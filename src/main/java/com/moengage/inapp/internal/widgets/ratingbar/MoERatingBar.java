package com.moengage.inapp.internal.widgets.ratingbar;

import android.content.Context;
import android.content.res.ColorStateList;

/** The plain rating bar: stars in one colour. */
public final class MoERatingBar extends BaseRatingBar {

    public MoERatingBar(Context context) {
        super(context);
    }

    /** Fills the stars up to the rating with the colour. */
    public final void setColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}

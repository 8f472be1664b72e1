package com.moengage.inapp.internal.widgets.ratingbar;

import android.content.Context;
import android.widget.RatingBar;

/** The rating bar an in-app rating widget shows; the plain and the custom-icon bars build on it. */
public class BaseRatingBar extends RatingBar {

    public BaseRatingBar(Context context) {
        super(context);
    }
}

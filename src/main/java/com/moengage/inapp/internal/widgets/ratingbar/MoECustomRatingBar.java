package com.moengage.inapp.internal.widgets.ratingbar;

import android.content.Context;

import java.util.Map;

import types.RatingIcon;

/** The rating bar with an icon per rating value, drawn in the given shape. */
public final class MoECustomRatingBar extends BaseRatingBar {

    public final String tag = "InApp_9.1.1_MoECustomRatingBar";

    public final RatingIcon ratingIcon;

    /** Keyed by rating value. */
    public Map ratingIcons;

    public MoECustomRatingBar(Context context, RatingIcon ratingIcon) {
        super(context);
        this.ratingIcon = ratingIcon;
    }

    public final void setRatingIcons(Map ratingIcons) {
        this.ratingIcons = ratingIcons;
    }

    /** Log text for the bar's current rating. */
    public static String c(MoECustomRatingBar bar) {
        return bar.tag + " rating: " + bar.getRating();
    }
}

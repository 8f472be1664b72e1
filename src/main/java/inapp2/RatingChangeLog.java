/*
 * Supplies RatingWidget listener log text about one rating value, with the widget's tag first.
 */
package inapp2;

import functions.MessageSupplier;

public final class RatingChangeLog implements MessageSupplier {

    public final int index;
    public final float rating;
    public final RatingWidget owner;

    public RatingChangeLog(RatingWidget ratingWidget, float rating, int index) {
        this.index = index;
        this.owner = ratingWidget;
        this.rating = rating;
    }

    @Override
    public final Object invoke() {

        float rating = this.rating;
        RatingWidget ratingWidget = this.owner;
        // Index 0 reports a changed rating; any other index reports that no icon was found for
        // that rating.
        switch (this.index) {
            case 0:
                return ratingWidget.tag + " setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: " + rating;
            default:
                return ratingWidget.tag + " setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating " + rating;
        }
    }
}

/*
 * Supplies fixed log messages for RatingWidget's rating-bar listener setup and its action
 * handling. Each is the widget's tag followed by text chosen by the construction index.
 */
package inapp2;

import functions.MessageSupplier;

import text.StringUtils;

public final class RatingBarListenerLog implements MessageSupplier {
    public final int type;
    public final RatingWidget owner;

    public RatingBarListenerLog(RatingWidget ratingWidget, int i) {
        this.type = i;
        this.owner = ratingWidget;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        RatingWidget ratingWidget = this.owner;
        // 0 and 1 mark the start and end of listener setup, 2 a missing rating-change action and 3
        // a null activity in addAction. Any other index repeats the setup text with a leading
        // space.
        switch (i) {
            case 0:
                return StringUtils.appendText(new StringBuilder(), ratingWidget.tag, " setOnCustomRatingBarChangeListener() : ");
            case 1:
                return StringUtils.appendText(new StringBuilder(), ratingWidget.tag, " setOnCustomRatingBarChangeListener() : completed");
            case 2:
                return StringUtils.appendText(new StringBuilder(), ratingWidget.tag, " setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null.");
            case 3:
                return StringUtils.appendText(new StringBuilder(), ratingWidget.tag, " addAction() : Activity is null, Returning");
            default:
                return StringUtils.appendText(new StringBuilder(" "), ratingWidget.tag, " setOnCustomRatingBarChangeListener() : ");
        }
    }
}

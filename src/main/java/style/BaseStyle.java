package style;

import android.content.Context;

import tasks.InAppInstanceProvider;

import ui.StyleSpec;

/**
 * Common base for element styles. backgroundColor may be null, since ImageStyle passes null.
 */
public abstract class BaseStyle {

    public String backgroundColor;

    public BaseStyle(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public abstract InAppInstanceProvider createView(Context context);

    public abstract StyleSpec toTextStyle();

    public String getBackgroundColor() {
        return backgroundColor;
    }
}

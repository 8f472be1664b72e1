package suggestedevents;

/** A click on a button of a screen whose text is to be classified as an app event. */
public class ButtonTextHandler {
    public final String screenName;

    public ButtonTextHandler(String screenName) {
        this.screenName = screenName;
    }
}

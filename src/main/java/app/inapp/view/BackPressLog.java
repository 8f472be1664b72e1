/*
 * Supplies back-press log text for the HTML in-app engine, choosing among three messages by the
 * variant stored at construction. Each message starts with the engine's tag. KeyListener2 uses
 * variant 1 on a back press and variant 2 when key handling throws, and the engine logs variant 0
 * after posting its HTML task.
 */
package app.inapp.view;

import functions.MessageSupplier;
public final class BackPressLog implements MessageSupplier {
    public final int variant;
    public final HtmlInAppViewEngine engine;

    public BackPressLog(HtmlInAppViewEngine engine, int variant) {
        this.variant = variant;
        this.engine = engine;
    }

    /**
     * Any variant other than 0 or 1 yields the onKey message, so 2 and any larger or negative
     * value read the same.
     */
    @Override
    public final Object invoke() {
        StringBuilder privateField;
        int i = this.variant;
        HtmlInAppViewEngine htmlInAppViewEngine = this.engine;
        switch (i) {
            case 0:
                privateField = new StringBuilder();
                privateField.append(htmlInAppViewEngine.tag);
                privateField.append(" handleBackPress() : ");
                return privateField.toString();
            case 1:
                privateField = new StringBuilder();
                privateField.append(htmlInAppViewEngine.tag);
                privateField.append(" handleBackPress() : on back button pressed");
                return privateField.toString();
            default:
                privateField = new StringBuilder();
                privateField.append(htmlInAppViewEngine.tag);
                privateField.append(" handleBackPress(): onKey() : ");
                return privateField.toString();
        }
    }
}

/*
 * Supplies log messages for the in-app view engine's creation, asset download and web-view setup.
 * Each message is selected by a variant fixed at construction and starts with the engine's log
 * tag. The text is built from the engine's fields each time invoke runs.
 */
package app.inapp.view;

import functions.MessageSupplier;
public final class InAppLog implements MessageSupplier {
    public final int variant;
    /**
     * Reads logTag, payload, deviceDimensions and statusBarHeight from this engine, never writes
     * them.
     */
    public final InAppViewEngine engine;

    public InAppLog(InAppViewEngine inAppViewEngine, int variant) {
        this.variant = variant;
        this.engine = inAppViewEngine;
    }

    /**
     * Variant 0 appends the campaign id. Variant 1 appends the device dimensions and the status
     * bar height, so a height of 48 ends the text with ", status bar height: 48". Variants 2 to 4
     * are fixed texts, and every other value falls to the default, which holds only the tag and "
     * createWebView() : ".
     */
    @Override
    public final Object invoke() {
        StringBuilder stringBuilder;
        int i = this.variant;
        String str;
        InAppViewEngine inAppViewEngine = this.engine;
        switch (i) {
            case 0:
                str = inAppViewEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createInApp() : Will try to create in-app view for campaign-id: ");
                stringBuilder.append(inAppViewEngine.payload.campaignId);
                return stringBuilder.toString();
            case 1:
                str = inAppViewEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createInApp() : Device Dimensions: ");
                stringBuilder.append(inAppViewEngine.deviceDimensions);
                stringBuilder.append(", status bar height: ");
                stringBuilder.append(inAppViewEngine.statusBarHeight);
                return stringBuilder.toString();
            case 2:
                str = inAppViewEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" downloadAssets() : No assets to download.");
                return stringBuilder.toString();
            case 3:
                str = inAppViewEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" downloadAssets() : Assets download failed, cannot show inapp.");
                return stringBuilder.toString();
            case 4:
                str = inAppViewEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" setUpWebView() : will create web view.");
                return stringBuilder.toString();
            default:
                str = inAppViewEngine.logTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createWebView() : ");
                return stringBuilder.toString();
        }
    }
}

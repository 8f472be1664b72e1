/*
 * Supplies log messages for the container-margin step of any BaseViewEngine, keyed by a variant.
 * HtmlInAppViewEngine.createInAppView uses all four. It logs the metadata first, then the portrait
 * skip or the missing-activity case, and the failure message when margin setup throws.
 */
package app.inapp.view;

import functions.MessageSupplier;
public final class ContainerMarginLog implements MessageSupplier {
    public final int variant;
    public final BaseViewEngine view;

    public ContainerMarginLog(BaseViewEngine view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    /**
     * Variant 0 appends the engine's viewCreationMeta through its toString, and variants 1 and 2
     * are fixed texts. The default is used with variant 3 when margin setup fails and holds only
     * the tag and method name, since the caller passes the caught throwable alongside it.
     */
    @Override
    public final Object invoke() {
        StringBuilder privateField;
        int i = this.variant;
        BaseViewEngine baseViewEngine = this.view;
        switch (i) {
            case 0:
                privateField = new StringBuilder();
                privateField.append(baseViewEngine.tag);
                privateField.append(" setContainerMargin(): ViewCreationMeta : ");
                privateField.append(baseViewEngine.viewCreationMeta);
                return privateField.toString();
            case 1:
                privateField = new StringBuilder();
                privateField.append(baseViewEngine.tag);
                privateField.append(" setContainerMargin(): Setting Margin not required in Portrait Mode");
                return privateField.toString();
            case 2:
                privateField = new StringBuilder();
                privateField.append(baseViewEngine.tag);
                privateField.append(" setContainerMargin() : Activity is null, returning");
                return privateField.toString();
            default:
                privateField = new StringBuilder();
                privateField.append(baseViewEngine.tag);
                privateField.append(" setContainerMargin(): ");
                return privateField.toString();
        }
    }
}

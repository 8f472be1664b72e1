/*
 * Supplies margin and container log messages for the widget view engine. Each message starts with
 * the engine's widgetTag, and three of the four variants append its viewCreationMeta.
 */
package app.inapp.view;

import functions.MessageSupplier;
public final class WidgetMetaLog implements MessageSupplier {
    public final int variant;
    public final WidgetViewEngine widgetBuilder;

    public WidgetMetaLog(WidgetViewEngine widgetViewEngine, int variant) {
        this.variant = variant;
        this.widgetBuilder = widgetViewEngine;
    }

    /**
     * Variants 0, 1 and 2 append viewCreationMeta through append(Object), so a null value prints
     * as "null". Variants 2 and 3 carry the same setContainerMargin() texts as ContainerMarginLog,
     * but here the prefix is the widget engine's widgetTag. Any value outside 0 to 2 selects the
     * default, which carries no metadata.
     */
    @Override
    public final Object invoke() {
        int i = this.variant;
        String str;
        StringBuilder stringBuilder;
        WidgetViewEngine widgetViewEngine = this.widgetBuilder;
        switch (i) {
            case 0:
                str = widgetViewEngine.widgetTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: ");
                stringBuilder.append(widgetViewEngine.viewCreationMeta);
                return stringBuilder.toString();
            case 1:
                str = widgetViewEngine.widgetTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" createPrimaryContainer(): ");
                stringBuilder.append(widgetViewEngine.viewCreationMeta);
                return stringBuilder.toString();
            case 2:
                str = widgetViewEngine.widgetTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" setContainerMargin(): ViewCreationMeta : ");
                stringBuilder.append(widgetViewEngine.viewCreationMeta);
                return stringBuilder.toString();
            default:
                str = widgetViewEngine.widgetTag;
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(" setContainerMargin(): ");
                return stringBuilder.toString();
        }
    }
}

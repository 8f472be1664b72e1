package mh

/** Describes the widgets a campaign's view is made of. */
class WidgetSpec {
    @JvmField val tag = "InApp_9.1.1_WidgetSpec"
}

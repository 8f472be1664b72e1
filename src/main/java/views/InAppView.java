/*
 * Holds a static counter and the in-app view's log tag.
 */
package views;

public final class InAppView {

    public static int count;

    public final String tag = "InApp_9.1.1_InAppView";
}

/*
 * A GIF widget class whose only member is its fixed log tag.
 */
package inapp2;

public final class GifWidget {

    public final String tag = "InApp_9.1.1_GifWidget";
}

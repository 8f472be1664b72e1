/*
 * Immutable media of an inbox message: its media type, its URL and its accessibility data.
 */
package inbox;

import accessibility.AccessibilityData;

import types.MediaType;

public final class MediaContent {
    public final MediaType mediaType;
    public final String url;
    public final AccessibilityData accessibilityData;

    public MediaContent(MediaType mediaType, String url, AccessibilityData accessibilityData) {
        this.mediaType = mediaType;
        this.url = url;
        this.accessibilityData = accessibilityData;
    }
}

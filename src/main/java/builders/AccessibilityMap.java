package builders;

import java.util.LinkedHashMap;

/**
 * A map being built up in insertion order before it is copied.
 */
public final class AccessibilityMap extends LinkedHashMap {
}

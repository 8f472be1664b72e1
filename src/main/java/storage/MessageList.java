/*
 * Exposes one mutable, initially empty ArrayList directly as items.
 */
package storage;

import java.util.ArrayList;

public final class MessageList {
    public final ArrayList items = new ArrayList();
}

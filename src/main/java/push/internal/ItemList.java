/*
 * One raw list held in a static field and shared by every user of this class.
 */
package push.internal;

import java.util.ArrayList;

public abstract class ItemList {
    public static final ArrayList items = new ArrayList();
}

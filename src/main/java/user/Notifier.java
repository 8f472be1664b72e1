package user;

import java.util.LinkedHashMap;

/**
 * The listeners of user events, by app id.
 */
public final class Notifier {

    public static final LinkedHashMap listeners = new LinkedHashMap();
}

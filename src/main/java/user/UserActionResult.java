/*
 * Base for results of user actions, holding an enabled flag and event attributes, both fixed at
 * construction.
 */
package user;

import app.datamap.EventAttributes;

public abstract class UserActionResult {

    public final EventAttributes attributes;
    public final boolean isEnabled;

    public UserActionResult(boolean isEnabled, EventAttributes attributes) {
        this.isEnabled = isEnabled;
        this.attributes = attributes;
    }

}

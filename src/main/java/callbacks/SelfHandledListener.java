package callbacks;

import app.push.listener.PushListener;

/**
 * What the app hands to InAppHelper.getSelfHandledInApp: it gets the self-handled campaign, or
 * null when there is none.
 */
public interface SelfHandledListener extends PushListener {
}

/*
 * Supplies log lines for the push display checks when invoke runs, appending fixed text to the
 * handler's tag with a StringBuilder.
 */
package app.notification2;

import functions.MessageSupplier;
import inapp.PushToInAppHandler;

public final class PushDisplayLogMessage implements MessageSupplier {
  public final int index;
  public final PushToInAppHandler sdkInstance;

  public Object invoke() {
    // Index 0 is the current-state check and 1 an invalid payload; every other index reports
    // missing display metadata from hasMinimumDisplayCriteriaMet().
    switch (this.index) {
      case 0:
        return new StringBuilder().append(this.sdkInstance.tag).append(" canShowPushNotificationInCurrentState() : Check if notification can be shown in current state.").toString();
      case 1:
        return new StringBuilder().append(this.sdkInstance.tag).append(" hasMinimumDisplayCriteriaMet() : Not a valid payload.").toString();
    } 
    return new StringBuilder().append(this.sdkInstance.tag).append(" hasMinimumDisplayCriteriaMet() : required meta to display push is missing").toString();
  }

  public PushDisplayLogMessage(PushToInAppHandler sdkInstance, int index) {
    this.index = index;
    this.sdkInstance = sdkInstance;
  }
}

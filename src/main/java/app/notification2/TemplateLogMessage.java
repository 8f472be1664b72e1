/*
 * Builds log lines reporting the boolean outcome of a template or dismissal check, each prefixed
 * with the handler's tag and ending with true or false.
 */
package app.notification2;

import functions.MessageSupplier;
import inapp.PushToInAppHandler;

public final class TemplateLogMessage implements MessageSupplier {
  public final int index;
  public final PushToInAppHandler sdkInstance;
  public final boolean result;

  public Object invoke() {
    // Index 0 is template support, 1 update required and 2 persistence; any other index reports
    // whether the previous campaign should be dismissed.
    switch (this.index) {
      case 0:
        return new StringBuilder().append(this.sdkInstance.tag).append(" isTemplateSupported() : isTemplateSupported? ").append(this.result).toString();
      case 1:
        return new StringBuilder().append(this.sdkInstance.tag).append(" isTemplateUpdateRequired() : is template update required? ").append(this.result).toString();
      case 2:
        return new StringBuilder().append(this.sdkInstance.tag).append(" shouldMakeNotificationPersistent() : should make notification persistent? ").append(this.result).toString();
    } 
    return new StringBuilder().append(this.sdkInstance.tag).append(" shouldDismissPreviousCampaign() : should previous campaign be dismissed? ").append(this.result).toString();
  }

  /**
   * The boolean is captured at construction, so the logged value is the decision as made then,
   * even if invoke runs later.
   */
  public TemplateLogMessage(PushToInAppHandler sdkInstance, boolean result, int index) {
    this.index = index;
    this.sdkInstance = sdkInstance;
    this.result = result;
  }
}

/*
 * Supplies log text for the displayer's in-app selection paths: triggered, session-change, general
 * and nudge campaigns, the suitable-campaign lookup and self-handled retrieval. Each invoke() call
 * hands a fresh StringBuilder, the owner's tag and one fixed suffix chosen by caseIndex to
 * StringUtils.concat, so no text is kept between calls. Indices are grouped by the method named in
 * the text: 0–7 triggered, 8–14 session change, 15–19 general, 20–25 nudges, 26 suitable lookup,
 * and 27 onward self-handled.
 */
package inapp;

import functions.MessageSupplier;
import text.StringUtils;

public final class TriggeredInAppMessageSupplier implements MessageSupplier {
    // Selects which log message invoke() builds.
    public final int caseIndex;
    /**
     * Only its tag is read, once per invoke() call.
     */
    public final InAppDisplayer owner;

    /**
     * Keeps owner by reference, so invoke() reads the tag as it is when the message is built, not
     * when the supplier is created.
     */
    public TriggeredInAppMessageSupplier(InAppDisplayer owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Only indices 0 to 28 have their own case. Index 29 and every value outside that range,
        // negative ones included, produce the getSelfHandledInApp() delayed-campaign message.
        switch (this.caseIndex) {
            case 0:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : Can't show InApp");
            case 1:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : No suitable campaign found.");
            case 2:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : Event can't be null for triggered InApp.");
            case 3:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : Campaign payload is null");
            case 4:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : Delayed campaign, scheduling campaign");
            case 5:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : Self handled campaign, will try to notify listener");
            case 6:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : Will build in-app.");
            // Cases 7, 14, 19, 20 and 25 pass only the method name and a trailing " : " after the
            // tag, with no further wording.
            case 7:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showTriggeredInApp() : ");
            case 8:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : Will try to show session change inapp");
            case 9:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : No suitable campaign found");
            case 10:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : Campaign payload empty");
            case 11:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : Delayed campaign, scheduling campaign");
            case 12:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : Self handled campaign, will try to notify listener");
            case 13:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : Will build in-app.");
            case 14:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showSessionChangeInApp() : ");
            // The general group has no self-handled entry, unlike the triggered group (5) and the
            // session-change group (12).
            case 15:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showGeneralInApp() : Will try to show general inapp");
            case 16:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showGeneralInApp() : No suitable campaign found");
            case 17:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showGeneralInApp() : Campaign payload empty");
            case 18:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showGeneralInApp() : Delayed campaign, scheduling campaign");
            case 19:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showGeneralInApp() : ");
            // Cases 20 and 25 pass identical suffixes, so the text alone cannot show which of the
            // two indices was used.
            case 20:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showNudgeInApp() : ");
            case 21:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showNudgeInApp() : No Non-intrusive nudges to process");
            case 22:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showNudgeInApp() : filtering nudges start");
            case 23:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showNudgeInApp() : filteredCampaignList is empty, cannot process further.");
            case 24:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showNudgeInApp() : filtering nudges end");
            case 25:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " showNudgeInApp() : ");
            // Index 26 is the only getSuitableInApp() message. Indices 27 and 28 begin the
            // self-handled group, which the default case completes.
            case 26:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " getSuitableInApp() : Not active campaigns passed, no suitable campaign.");
            case 27:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " getSelfHandledInApp() : Will try to get self handled inapp");
            case 28:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " getSelfHandledInApp() : Payload null");
            default:
                return StringUtils.concat(new StringBuilder(), this.owner.tag, " getSelfHandledInApp() : Delayed campaign, scheduling campaign");
        }
    }
}

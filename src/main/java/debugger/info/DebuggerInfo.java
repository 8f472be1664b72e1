/*
 * Immutable value holder describing a debug session: ten fields set once by the constructor, with
 * equals, hashCode and toString built over all of them in declaration order. subject and
 * debuggerStatus may be null, while the eight String fields after them are rejected when null,
 * which lets hashCode call timeZone.hashCode() without a null check.
 */
package debugger.info;

import kotlin.jvm.internal.Intrinsics;

import status.DebuggerState;

import text.StringUtils;


public final class DebuggerInfo {
    /**
     * Nullable: the constructor does not check it, and hashCode counts a null as 0.
     */
    public final String subject;
    /**
     * Nullable as well; equals compares it by reference rather than through equals.
     */
    public final DebuggerState debuggerStatus;
    public final String logLevel;
    public final String startTime;
    public final String endTime;
    public final String workspaceId;
    public final String environment;
    public final String deviceId;
    public final String uniqueId;
    public final String timeZone;

    public DebuggerInfo(String subject, DebuggerState debuggerStatus, String logLevel, String startTime, String endTime, String workspaceId, String environment, String deviceId, String uniqueId, String timeZone) {
        // Each check throws at once, naming the parameter, before any field is assigned, so a null
        // String argument never yields a partly built object.
        Intrinsics.checkNotNullParameter(logLevel,
                "logLevel");
        Intrinsics.checkNotNullParameter(startTime,
                "startTime");
        Intrinsics.checkNotNullParameter(endTime,
                "endTime");
        Intrinsics.checkNotNullParameter(workspaceId,
                "workspaceId");
        Intrinsics.checkNotNullParameter(environment,
                "environment");
        Intrinsics.checkNotNullParameter(deviceId,
                "deviceId");
        Intrinsics.checkNotNullParameter(uniqueId,
                "uniqueId");
        Intrinsics.checkNotNullParameter(timeZone,
                "timeZone");

        this.subject = subject;
        this.debuggerStatus = debuggerStatus;
        this.logLevel = logLevel;
        this.startTime = startTime;
        this.endTime = endTime;
        this.workspaceId = workspaceId;
        this.environment = environment;
        this.deviceId = deviceId;
        this.uniqueId = uniqueId;
        this.timeZone = timeZone;
    }

    @Override
    public final boolean equals(Object o) {
        // Same-reference shortcut; otherwise fields are compared one by one and the method returns
        // false at the first difference.
        if (this == o) {
            return true;
        }
        if (!(o instanceof DebuggerInfo)) {
            return false;
        }
        DebuggerInfo debuggerInfo =
                (DebuggerInfo) o;
        // Intrinsics.areEqual is null-safe, so two null subjects count as equal.
        if (!Intrinsics.areEqual(this.subject,
                debuggerInfo.subject)) {
            return false;
        }
        if (this.debuggerStatus != debuggerInfo.debuggerStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logLevel,
                debuggerInfo.logLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime,
                debuggerInfo.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime,
                debuggerInfo.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workspaceId,
                debuggerInfo.workspaceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.environment,
                debuggerInfo.environment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId,
                debuggerInfo.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uniqueId,
                debuggerInfo.uniqueId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone,
                debuggerInfo.timeZone)) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        // Example: with subject and debuggerStatus both null, hashCode and hashCode2 are both 0,
        // and the String fields alone decide the result.
        int hashCode =
                (this.subject == null ? 0 : this.subject.hashCode()) *
                        31;
        int hashCode2 =
                ((this.debuggerStatus == null ? 0 : this.debuggerStatus.hashCode()) +
                        hashCode)
                        * 31;
        // The running value is passed to StringUtils.hashStep together with each String field and
        // 31, innermost first from logLevel out to uniqueId, and then timeZone's hash is added.
        // Reordering these calls changes every hash, so keep the field set the same as the one
        // equals compares.
        return this.timeZone.hashCode() + StringUtils.hashStep(this.uniqueId,
                StringUtils.hashStep(this.deviceId,
                        StringUtils.hashStep(this.environment,
                                StringUtils.hashStep(this.workspaceId,
                                        StringUtils.hashStep(this.endTime,
                                                StringUtils.hashStep(this.startTime,
                                                        StringUtils.hashStep(this.logLevel,
                                                                hashCode2, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder StringBuilder =
                new StringBuilder();
        // A null subject or debuggerStatus prints as the text null, because
        // StringBuilder.append(Object) renders null that way.
        StringBuilder.append("DebuggerInfo(subject=");
        StringBuilder.append(this.subject);
        StringBuilder.append(", debuggerStatus=");
        StringBuilder.append(this.debuggerStatus);
        StringBuilder.append(", logLevel=");
        StringBuilder.append(this.logLevel);
        StringBuilder.append(", startTime=");
        StringBuilder.append(this.startTime);
        StringBuilder.append(", endTime=");
        StringBuilder.append(this.endTime);
        StringBuilder.append(", workspaceId=");
        StringBuilder.append(this.workspaceId);
        StringBuilder.append(", environment=");
        StringBuilder.append(this.environment);
        StringBuilder.append(", deviceId=");
        StringBuilder.append(this.deviceId);
        StringBuilder.append(", uniqueId=");
        StringBuilder.append(this.uniqueId);
        StringBuilder.append(", timeZone=");
        // StringUtils.appendAndClose receives the builder, timeZone and ')' to finish the text in
        // the DebuggerInfo(field=value, ...) form.
        return StringUtils.appendAndClose(StringBuilder, this.timeZone,
                ')');
    }
}

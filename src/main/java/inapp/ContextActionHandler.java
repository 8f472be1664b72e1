/*
 * Adapts InAppController's app lifecycle handlers to a one-argument function. invoke() casts its
 * argument to an Android Context, rejects null, passes it to onAppStart or onAppOpen according to
 * caseIndex, and returns Unit.
 */
package inapp;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ContextActionHandler implements Function1 {
    // Selects which owner callback invoke() runs.
    public final int caseIndex;
    public final InAppController owner;

    public ContextActionHandler(InAppController owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Indices 0 and 2 both run onAppStart, while 1 and every other value run onAppOpen. A
        // non-Context argument fails the cast with a ClassCastException before any callback runs,
        // and null fails the Kotlin not-null check.
        switch (this.caseIndex) {
            case 0:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                this.owner.onAppStart(context);
                return unit;
            case 1:
                Context context2 = (Context) obj;
                Intrinsics.checkNotNullParameter(context2, "it");
                this.owner.onAppOpen(context2);
                return unit;
            case 2:
                Context context3 = (Context) obj;
                Intrinsics.checkNotNullParameter(context3, "it");
                this.owner.onAppStart(context3);
                return unit;
            default:
                Context context4 = (Context) obj;
                Intrinsics.checkNotNullParameter(context4, "it");
                this.owner.onAppOpen(context4);
                return unit;
        }
    }
}

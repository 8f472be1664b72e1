/*
 * Holds a card count tagged with an int type, plus the account metadata that the constructor
 * passes to BaseHolder. type affects only the label toString prints: 0 prints as NewCardCountData,
 * and 1 and every other value print as UnClickedCountData.
 */
package cards;

import base.BaseHolder;

import app.tasks3.MoEventRecorder;

public final class CardCountData extends BaseHolder {
    public final long count;
    public final int type;

    public CardCountData(MoEventRecorder accountMeta, long count, int type) {
        super(accountMeta);
        this.type = type;
        this.count = count;
    }

    public final String toString() {
        int type = this.type;
        long count = this.count;
        // The cast assumes payload holds the MoEventRecorder passed to the constructor.
        Object accountMeta = this.payload;
        switch (type) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder("NewCardCountData(accountMeta=");
                stringBuilder.append((MoEventRecorder) accountMeta);
                stringBuilder.append(", count=");
                stringBuilder.append(count);
                stringBuilder.append(')');
                return stringBuilder.toString();
            case 1:
                StringBuilder stringBuilder2 = new StringBuilder("UnClickedCountData(accountMeta=");
                stringBuilder2.append((MoEventRecorder) accountMeta);
                stringBuilder2.append(", count=");
                stringBuilder2.append(count);
                stringBuilder2.append(')');
                return stringBuilder2.toString();
            // Any type other than 0 or 1, for example 2 or -1, lands here and gets the same
            // UnClickedCountData label as case 1.
            default:
                StringBuilder stringBuilder3 = new StringBuilder("UnClickedCountData(accountMeta=");
                stringBuilder3.append((MoEventRecorder) accountMeta);
                stringBuilder3.append(", count=");
                stringBuilder3.append(count);
                stringBuilder3.append(')');
                return stringBuilder3.toString();
        }
    }
}

package errormapping;

import com.google.android.gms.common.api.internal.x_2;

/** The status-to-exception mapper an API client gets when none is set. */
public final class DefaultExceptionMapper implements x_2 {
    public final int kind;

    public DefaultExceptionMapper(int kind) {
        this.kind = kind;
    }
}

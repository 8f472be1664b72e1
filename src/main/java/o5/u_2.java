package o5;

import java.util.Set;

import b9.a_2;
import b9.d_2;

/** Builds one value; kind 22 builds a priority's upload config from b (delay), c (longest wait) and d (conditions). */
public final class u_2 {
    public final int kind;
    public Long b;
    public Long c;
    public Set<d_2> d;

    public u_2(int kind) {
        this.kind = kind;
    }

    public a_2.Value j() {
        String missing = "";
        if (b == null) {
            missing += " delta";
        }
        if (c == null) {
            missing += " maxAllowedDelay";
        }
        if (d == null) {
            missing += " flags";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new a_2.Value(b, c, d);
    }
}

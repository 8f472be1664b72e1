package m6;

import app.adapter.c0_2;

/** Loads files through the opener it is given; the kind says which data it opens. */
public final class e_2 implements w_2 {
    public final c0_2 opener;
    public final int kind;

    public e_2(c0_2 opener, int kind) {
        this.opener = opener;
        this.kind = kind;
    }
}

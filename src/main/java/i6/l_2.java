package i6;

import j0.c_2;
import s9.k_2;

/** What a kind 8 adapter builds from its pair. */
public final class l_2 {
    public final k_2 first;
    public final c_2 second;

    public l_2(k_2 first, c_2 second) {
        this.first = first;
        this.second = second;
    }
}

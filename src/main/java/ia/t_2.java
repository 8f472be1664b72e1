package ia;

import android.os.Bundle;

import java.util.LinkedList;

/** Holds the lifecycle delegate (a), the saved state (b) and the steps that wait for the delegate (c). */
public final class t_2 {
    public s_2 a;
    public Bundle b;
    public final LinkedList<ba.e_2> c = new LinkedList<>();
}

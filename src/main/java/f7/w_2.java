package f7;

import java.util.HashMap;
import java.util.List;

/** The app events stored on disk, by their key. */
public final class w_2 {
    public final HashMap<b_2, List<f_2>> a = new HashMap<>();
}

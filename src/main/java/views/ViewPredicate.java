package views;

import android.view.View;

/** Tells whether a view is one that a search looks for. */
public interface ViewPredicate {
    boolean isInstanceOfAny(View view);
}

package androidx.fragment.app;

import androidx.core.app.SharedElementCallback;

/**
 * Stand-in for the fragment library's Fragment, which no registry serves: only the shared element
 * callback that a fragment operation reads when it enters.
 */
public class Fragment {
    public SharedElementCallback enterTransitionCallback;

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}

package tasks;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Merged class; kind 11 keeps an HTML in-app's container (second) clear of the system bars and the
 * display cutout at its sides, as the window's insets change in landscape.
 */
public final class WorkTaskRunner implements OnApplyWindowInsetsListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public WorkTaskRunner(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (kind != 11) {
            throw new UnsupportedOperationException("WorkTaskRunner kind " + kind);
        }
        Insets sides = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        View container = (View) second;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.setMargins(sides.left, params.topMargin, sides.right, params.bottomMargin);
        container.setLayoutParams(params);
        return insets;
    }
}

/*
 * Posted runnable for touch forwarding on the view held by an EventRecord: one kind only keeps the
 * parent from intercepting touches, and the other starts forwarding when the view allows it and
 * cancels the view's own press.
 */
package app.sdk.util;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class ViewPressRunnable implements Runnable {
    public final EventRecord listener;
    public final int kind;

    public ViewPressRunnable(EventRecord listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    // Kind 0 stops the parent from intercepting touches; other kinds cancel the press and start forwarding.
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                EventRecord record = this.listener;
                record.clearCallbacks();
                View view = record.view;
                // A disabled or long-clickable view is left alone, and so is one whose record
                // declines to start forwarding.
                if (!view.isEnabled() || view.isLongClickable()) {
                    return;
                }
                if (!record.onForwardingStarted()) {
                    return;
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                long now = SystemClock.uptimeMillis();
                // Action 3 is ACTION_CANCEL, sent to the view itself so it drops its press before
                // events are forwarded.
                MotionEvent motionEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                view.onTouchEvent(motionEvent);
                motionEvent.recycle();
                this.listener.forwarding = true;
                return;
            }
            case 0: 
        }
        ViewParent viewParent = this.listener.view.getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
        }
    }
}

package com.moengage.pushbase.activities;

/** Opened by a remind-later action; the action sets the reminder's alarm before the screen closes. */
public class PushClickDialogTracker extends PushTracker {
}

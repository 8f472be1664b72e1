/*
 * Builds onCreate log lines from an activity's tag, either as the bare prefix or with a message
 * appended.
 */
package com.moe.pushlibrary.activities;

public final class MoEActivity$onCreate$4 {
    public static String errorMessage(MoEActivity activity) {
        return activity.tag + " onCreate() : ";
    }

    public static String infoMessage(MoEActivity activity, String message) {
        return activity.tag + " onCreate() : " + message;
    }
}

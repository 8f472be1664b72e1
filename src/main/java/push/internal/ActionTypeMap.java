/*
 * Fixed lookup from nine internal action keys to action names; "m_track" and "m_set" both map to
 * "track", and get on any other key returns null.
 */
package push.internal;

import java.util.HashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class ActionTypeMap {
    public static final HashMap actionTypeMap = MapsKt.hashMapOf(new Pair("m_nav", "navigate"), new Pair("m_track", "track"), new Pair("m_share", "share"), new Pair("m_call", "call"), new Pair("m_copy", "copy"), new Pair("m_set", "track"), new Pair("m_remind_exact", "snooze"), new Pair("m_remind_inexact", "remindLater"), new Pair("m_custom", "custom"));
}

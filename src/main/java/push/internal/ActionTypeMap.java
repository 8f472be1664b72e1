package push.internal;

import java.util.HashMap;

import tuple.Pair2;

import maps.MapHelpers;

public abstract class ActionTypeMap {
    /**
     * Keys are "m_" action names; "m_track" and "m_set" both map to "track".
     */
    public static final HashMap actionTypeMap = MapHelpers.hashMapOf(new Pair2("m_nav", "navigate"), new Pair2("m_track", "track"), new Pair2("m_share", "share"), new Pair2("m_call", "call"), new Pair2("m_copy", "copy"), new Pair2("m_set", "track"), new Pair2("m_remind_exact", "snooze"), new Pair2("m_remind_inexact", "remindLater"), new Pair2("m_custom", "custom"));
}

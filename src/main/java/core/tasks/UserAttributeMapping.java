/*
 * Holds a fixed, read-only lookup from attribute names to the short keys used for them.
 */
package core.tasks;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Declared abstract and given no members besides the static map, so it is used only through that
 * map; a name that is not listed gives null on lookup.
 */
public abstract class UserAttributeMapping {
    // Maps attribute names to the short keys sent to the server
    public static final Map attributeNames = MapsKt.mapOf(
            new Pair("USER_ATTRIBUTE_UNIQUE_ID", "uid"),
            new Pair("USER_ATTRIBUTE_USER_EMAIL", "u_em"),
            new Pair("USER_ATTRIBUTE_USER_GENDER", "u_gd"),
            new Pair("USER_ATTRIBUTE_USER_NAME", "u_n"),
            new Pair("USER_ATTRIBUTE_USER_FIRST_NAME","u_fn"),
            new Pair("USER_ATTRIBUTE_USER_LAST_NAME","u_ln"),
            new Pair("USER_ATTRIBUTE_USER_MOBILE","u_mb"),
            new Pair("USER_ATTRIBUTE_USER_BDAY","u_bd"),
            new Pair("last_known_location", "geo"));
}

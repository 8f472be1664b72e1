/*
 * Lists, for each UTM attribute, the keys to search in query parameters or intent extras, with the
 * utm_ prefixed key first and the bare name second. UtmParamReader walks each list in order and
 * takes the first key present, so utm_source wins over source when both are set.
 */
package app.campaign2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class UtmKeys {

    public static final List campaignKeys;

    public static final List contentKeys;

    public static final List idKeys;

    public static final List mediumKeys;

    public static final List sourceKeys;

    public static final List termKeys;

    static {
        String[] strArr = {"utm_source", "source"};
        sourceKeys = CollectionsKt.listOf(strArr);
        campaignKeys = CollectionsKt.listOf(new String[]{"utm_campaign", "campaign"});
        strArr = new String[]{"utm_medium", "medium"};
        mediumKeys = CollectionsKt.listOf(strArr);
        strArr = new String[]{"utm_id", "id"};
        idKeys = CollectionsKt.listOf(strArr);
        strArr = new String[]{"utm_content", "content"};
        contentKeys = CollectionsKt.listOf(strArr);
        strArr = new String[]{"utm_term", "term"};
        termKeys = CollectionsKt.listOf(strArr);
    }

}

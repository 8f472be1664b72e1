/*
 * Pulls campaign attribution out of an extras Bundle or a deep-link Uri and returns it as a
 * TrafficSource. Both parsers look up source, medium, campaign, id, content and term through the
 * UtmKeys lists. They then copy any extra keys listed in the SDK instance's sourceIdentifiers
 * config into a map. Only parseUri fills TrafficSource's fifth field, with the whole Uri text;
 * parseBundle leaves that field null.
 */
package app.campaign2;

import android.net.Uri;
import android.os.Bundle;

import analytics.TrafficSource;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class UtmParamReader {

    public final SdkInstance sdkInstance;

    public UtmParamReader(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Returns the value of the first key, in list order, that appears in the set of query names,
     * or null when none does. A key that is present with an empty value still wins, so the
     * fallback key is not tried.
     */
    public static String findUriParam(Uri $this$findUriParam, List list, Set set) {
        for (String key : (List<String>) list) {
            if (set.contains(key)) {
                return $this$findUriParam.getQueryParameter(key);
            }
        }
        return null;
    }

    /**
     * Applies the same first-match rule to a Bundle. If the first present key holds a value that
     * is not a string, getString gives null and the search stops there, so the second key is never
     * consulted.
     */
    public static String findBundleParam(Bundle $this$findBundleParam, Set set, List paramKeys) {
        for (String key : (List<String>) paramKeys) {
            if (set.contains(key)) {
                return $this$findBundleParam.getString(key);
            }
        }
        return null;
    }

    public final TrafficSource parseBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "extras");
        Set keySet = bundle.keySet();
        // When there is no key set, every field is null and the identifier map is empty.
        if (keySet == null) {
            TrafficSource.Companion.getClass();
            return new TrafficSource(null, null, null, null, null, null, null, MapsKt.emptyMap());
        }
        String stringValue = findBundleParam(bundle, keySet, UtmKeys.sourceKeys);
        String stringValue2 = findBundleParam(bundle, keySet, UtmKeys.mediumKeys);
        String stringValue3 = findBundleParam(bundle, keySet, UtmKeys.campaignKeys);
        String stringValue4 = findBundleParam(bundle, keySet, UtmKeys.idKeys);
        String stringValue5 = findBundleParam(bundle, keySet, UtmKeys.contentKeys);
        String stringValue6 = findBundleParam(bundle, keySet, UtmKeys.termKeys);
        HashMap hashMap = new HashMap();
        // Each configured identifier is copied only when the bundle holds a string for it. For
        // example, identifiers {ref} with extras {ref=abc, x=1} give the map {ref=abc}.
        for (String key : (Set<String>) this.sdkInstance.config.additionalAttributes.sourceIdentifiers) {
            String string = bundle.getString(key);
            if (string != null) {
                hashMap.put(key, string);
            }
        }
        return new TrafficSource(stringValue, stringValue2, stringValue3, stringValue4, null, stringValue5, stringValue6, hashMap);
    }

    public final TrafficSource parseUri(Uri $this$parseUri) {
        Set queryParameterNames = $this$parseUri.getQueryParameterNames();
        if (queryParameterNames == null) {
            TrafficSource.Companion.getClass();
            java.util.Map emptyMap = MapsKt.emptyMap();
            return new TrafficSource(null, null, null, null, null, null, null, emptyMap);
        }
        Object companion = TrafficSource.Companion;
        String stringValue = findUriParam($this$parseUri, UtmKeys.sourceKeys, queryParameterNames);
        String stringValue2 = findUriParam($this$parseUri, UtmKeys.mediumKeys, queryParameterNames);
        String stringValue3 = findUriParam($this$parseUri, UtmKeys.campaignKeys, queryParameterNames);
        String stringValue4 = findUriParam($this$parseUri, UtmKeys.idKeys, queryParameterNames);
        // The full Uri text becomes TrafficSource's fifth field; the Bundle path sets that field
        // to null.
        String uriString = $this$parseUri.toString();
        String stringValue5 = findUriParam($this$parseUri, UtmKeys.contentKeys, queryParameterNames);
        String stringValue6 = findUriParam($this$parseUri, UtmKeys.termKeys, queryParameterNames);
        HashMap hashMap = new HashMap();
        // Unlike the UTM lookups, identifiers are queried directly, without checking the name set.
        // A missing identifier returns null and is skipped.
        for (String it : (Set<String>) this.sdkInstance.config.additionalAttributes.sourceIdentifiers) {
            String value = $this$parseUri.getQueryParameter(it);
            if (value != null) {
                hashMap.put(it, value);
            }
        }
        return new TrafficSource(stringValue, stringValue2, stringValue3, stringValue4, uriString, stringValue5, stringValue6, hashMap);
    }
}

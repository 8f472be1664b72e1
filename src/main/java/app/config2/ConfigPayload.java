/*
 * Holds one decoded remote configuration as 36 final fields. They are feature switches stored as
 * text such as "allowed" or "blocked", numeric intervals and limits, string sets, and one map of
 * string sets. The serialization constructor takes two presence masks. For each field it keeps the
 * argument when that field's bit is set, and otherwise it stores a fixed default, so seen1 = 0 and
 * seen2 = 0 yield an object made entirely of defaults. childSerializers supplies element
 * serializers for the collection fields, and Companion hands out the class serializer. equals,
 * hashCode and toString walk every field in declaration order.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;
import text.StringUtils;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import sdk.config.DefaultSdkConfig;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Every field is final and set once in the constructor, though the sets and the map are held by
 * reference.
 */
public final class ConfigPayload{

    /**
     * Its serializer() returns ConfigPayloadSerializer.INSTANCE.
     */
    public static final SerializerHolder Companion=new SerializerHolder();

    /**
     * Has one slot per field in declaration order, matching the mask bit numbers. The eight
     * Set<String> fields get a LinkedHashSetSerializer of strings, and gifBlackListedOEMs gets a
     * LinkedHashMapSerializer from string to string set. String and primitive fields hold null.
     * Example: index 11 is blackListedEvents, which is seen1 bit value 2048.
     */
    public static final KSerializer[] childSerializers=new KSerializer[]{
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            null,
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            null,
            null,
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            null,
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            null,
            null,
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            null,
            null,
            null,
            null,
            null,
            null,
            new LinkedHashSetSerializer(StringSerializer.INSTANCE),
            null,
            null,
            null,
            new LinkedHashMapSerializer(StringSerializer.INSTANCE, new LinkedHashSetSerializer(StringSerializer.INSTANCE)),null
    };

    /**
     * seen1 bit 0 (value 1); defaults to "allowed".
     */
    public final String appState;

    /**
     * seen1 bit 1 (value 2); defaults to "allowed".
     */
    public final String inAppState;

    /**
     * seen1 bit 2 (value 4); defaults to "allowed".
     */
    public final String geofenceState;

    /**
     * seen1 bit 3 (value 8); defaults to "blocked".
     */
    public final String pushAmpState;

    /**
     * seen1 bit 4 (value 16); defaults to "blocked".
     */
    public final String rttState;

    /**
     * seen1 bit 5 (value 32); defaults to "allowed".
     */
    public final String periodicFlushState;

    /**
     * seen1 bit 6 (value 64); defaults to "blocked".
     */
    public final String remoteLoggingState;

    /**
     * seen1 bit 7 (value 128); defaults to 1800.
     */
    public final long dataSyncRetryInterval;

    /**
     * seen1 bit 8 (value 256); defaults to 60.
     */
    public final long periodicFlushTime;

    /**
     * seen1 bit 9 (value 512); defaults to 30, and it is one of only two int fields, with
     * reportAddMaxRetryCount.
     */
    public final int eventBatchCount;

    /**
     * seen1 bit 10 (value 1024); defaults to 10800.
     */
    public final long pushAmpSyncDelay;

    /**
     * seen1 bit 11 (value 2048); defaults to an empty set.
     */
    public final Set<String> blackListedEvents;

    /**
     * seen1 bit 12 (value 4096); defaults to an empty set.
     */
    public final Set<String> flushEvents;

    /**
     * seen1 bit 13 (value 8192); defaults to 43200.
     */
    public final long userAttributeCacheTime;

    /**
     * seen1 bit 14 (value 16384); defaults to an empty set.
     */
    public final Set<String> blockUniqueIdRegex;

    /**
     * seen1 bit 15 (value 32768); defaults to 10800, the same as pushAmpSyncDelay.
     */
    public final long rttSyncTime;

    /**
     * seen1 bit 16 (value 65536); defaults to 1800, the same as dataSyncRetryInterval.
     */
    public final long sessionInActiveDuration;

    /**
     * seen1 bit 17 (value 131072); defaults to an empty set.
     */
    public final Set<String> sourceIdentifiers;

    /**
     * seen1 bit 18 (value 262144); defaults to "no_log", the only text default that is neither
     * "allowed" nor "blocked".
     */
    public final String logLevel;

    /**
     * seen1 bit 19 (value 524288); defaults to an empty set.
     */
    public final Set<String> blackListedUserAttributes;

    /**
     * seen1 bit 20; defaults to "blocked".
     */
    public final String cardState;

    /**
     * seen1 bit 21; defaults to "allowed".
     */
    public final String inAppsStatsLoggingState;

    /**
     * seen1 bit 22; defaults to an empty set.
     */
    public final Set<String> whitelistedOEMs;

    /**
     * seen1 bit 23; defaults to an empty set.
     */
    public final Set<String> whitelistedEvents;

    /**
     * seen1 bit 24; defaults to 43200.
     */
    public final long backgroundModeDataSyncInterval;

    /**
     * seen1 bit 25; defaults to "blocked".
     */
    public final String gzipState;

    /**
     * seen1 bit 26; defaults to 604800, the largest seen1 numeric default.
     */
    public final long syncInterval;

    /**
     * seen1 bit 27; defaults to 1000.
     */
    public final int reportAddMaxRetryCount;

    /**
     * A String switch, not a boolean, despite its name; seen1 bit 28, defaults to "blocked".
     */
    public final String isInstantAppCloseSyncEnabled;

    /**
     * seen1 bit 29; defaults to 3.
     */
    public final long delayedAppCloseSyncInterval;

    /**
     * seen1 bit 30 (value 1073741824); defaults to an empty set.
     */
    public final Set<String> userIdentifiers;

    /**
     * seen1 bit 31, the sign bit; defaults to "blocked".
     */
    public final String conditionEvaluatorKmmState;

    /**
     * seen2 bit 0, which is field 32; defaults to "allowed".
     */
    public final String milaRenStatus;

    /**
     * seen2 bit 1; defaults to 5184000.
     */
    public final long milaRenCacheInterval;

    /**
     * seen2 bit 2; maps a string key to a set of strings, and defaults to
     * DefaultSdkConfig.defaultTracker.
     */
    public final Map<String,Set<String>> gifBlackListedOEMs;

    /**
     * seen2 bit 3; defaults to "blocked".
     */
    public final String accessibilityStatus;

    /**
     * seen1 and seen2 are presence masks. Bit i of seen1 marks field i, from appState at bit 0 to
     * conditionEvaluatorKmmState at bit 31. Bit i of seen2 marks field 32 + i, from
     * milaRenStatus to accessibilityStatus. A clear bit stores the default and ignores the
     * matching argument. Example: seen1 = 5 (bits 0 and 2) with seen2 = 0 keeps the given appState
     * and geofenceState and defaults the other 34 fields.
     */
    public ConfigPayload(int seen1,int seen2,String appState,String inAppState,String geofenceState,String pushAmpState,String rttState,String periodicFlushState,String remoteLoggingState,long dataSyncRetryInterval,long periodicFlushTime,int eventBatchCount,long pushAmpSyncDelay,Set blackListedEvents,Set flushEvents,long userAttributeCacheTime,Set blockUniqueIdRegex,long rttSyncTime,long sessionInActiveDuration,Set sourceIdentifiers,String logLevel,Set blackListedUserAttributes,String cardState,String inAppsStatsLoggingState,Set whitelistedOEMs,Set whitelistedEvents,long backgroundModeDataSyncInterval,String gzipState,long syncInterval,int reportAddMaxRetryCount,String isInstantAppCloseSyncEnabled,long delayedAppCloseSyncInterval,Set userIdentifiers,String conditionEvaluatorKmmState,String milaRenStatus,long milaRenCacheInterval,Map gifBlackListedOEMs,String accessibilityStatus
    ){
        super();
        if((seen1&0)!=0||(seen2&0)!=0){
            int[] seenArray=new int[]{seen1,seen2};
            int[] mutabledefaultArray=new int[]{0,0};
            final SerialDescriptor serialDesc=ConfigPayloadSerializer.INSTANCE.getDescriptor();
            Intrinsics.checkNotNullParameter(serialDesc,"descriptor");
            ArrayList lst=new ArrayList();
            int i=0;
            for(int len=seenArray.length;i<len;i++){
                int missing=mutabledefaultArray[i]&~seenArray[i];
                if(missing!=0){
                    for(int j=0;j<32;j++){
                        if(((missing
                                &1)
                                !=0)){
                            lst.add(serialDesc.getElementName((i*32) + j));
                        }
                        missing>>>=1;
                    }
                }
            }
            throw new MissingFieldException(lst, serialDesc.getSerialName());
        }else {
            // Each branch from here tests one mask bit, with the bit value doubling from 1 upward,
            // and falls back to the default when the bit is clear. Example: when seen1 & 1 is 0,
            // appState becomes "allowed" whatever argument was passed.
            if((seen1&1)==0){
                this.appState="allowed";
            }else {
                this.appState=appState;
            }
        }
        if((seen1&2)==0){
            this.inAppState="allowed";
        }else {
            this.inAppState=inAppState;
        }
        if((seen1&4)==0){
            this.geofenceState="allowed";
        }else {
            this.geofenceState=geofenceState;
        }
        if((seen1&8)==0){
            this.pushAmpState="blocked";
        }else {
            this.pushAmpState=pushAmpState;
        }
        if((seen1&16)==0){
            this.rttState="blocked";
        }else {
            this.rttState=rttState;
        }
        if((seen1&32)==0){
            this.periodicFlushState="allowed";
        }else {
            this.periodicFlushState=periodicFlushState;
        }
        if((seen1&64)==0){
            this.remoteLoggingState="blocked";
        }else {
            this.remoteLoggingState=remoteLoggingState;
        }
        if((seen1&128)==0){
            this.dataSyncRetryInterval=(long) 1800;
        }else {
            this.dataSyncRetryInterval=dataSyncRetryInterval;
        }
        if((seen1&256)==0){
            this.periodicFlushTime=(long) 60;
        }else {
            this.periodicFlushTime=periodicFlushTime;
        }
        if((seen1&512)==0){
            this.eventBatchCount=30;
        }else {
            this.eventBatchCount=eventBatchCount;
        }
        if((seen1&1024)==0){
            this.pushAmpSyncDelay=10800;
        }else {
            this.pushAmpSyncDelay=pushAmpSyncDelay;
        }
        if((seen1&2048)==0){
            // An absent set gets Kotlin's read-only EmptySet singleton, so every absent set field
            // shares that one object.
            this.blackListedEvents=(Set<String>)EmptySet.INSTANCE;
        }else {
            // Sets given as arguments are stored by reference without a copy, as is every
            // collection argument here.
            this.blackListedEvents=blackListedEvents;
        }
        if((seen1&4096)==0){
            this.flushEvents=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.flushEvents=flushEvents;
        }
        if((seen1&8192)==0){
            this.userAttributeCacheTime=(long) 43200;
        }else {
            this.userAttributeCacheTime=userAttributeCacheTime;
        }
        if((seen1&16384)==0){
            this.blockUniqueIdRegex=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.blockUniqueIdRegex=blockUniqueIdRegex;
        }
        if((seen1&32768)==0){
            this.rttSyncTime=(long) 10800;
        }else {
            this.rttSyncTime=rttSyncTime;
        }
        if((seen1&65536)==0){
            this.sessionInActiveDuration=(long) 1800;
        }else {
            this.sessionInActiveDuration=sessionInActiveDuration;
        }
        if((seen1&131072)==0){
            this.sourceIdentifiers=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.sourceIdentifiers=sourceIdentifiers;
        }
        if((seen1&262144)==0){
            this.logLevel="no_log";
        }else {
            this.logLevel=logLevel;
        }
        if((seen1&524288)==0){
            this.blackListedUserAttributes=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.blackListedUserAttributes=blackListedUserAttributes;
        }
        if((seen1&1048576)==0){
            this.cardState="blocked";
        }else {
            this.cardState=cardState;
        }
        if((seen1&2097152)==0){
            this.inAppsStatsLoggingState="allowed";
        }else {
            this.inAppsStatsLoggingState=inAppsStatsLoggingState;
        }
        if((seen1&4194304)==0){
            this.whitelistedOEMs=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.whitelistedOEMs=whitelistedOEMs;
        }
        if((seen1&8388608)==0){
            this.whitelistedEvents=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.whitelistedEvents=whitelistedEvents;
        }
        if((seen1&16777216)==0){
            this.backgroundModeDataSyncInterval=(long) 43200;
        }else {
            this.backgroundModeDataSyncInterval=backgroundModeDataSyncInterval;
        }
        if((seen1&33554432)==0){
            this.gzipState="blocked";
        }else {
            this.gzipState=gzipState;
        }
        if((seen1&67108864)==0){
            this.syncInterval=(long) 604800;
        }else {
            this.syncInterval=syncInterval;
        }
        if((seen1&134217728)==0){
            this.reportAddMaxRetryCount=1000;
        }else {
            this.reportAddMaxRetryCount=reportAddMaxRetryCount;
        }
        if((seen1&268435456)==0){
            this.isInstantAppCloseSyncEnabled="blocked";
        }else {
            this.isInstantAppCloseSyncEnabled=isInstantAppCloseSyncEnabled;
        }
        if((seen1&536870912)==0){
            this.delayedAppCloseSyncInterval=(long) 3;
        }else {
            this.delayedAppCloseSyncInterval=delayedAppCloseSyncInterval;
        }
        if((seen1&1073741824)==0){
            this.userIdentifiers=(Set<String>)EmptySet.INSTANCE;
        }else {
            this.userIdentifiers=userIdentifiers;
        }
        // -2147483648 is 1 << 31, the sign bit, so this field counts as present exactly when seen1
        // is negative.
        if((seen1&-2147483648)==0){
            this.conditionEvaluatorKmmState="blocked";
        }else {
            this.conditionEvaluatorKmmState=conditionEvaluatorKmmState;
        }
        // Bit numbering restarts in seen2, where bit 0 stands for field 32.
        if((seen2&1)==0){
            this.milaRenStatus="allowed";
        }else {
            this.milaRenStatus=milaRenStatus;
        }
        if((seen2&2)==0){
            this.milaRenCacheInterval=5184000;
        }else {
            this.milaRenCacheInterval=milaRenCacheInterval;
        }
        if((seen2&4)==0){
            // Every payload without this field shares the DefaultSdkConfig.defaultTracker
            // reference, assigned through a raw cast.
            this.gifBlackListedOEMs=(Map) DefaultSdkConfig.defaultTracker;
        }else {
            this.gifBlackListedOEMs=gifBlackListedOEMs;
        }
        if((seen2&8)==0){
            this.accessibilityStatus="blocked";
        }else {
            this.accessibilityStatus=accessibilityStatus;
        }
    }

    /**
     * Compares all 36 fields in declaration order and returns false at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null.
        if (!(other instanceof ConfigPayload)) {
            return false;
        }
        ConfigPayload that = (ConfigPayload)other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        if (!Intrinsics.areEqual(this.appState, that.appState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inAppState, that.inAppState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.geofenceState, that.geofenceState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pushAmpState, that.pushAmpState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rttState, that.rttState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.periodicFlushState, that.periodicFlushState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remoteLoggingState, that.remoteLoggingState)) {
            return false;
        }
        // Numeric fields must match exactly, compared with !=.
        if (this.dataSyncRetryInterval != that.dataSyncRetryInterval) {
            return false;
        }
        if (this.periodicFlushTime != that.periodicFlushTime) {
            return false;
        }
        if (this.eventBatchCount != that.eventBatchCount) {
            return false;
        }
        if (this.pushAmpSyncDelay != that.pushAmpSyncDelay) {
            return false;
        }
        // Set fields use Set equality, so order does not matter and a decoded empty set equals the
        // EmptySet default.
        if (!Intrinsics.areEqual(this.blackListedEvents, that.blackListedEvents)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.flushEvents, that.flushEvents)) {
            return false;
        }
        if (this.userAttributeCacheTime != that.userAttributeCacheTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blockUniqueIdRegex, that.blockUniqueIdRegex)) {
            return false;
        }
        if (this.rttSyncTime != that.rttSyncTime) {
            return false;
        }
        if (this.sessionInActiveDuration != that.sessionInActiveDuration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceIdentifiers, that.sourceIdentifiers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logLevel, that.logLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blackListedUserAttributes, that.blackListedUserAttributes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardState, that.cardState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inAppsStatsLoggingState, that.inAppsStatsLoggingState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.whitelistedOEMs, that.whitelistedOEMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.whitelistedEvents, that.whitelistedEvents)) {
            return false;
        }
        if (this.backgroundModeDataSyncInterval != that.backgroundModeDataSyncInterval) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gzipState, that.gzipState)) {
            return false;
        }
        if (this.syncInterval != that.syncInterval) {
            return false;
        }
        if (this.reportAddMaxRetryCount != that.reportAddMaxRetryCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isInstantAppCloseSyncEnabled, that.isInstantAppCloseSyncEnabled)) {
            return false;
        }
        if (this.delayedAppCloseSyncInterval != that.delayedAppCloseSyncInterval) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userIdentifiers, that.userIdentifiers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conditionEvaluatorKmmState, that.conditionEvaluatorKmmState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.milaRenStatus, that.milaRenStatus)) {
            return false;
        }
        if (this.milaRenCacheInterval != that.milaRenCacheInterval) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gifBlackListedOEMs, that.gifBlackListedOEMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessibilityStatus, that.accessibilityStatus)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a chain that multiplies by 31 over the same 36 fields equals compares, so equal
     * payloads hash alike; any field hashed here must also be compared in equals. The StringUtils
     * helpers take the next value, the running result and 31, and return the new running result.
     */
    @Override
    public int hashCode() {
        // hashCode is called directly on appState, gifBlackListedOEMs and accessibilityStatus, so
        // a null in any of them throws NullPointerException.
        int result = this.appState.hashCode() * 31;
        result = StringUtils.combineStringHash(this.inAppState, result, 31);
        result = StringUtils.combineStringHash(this.geofenceState, result, 31);
        result = StringUtils.combineStringHash(this.pushAmpState, result, 31);
        result = StringUtils.combineStringHash(this.rttState, result, 31);
        result = StringUtils.combineStringHash(this.periodicFlushState, result, 31);
        result = StringUtils.combineStringHash(this.remoteLoggingState, result, 31);
        // Each long folds to an int as (v ^ (v >>> 32)), which is Long.hashCode; a value below
        // 2^32 folds to itself, so dataSyncRetryInterval 1800 adds 1800. Primitive terms are
        // merged into the accumulator before it is passed to the next helper.
        result = (((result + (int)(this.dataSyncRetryInterval ^ (this.dataSyncRetryInterval >>> 32))) * 31
                + (int)(this.periodicFlushTime ^ (this.periodicFlushTime >>> 32))) * 31 + this.eventBatchCount) * 31;
        result = text.StringUtils.combineCollectionHash(this.blackListedEvents,
                (result + (int)(this.pushAmpSyncDelay ^ (this.pushAmpSyncDelay >>> 32))) * 31, 31);
        result = text.StringUtils.combineCollectionHash(this.flushEvents, result, 31);
        result = text.StringUtils.combineCollectionHash(this.blockUniqueIdRegex,
                (result + (int)(this.userAttributeCacheTime ^ (this.userAttributeCacheTime >>> 32))) * 31, 31);
        result = text.StringUtils.combineCollectionHash(this.sourceIdentifiers,
                ((result + (int)(this.rttSyncTime ^ (this.rttSyncTime >>> 32))) * 31
                        + (int)(this.sessionInActiveDuration ^ (this.sessionInActiveDuration >>> 32))) * 31, 31);
        result = StringUtils.combineStringHash(this.logLevel, result, 31);
        result = text.StringUtils.combineCollectionHash(this.blackListedUserAttributes, result, 31);
        result = StringUtils.combineStringHash(this.cardState, result, 31);
        result = StringUtils.combineStringHash(this.inAppsStatsLoggingState, result, 31);
        result = text.StringUtils.combineCollectionHash(this.whitelistedOEMs, result, 31);
        result = text.StringUtils.combineCollectionHash(this.whitelistedEvents, result, 31);
        result = StringUtils.combineStringHash(this.gzipState,
                (result + (int)(this.backgroundModeDataSyncInterval ^ (this.backgroundModeDataSyncInterval >>> 32))) * 31, 31);
        result = ((result + (int)(this.syncInterval ^ (this.syncInterval >>> 32))) * 31 + this.reportAddMaxRetryCount) * 31;
        result = StringUtils.combineStringHash(this.isInstantAppCloseSyncEnabled, result, 31);
        result = text.StringUtils.combineCollectionHash(this.userIdentifiers,
                (result + (int)(this.delayedAppCloseSyncInterval ^ (this.delayedAppCloseSyncInterval >>> 32))) * 31, 31);
        result = StringUtils.combineStringHash(this.conditionEvaluatorKmmState, result, 31);
        result = StringUtils.combineStringHash(this.milaRenStatus, result, 31);
        // The map's hash depends on its entries, not on which map object holds them.
        result = (this.gifBlackListedOEMs.hashCode()
                + (result + (int)(this.milaRenCacheInterval ^ (this.milaRenCacheInterval >>> 32))) * 31) * 31;
        // accessibilityStatus is added without a final multiply by 31, which ends the chain.
        return this.accessibilityStatus.hashCode() + result;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order. accessibilityStatus is appended last by
        // StringUtils.appendTextAndClose, which closes with ')'.
        return StringUtils.appendTextAndClose(new StringBuilder("ConfigPayload(appState="+this.appState+", inAppState="+this.inAppState+", geofenceState="+this
                .geofenceState+", pushAmpState="+this.pushAmpState+", rttState="+this.rttState+", periodicFlushState="+this
                .periodicFlushState+", remoteLoggingState="+this.remoteLoggingState+", dataSyncRetryInterval="+this
                .dataSyncRetryInterval+", periodicFlushTime="+this.periodicFlushTime+", eventBatchCount="+this
                .eventBatchCount+", pushAmpSyncDelay="+this.pushAmpSyncDelay+", blackListedEvents="+this
                .blackListedEvents+", flushEvents="+this.flushEvents+", userAttributeCacheTime="+this
                .userAttributeCacheTime+", blockUniqueIdRegex="+this.blockUniqueIdRegex+", rttSyncTime="+this
                .rttSyncTime+", sessionInActiveDuration="+this.sessionInActiveDuration+", sourceIdentifiers="+this
                .sourceIdentifiers+", logLevel="+this.logLevel+", blackListedUserAttributes="+this
                .blackListedUserAttributes+", cardState="+this.cardState+", inAppsStatsLoggingState="+this
                .inAppsStatsLoggingState+", whitelistedOEMs="+this.whitelistedOEMs+", whitelistedEvents="+this
                .whitelistedEvents+", backgroundModeDataSyncInterval="+this
                .backgroundModeDataSyncInterval+", gzipState="+this.gzipState+", syncInterval="+this
                .syncInterval+", reportAddMaxRetryCount="+this
                .reportAddMaxRetryCount+", isInstantAppCloseSyncEnabled="+this
                .isInstantAppCloseSyncEnabled+", delayedAppCloseSyncInterval="+this
                .delayedAppCloseSyncInterval+", userIdentifiers="+this
                .userIdentifiers+", conditionEvaluatorKmmState="+this
                .conditionEvaluatorKmmState+", milaRenStatus="+this
                .milaRenStatus+", milaRenCacheInterval="+this
                .milaRenCacheInterval+", gifBlackListedOEMs="+this
                .gifBlackListedOEMs+", accessibilityStatus="), this
                .accessibilityStatus, ')');
    }
}

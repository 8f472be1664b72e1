/*
 * Bundles a list of integrated-module info, the version of the last module sync and an
 * AdvertisingInfo value named appMeta, with field-by-field equality, a matching hash and a
 * readable toString.
 */
package app.meta;

import java.util.List;

import appinfo.AdvertisingInfo;
import kotlin.jvm.internal.Intrinsics;

public final class IntegratedModuleBatchMeta {

    public final List integratedModulesInfo;

    public final int lastIntegratedModulesSyncVersion;

    public final AdvertisingInfo appMeta;

    public IntegratedModuleBatchMeta(final List list, final int i, final AdvertisingInfo advertisingInfo) {
        this.integratedModulesInfo = list;
        this.lastIntegratedModulesSyncVersion = i;
        this.appMeta = advertisingInfo;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IntegratedModuleBatchMeta)) {
            return false;
        }
        final IntegratedModuleBatchMeta integratedModuleBatchMeta = (IntegratedModuleBatchMeta) object;
        // The list and appMeta go through null-tolerant areEqual, while the sync version is an int
        // compared directly.
        if (!Intrinsics.areEqual(integratedModulesInfo, integratedModuleBatchMeta.integratedModulesInfo)) {
            return false;
        }
        if (lastIntegratedModulesSyncVersion != integratedModuleBatchMeta.lastIntegratedModulesSyncVersion) {
            return false;
        }
        if (Intrinsics.areEqual(appMeta, integratedModuleBatchMeta.appMeta)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this calls hashCode on the list and appMeta, so both must be non-null.
        // With list hash h, version v and appMeta hash a the result is (h*31+v)*31+a; e.g. h=1,
        // v=2, a=5 gives 33*31+5 = 1028.
        return appMeta.hashCode() + ((lastIntegratedModulesSyncVersion + (integratedModulesInfo.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "IntegratedModuleBatchMeta(integratedModulesInfo=" + integratedModulesInfo + ", lastIntegratedModulesSyncVersion=" + lastIntegratedModulesSyncVersion + ", appMeta=" + appMeta + ")";
    }
}

/*
 * Reports this module as a one-element list holding a ModuleInfo with name "campaigns-core",
 * version "1.2.0" and true.
 */
package com.moengage.campaigns.core.internal;

import androidx.annotation.Keep;

import app.config2.ModuleInfo;

import app.events.ModuleContract;

import kotlin.collections.CollectionsKt;

import java.util.List;

@Keep
public final class CampaignsCoreHandlerImpl implements ModuleContract {
    @Override
    public List<ModuleInfo> getModuleInfo() {
        return CollectionsKt.listOf(new ModuleInfo("campaigns-core", "1.2.0", true));
    }
}

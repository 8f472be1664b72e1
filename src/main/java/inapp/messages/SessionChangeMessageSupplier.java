/*
 * Builds the showInAppOnSessionChangeIfRequired log line for a UserStateObserver when invoke is
 * called. Code 0 adds the last screen data from the observer's cache, and every other code gives
 * only the tag and the method name.
 */
package inapp.messages;

import engage.observers.UserStateObserver;

import inapp.CampaignCache;

import java.util.LinkedHashMap;

import text.StringUtils;

public final class SessionChangeMessageSupplier implements functions.MessageSupplier {
    public final int messageType;
    public final UserStateObserver state;

    public SessionChangeMessageSupplier(UserStateObserver state, int messageType) {
        this.messageType = messageType;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (messageType) {
            default: {
                UserStateObserver UserStateObserver = this.state;
                StringBuilder StringBuilder = new StringBuilder();
                return StringUtils.concat(StringBuilder, UserStateObserver.tag,
                " showInAppOnSessionChangeIfRequired(): ");
            }case 0: {
                UserStateObserver UserStateObserver = this.state;
                LinkedHashMap LinkedHashMap = CampaignCache.caches;
                // The cache is looked up by the observer's sdkInstance at each invoke, so the text
                // shows the screen data current at that moment, not at construction.
                String StringBuilder = UserStateObserver.tag +
                        " showInAppOnSessionChangeIfRequired(): data: " +CampaignCache.getCache(UserStateObserver.sdkInstance).lastScreenData;

                return  StringBuilder;
            }
        }
    }
}

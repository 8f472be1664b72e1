/*
 * Produces log message text only when invoke is called. The type code fixed at construction picks
 * how data is cast and which message is built, so formatting is done only if the text is
 * requested. data must be of the class the chosen code expects, or the cast throws
 * ClassCastException.
 */
package inapp.messages;

import android.content.Intent;

import inapp.InAppInstanceCache;

import kotlinx.serialization.json.JsonObject;

import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;

import crypto.BitmapRequest;

import engage.observers.AppStateObserver;

import testinapp.SessionChangedEvent;

import states.SessionState;

import text.StringUtils;

public final class MessageSupplier implements functions.MessageSupplier {
    public final int type;
    public final Object data;

    public MessageSupplier(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 7 are handled below; any other code falls through to the same message as code
        // 0 after the switch.
        switch (type) {
            case 0: {
                AppStateObserver AppStateObserver = (AppStateObserver) data;
                StringBuilder StringBuilder = new StringBuilder();
                return StringUtils.concat(StringBuilder, AppStateObserver.tag, " onStateChange() : ");
            }
            case 1: {
                InAppInstanceCache CacheEntry = (InAppInstanceCache) data;
                StringBuilder sb = new StringBuilder();
                return StringUtils.concat(sb, CacheEntry.tag, " updateCache(): ");
            }
            case 2: {
                SessionChangedEvent SessionChangedEvent = (SessionChangedEvent) data;
                // The event's text comes from its toString and is appended after the fixed prefix.
                StringBuilder sb = new StringBuilder("InApp_9.1.1_TestInAppEventHelper trackTestInAppEvent(): ");
                sb.append(SessionChangedEvent);
                return sb.toString();
            }
            case 3: {
                SessionState SessionState = (SessionState) data;
                StringBuilder sb = new StringBuilder("InApp_9.1.1_TestInAppEventHelper trackSessionTerminationEvent(): Session Termination Reason ");
                sb.append(SessionState);
                return sb.toString();
            }
            case 4: {
                JsonObject CampaignAttributes = (JsonObject) data;
                String StringBuilder = "hasCampaignPathChanged() : CurrentCampaignPath: " +
                        CampaignAttributes;
                return StringBuilder;
            }
            case 5: {
                MoECustomRatingBar MoECustomRatingBar = (MoECustomRatingBar) data;
                // The text is whatever c returns for this rating bar.
                return MoECustomRatingBar.c(MoECustomRatingBar);
            }case 6: {
                BitmapRequest BitmapRequest = (BitmapRequest) data;
                StringBuilder sb = new StringBuilder();
                // tag is cast to String, so a tag of another type throws ClassCastException here.
                return StringUtils.concat(sb, (String) BitmapRequest.tag, " getBitmapFromUrl(): Image Url is Blank");

            }
            case 7: {
                Intent Intent = (Intent) data;
                // getExtras() returns null when the intent has no extras, and string concatenation
                // then prints null.
                String StringBuilder = "PushBase_9.1.1_Utils cancelAlarm(): " + Intent.getExtras();

                return  StringBuilder;
            }
        }
        // Reached only for codes outside 0 to 7; data must then be an AppStateObserver.
        AppStateObserver AppStateObserver = (AppStateObserver) data;
        StringBuilder StringBuilder = new StringBuilder();
        return StringUtils.concat(StringBuilder, AppStateObserver.tag, " onStateChange() : ");
    }
}

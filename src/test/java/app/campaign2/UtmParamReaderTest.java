/*
 * Checks UtmParamReader.parseUri on one link that mixes utm_ keys, bare fallback keys, an extra
 * identifier added to the config, and an unrelated key.
 */
package app.campaign2;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.Collections;
import java.util.Set;

import analytics.TrafficSource;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.initialisation.InitConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sdk.config.DefaultSdkConfig;

@RunWith(RobolectricTestRunner.class)
public class UtmParamReaderTest {

    @Test
    public void utmKeysOfALaunchUriBecomeATrafficSource() {
        SdkInstance sdkInstance = new SdkInstance(new InstanceInfo("APP1", true), new InitConfig("APP1"), DefaultSdkConfig.Companion.createDefaultConfig());
        ((Set) sdkInstance.config.additionalAttributes.sourceIdentifiers).add("promo");
        // source=other loses to utm_source. Medium has no utm_ key, so the bare medium is read. x
        // is not a configured identifier, so it is left out of the extras.
        String link = "app://open?source=other&utm_source=news&medium=mail&utm_campaign=spring&promo=7&x=1";
        TrafficSource source = new UtmParamReader(sdkInstance).parseUri(Uri.parse(link));
        // the utm_ key wins over its bare fallback, which is read only when the utm_ key is absent
        assertEquals("news", source.source);
        assertEquals("mail", source.getMedium());
        assertEquals("spring", source.getCampaignName());
        // The whole link, query included, is kept as the source URL.
        assertEquals(link, source.getSourceUrl());
        // Only promo was added to sourceIdentifiers, so it is the single extra.
        assertEquals(Collections.singletonMap("promo", "7"), source.getExtras());
    }
}

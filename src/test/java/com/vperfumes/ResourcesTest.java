package com.vperfumes;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoadFromTheAaptPackage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("NA", context.getString(R.string.moe_debugger_na_text));
    }
}

/*
 * Replaces the one static method of rx.internal.util.PlatformDependent so that it gives an answer
 * under Robolectric.
 */
package com.pelnetor.cloud.player.testing;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.1.0 reads the API level from android.os.Build$VERSION through the JVM's system class
 * loader, where Android's natives are missing, so rx.schedulers.Schedulers fails to load under
 * Robolectric. This answers with the sandbox's API level, as a device would. robolectric.properties
 * names it (with instrumentedPackages=rx.internal.util) for every test and for the start.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatform {
    /**
     * Robolectric runs this body in place of the method with the same name.
     */
    @Implementation
    protected static int resolveAndroidApiVersion() {
        // The sandbox's SDK level, for example 23 when the test runs on API 23.
        return Build.VERSION.SDK_INT;
    }
}

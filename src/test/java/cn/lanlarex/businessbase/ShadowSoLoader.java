/*
 * Replaces Fresco's native loader setup so that it searches no library folder and only switches
 * the loader into test mode.
 */
package cn.lanlarex.businessbase;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of Fresco's native library loader, named in robolectric.properties for every
 * test: the app's start initialises Fresco, whose loader looks for the APK's native library
 * folder, which a JVM does not have. Here it loads no native code; Fresco's Java pipeline runs.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        // The context and flags are ignored; only the loader's own test-mode switch is set.
        SoLoader.setInTestMode();
    }
}

/*
 * Robolectric tests of JumpInterceptor, run on the JVM against a real Activity. One test checks
 * parseParams and parseParamsWithMapping on awkward query strings. The others pass link strings to
 * the interceptor and read back, in order, the intents the activity was asked to start.
 */
package com.lanlarex.jbInterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpInterceptorTest {

    private final JumpInterceptor interceptor = JumpInterceptor.getInstance();

    @Test
    public void parsesTheQuery() {
        // The query mixes cases on purpose: a percent-encoded UTF-8 value, a value that holds a
        // second "=", an empty value, a key with no "=", and a lone "%" that is not a valid
        // escape.
        HashMap<String, String> params = interceptor.parseParams("lanlarex://a/b?name=%E5%BA%A7&x=1=2&empty=&alone&pct=%&name2=v");
        assertEquals("座", params.get("name"));
        // From "x=1=2" only the part between the first and the second "=" is expected.
        assertEquals("1", params.get("x"));
        assertFalse(params.containsKey("empty"));
        assertFalse(params.containsKey("alone"));
        // The bad escape is expected back unchanged, not an exception and not a dropped key.
        assertEquals("%", params.get("pct"));
        assertTrue(interceptor.parseParams("lanlarex://a/b").isEmpty());

        HashMap<String, String> mapped = interceptor.parseParamsWithMapping("x://y?ok=1&no=2",
                new String[]{"1"}, new String[]{"yes"});
        // "ok=1" has 1 in the first array, so its value is expected to become "yes"; "no=2" is not
        // listed there and keeps its value.
        assertEquals("yes", mapped.get("ok"));
        assertEquals("2", mapped.get("no"));
    }

    @Test
    public void aLanlarexUriStartsItsJumpBeanWithTheParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(interceptor.interceptActivity(activity, "lanlarex://test/page?spaceId=7"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", started.getStringExtra("spaceId"));
    }

    @Test
    public void unknownRoutesFallBackOrOpenElsewhere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No jump bean: an explicit intent given with it is started instead, yet false comes back.
        Intent explicit = new Intent(activity, Activity.class);
        assertFalse(interceptor.interceptWithIntent(activity, "lanlarex://nowhere", explicit));
        assertEquals(explicit, shadowOf(activity).getNextStartedActivity());

        // Another app's scheme goes to the system; mail starts a send intent.
        assertTrue(interceptor.interceptActivity(activity, "weixin://dl/scan"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(interceptor.interceptActivity(activity, "mailto:desk@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        // Type 0 leaves a plain web link unhandled.
        assertFalse(interceptor.interceptUri2(activity, "https://example.com", 0, false));
        // getNextStartedActivity takes each intent off Robolectric's queue, and the earlier ones
        // were already read, so null here means this call started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

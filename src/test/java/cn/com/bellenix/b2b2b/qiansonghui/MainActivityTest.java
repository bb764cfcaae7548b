/*
 * Tests MainActivity's start-up and stop: after setup it is the static main activity, and every
 * bridge module named here is found under its own name; stopping it sends two broadcasts in a
 * fixed order.
 */
package cn.com.bellenix.b2b2b.qiansonghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndRegistersEveryModuleByName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(activity, MainActivity.getMainActivity());
        // Each name must both resolve and match the module's getName.
        for (String name : new String[]{"KJTApi", "YinLianPayModule", "StatusModules", "PhoneModule", "AddressModule", "ClockModule"}) {
            assertNotNull(name, activity.getNativeModule(name));
            assertEquals(name, activity.getNativeModule(name).getName());
        }
    }

    @Test
    public void onStopTellsThePickersToClose() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is paused before it is stopped, as the platform lifecycle requires.
        controller.pause().stop();

        List<Intent> sent = shadowOf(controller.get().getApplication()).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("onStop", sent.get(0).getAction());
        assertEquals("AddressDialog", sent.get(1).getAction());
        // The first broadcast is limited to this app's package.
        assertEquals(controller.get().getPackageName(), sent.get(0).getPackage());
    }
}

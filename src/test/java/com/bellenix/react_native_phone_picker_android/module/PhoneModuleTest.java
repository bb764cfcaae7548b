/*
 * Checks that PhoneModule.getPone, called on the module MainActivity exposes, starts the system
 * contact picker for a result: an ACTION_PICK intent on the contacts content URI with request code
 * 0.
 */
package com.bellenix.react_native_phone_picker_android.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PhoneModuleTest {

    @Test
    public void getPoneStartsTheContactPicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((PhoneModule) activity.getNativeModule("PhoneModule")).getPone();

        // The shadow activity records activities started for a result, so the intent can be read
        // back without a real picker running.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, started.intent.getData());
    }
}

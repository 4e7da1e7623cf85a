/*
 * Tests the push registration path. MainActivity starts RegistrationIntentService while its static
 * serverDate is unknown. The service sends the device id and push token to the backend and stores
 * the server date, the notification status and a registration-complete flag. The test runs the
 * service by hand from the intent the screen started. It then checks the backend's device list,
 * those stored values, and that no further service starts.
 */
package com.solnevel.Cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.iid.InstanceID;
import com.solnevel.gcm.RegistrationIntentService;
import com.solnevel.pushnotifi.AppPreference;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /**
     * The main screen starts the registration until the server date is known; the service
     * registers the device with its push token and stores the server's date and notification status.
     * While the screen is in the background it starts none.
     */
    @Test
    public void mainScreenRegistersDevice() throws Exception {
        BackendServer backend = TestSupport.backend();
        // serverDate is static, so it is cleared to keep a value left by another test from
        // suppressing registration.
        MainActivity.serverDate = null;
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TestSupport.settle();
        // While paused and with started services cleared, 20 seconds of main-looper time must
        // start none.
        screen.pause();
        shadowOf(main.getApplication()).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        Context app = main.getApplicationContext();
        // The device id and a true notification status are set before the service runs, so the
        // sent device_id and the later false status come from the service.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        new RE_Preferences(app).putNotification_Status(true);

        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // The service hands its reply listener to the request weakly: hold the service meanwhile.
        IntentServiceController<RegistrationIntentService> service =
                Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        TestSupport.settle();

        JSONArray devices = backend.devices();
        assertEquals(1, devices.length());
        assertEquals("356938035643809", devices.getJSONObject(0).getString("device_id"));
        // The expected token is requested with the same sender id and scope, so it matches what
        // the service sent.
        assertEquals(InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null),
                devices.getJSONObject(0).getString("device_token"));
        // Today's date in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), MainActivity.serverDate);
        assertFalse(new RE_Preferences(app).getNotifiction_Status());
        assertTrue(AppPreference.getInstance(app).getBoolean(AppPreference.BooleanKeys.REGISTRATION_COMPLETE));

        // With the date known, the main screen's timer starts no more registrations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        // Released only now, after every check that depends on the service's reply.
        service.destroy();
    }
}

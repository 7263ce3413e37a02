/*
 * Checks how CupService starts and stops under Robolectric, reading what the wrist device drew
 * back as log lines through Phone.screens. On a Samsung phone a start draws the splash. With any
 * other manufacturer it toasts, stops itself and draws nothing. A second start draws a fresh
 * splash and unbinds the first connection, and destroying the service turns the screen off and
 * unbinds the second.
 */
package com.solvarex.appygearfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CupServiceTest
{

    /**
     * ScupDialog.describe builds this line: the dialog's class name, then one label with a 48x48
     * icon on a background colour written as eight hex digits.
     */
    static final String SPLASH = "SplashDialog | label icon 48x48 on #ff1565c0";

    @Test
    public void startShowsSplash()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        Robolectric.buildService(CupService.class).create().startCommand(0, 1);
        // Runs only the tasks already due. The dialog's posted creation draws the splash, but the
        // 1 s timer has not fired yet, so the splash is the only screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(SPLASH), Phone.screens());
    }

    @Test
    public void unsupportedDeviceToastsAndStops()
    {
        // Phone.samsung is not called here, so Build.MANUFACTURER keeps Robolectric's default,
        // which Scup.initialize rejects.
        CupService service = Robolectric.buildService(CupService.class).create().get();

        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        assertEquals("Device manufacturer is not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Runs past both timers to show that nothing is drawn later either.
        Phone.idle();
        assertTrue(Phone.screens().isEmpty());
    }

    @Test
    public void restartReplacesAppAndStopFinishesAndUnbinds()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        ServiceController<CupService> service = Phone.start();
        // Same service instance, start id 2, the way the system delivers a repeated start.
        service.startCommand(0, 2);
        Phone.idle();

        assertEquals(2, Collections.frequency(Phone.screens(), SPLASH));
        // The first start's binding is released when the second start replaces it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

        service.destroy();
        assertEquals("screen off", Phone.screen());
        // Destroying the service also releases the second binding, which brings the count from 1
        // to 2.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

}

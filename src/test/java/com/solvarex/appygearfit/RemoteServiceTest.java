/*
 * Checks how CupService reaches the news app's service. It binds one second after the splash and
 * shows home. A news app that is missing or too old gives an error and opens its market page. A
 * bind that never connects times out after five seconds.
 */
package com.solvarex.appygearfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest
{

    @Test
    public void bindsOneSecondAfterSplashThenShowsHome()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        Robolectric.buildService(CupService.class).create().startCommand(0, 1);
        // Just short of the 1 s delay before binding, so only the splash is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(CupServiceTest.SPLASH, Phone.screen());

        // Phone.idle runs six seconds, past the bind delay and the tag list reply.
        Phone.idle();
        assertEquals(HomeDialogTest.HOME, Phone.screen());
    }

    @Test
    public void newsAppMissingOrTooOldOpensItsMarketPage()
    {
        Phone.samsung(0, Phone.SAMPLE_NEWS);
        Phone.start();
        assertEquals("ErrorDialog [back] | label \"Please install the news app on your phone\"", Phone.screen());
        assertMarketPageOpened();

        // Version code 402 is one below the 403 the other tests install, so the app counts as
        // installed but too old.
        Phone.samsung(402, Phone.SAMPLE_NEWS);
        // A new service in the same test. getNextStartedActivity removes each intent it returns,
        // so each check sees its own start.
        Phone.start();
        assertEquals("ErrorDialog [back] | label \"Needs the news app 4.0.3 or later on the phone\"", Phone.screen());
        assertMarketPageOpened();
    }

    private static void assertMarketPageOpened()
    {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.solvarex.appy", intent.getDataString());
    }

    @Test
    public void noConnectionWithinFiveSecondsTimesOut()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        // Keeps the news app's service from being bound, so no connection comes before the 5 s
        // timer that Phone.idle runs past.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.solvarex.appy.gear.RemoteService");
        Phone.start();

        assertEquals("ErrorDialog [back] | label \"Service connection timeout\"", Phone.screen());
    }

}

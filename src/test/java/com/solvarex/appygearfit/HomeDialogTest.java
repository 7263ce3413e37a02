/*
 * Checks the home screen. It shows "Loading…" until the tag list arrives, then one list item per
 * tag. It shows an error screen when the news app replies with an error or its service
 * disconnects.
 */
package com.solvarex.appygearfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest
{

    /**
     * Tag names in the order the news file lists them.
     */
    static final String HOME = "HomeDialog [back] | list [World, Science, Sport]";

    @Test
    public void showsLoadingThenOneItemPerTag()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        Phone.start();

        List<String> screens = Phone.screens();
        // Only the last two screens are compared, because the splash comes before them.
        assertEquals(List.of("HomeDialog [back] | label \"Loading…\"", HOME), screens.subList(screens.size() - 2, screens.size()));
    }

    @Test
    public void errorReplyShowsErrorScreen()
    {
        // Reading the missing file fails. The error text shown is the exception's message, which
        // here is the file path.
        Phone.samsung(403, "stubs/news/missing.json");
        Phone.start();

        assertEquals("ErrorDialog [back] | label \"stubs/news/missing.json\"", Phone.screen());
    }

    @Test
    public void lostConnectionShowsErrorScreen()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        Phone.start();
        Phone.play("tap 0");
        // The phone-side service drops while a tag's flow is open.
        shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        // The error shows once back leaves the flow.
        Phone.play("back");

        assertEquals("ErrorDialog [back] | label \"Service is disconnected\"", Phone.screen());
    }

}

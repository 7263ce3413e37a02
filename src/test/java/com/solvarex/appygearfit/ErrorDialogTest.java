/*
 * With the news app not installed, the start shows an error with back enabled, and back turns the
 * screen off.
 */
package com.solvarex.appygearfit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest
{

    @Test
    public void showsMessageWithBackEnabled()
    {
        // A version code of 0 makes Phone.samsung skip installing the news app package.
        Phone.samsung(0, Phone.SAMPLE_NEWS);
        Phone.start();
        assertEquals("ErrorDialog [back] | label \"Please install the news app on your phone\"", Phone.screen());

        Phone.play("back");
        assertEquals("screen off", Phone.screen());
    }

}

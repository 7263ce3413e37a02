/*
 * Drives FlowDialog, one tag's news shown an item at a time, starting from the home list that
 * @Before opens. Taps open a tag's first item. Horizontal flicks browse, and browsing past the
 * loaded items fetches more until "No more news" shows. Back, or a right flick on the first item,
 * returns home, and action opens the item's link on the phone.
 */
package com.solvarex.appygearfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowDialogTest
{

    /**
     * An item screen up to its title, which each test appends. The background is the item's image
     * at 316x128, followed by a provider label with a 20x20 icon, then the date.
     */
    static final String ITEM = "FlowDialog [back] [action 48x48] background 316x128 | label icon 20x20 \"Morning Post\" | label \"Dec 15, 2025\" | label ";

    @Before
    public void openHome()
    {
        Phone.samsung(403, Phone.SAMPLE_NEWS);
        Phone.start();
    }

    @Test
    public void tappingTagShowsItsFirstItem()
    {
        Phone.play("tap 0");

        assertEquals(ITEM + "\"Leaders meet for climate talks\"", Phone.screen());
    }

    @Test
    public void itemWithoutImageShowsDefaultImageAndEmptyTagNoNews()
    {
        // Tag 1 is Science in the home list's order. A flick with negative dx moves to the next
        // item, which has no image.
        Phone.play("tap 1; flick -80 0");
        assertEquals(ITEM.replace("316x128", "100x40") + "\"Bees learn to count to four\"", Phone.screen());

        // Tag 2 is Sport, which has no news, so no background and no item labels are drawn.
        Phone.play("back; tap 2");
        assertEquals("FlowDialog [back] [action 48x48] | label \"No news\"", Phone.screen());
    }

    @Test
    public void horizontalFlicksBrowseAndBackGoesHome()
    {
        Phone.play("tap 0; flick -80 0");
        assertEquals(ITEM + "\"River floods ease in the north\"", Phone.screen());

        Phone.play("flick 80 0");
        assertEquals(ITEM + "\"Leaders meet for climate talks\"", Phone.screen());

        Phone.play("back");
        assertEquals(HomeDialogTest.HOME, Phone.screen());
    }

    @Test
    public void verticalFlickDoesNothingAndRightFlickFromFirstGoesHome()
    {
        Phone.play("tap 0");
        int shown = Phone.screens().size();
        // Mostly vertical. An unchanged screen count means the dialog was not even redrawn.
        Phone.play("flick 10 -80");
        assertEquals(shown, Phone.screens().size());

        Phone.play("flick 80 0");
        assertEquals(HomeDialogTest.HOME, Phone.screen());
    }

    @Test
    public void browsingPastLoadedItemsFetchesMoreThenNoMoreNews()
    {
        // Opens the first item, then flicks ten times to reach the eleventh. The trailing ';'
        // leaves an empty last piece, which split drops.
        Phone.play("tap 0;" + " flick -80 0;".repeat(10));
        assertEquals(ITEM + "\"Museum returns ancient statues\"", Phone.screen());

        // Flicking past the last item in the news file shows "No more news" instead of an item.
        Phone.play("flick -80 0; flick -80 0");
        assertEquals("FlowDialog [back] [action 48x48] | label \"No more news\"", Phone.screen());
    }

    @Test
    public void actionOpensLinkOnPhone()
    {
        Phone.play("tap 0; action");

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news.example.org/world/1", intent.getDataString());
        // Android needs this flag to start an activity from outside an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("toast \"Opened on your phone\"", Phone.screen());
    }

}

/*
 * Checks the splash screen. On first start it creates one credit row holding "0" and one analysis
 * row, then opens the menu. A second start adds no credit row. When started with a "rate" extra,
 * it first starts Opener, which opens that link as an ACTION_VIEW intent in a new task and then
 * finishes.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void firstStartCreatesTheRowsAndOpensTheMenu() throws Exception {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        splash.pause(); // waits for the splash's thread

        Database db = new Database(splash.get());
        // credits() returns rows whose values are strings, unlike creditDetails, which returns an
        // Integer.
        assertEquals("0", db.credits().get(0).get("credits"));
        assertEquals(1, db.analysis().size());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityMenu.class.getName(), next.getComponent().getClassName());

        // A second launch against the same database must leave exactly one credit row.
        Robolectric.buildActivity(ActivitySplash.class).setup().pause();
        assertEquals(1, new Database(splash.get()).credits().size());
    }

    @Test
    public void pushLinkIsOpenedFirst() {
        // The "rate" extra carries the link to open.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class).putExtra("rate", "https://tips.example/today");
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, push).setup();
        Intent opener = shadowOf(splash.get()).getNextStartedActivity();
        // The splash hands the link to Opener before anything else is started.
        assertEquals(Opener.class.getName(), opener.getComponent().getClassName());
        splash.pause();

        ActivityController<Opener> open = Robolectric.buildActivity(Opener.class, opener).setup();
        Intent view = shadowOf(open.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://tips.example/today", view.getDataString());
        // FLAG_ACTIVITY_NEW_TASK is tested as a bit, since other flags may also be set.
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        open.pause();
        // Opener finishes once it has started the view intent and is paused.
        assertTrue(open.get().isFinishing());
    }
}

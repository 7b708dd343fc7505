package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void firstStartCreatesTheRowsAndOpensTheMenu() throws Exception {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        splash.pause(); // waits for the splash's thread

        Database db = new Database(splash.get());
        assertEquals("0", db.credits().get(0).get("credits"));
        assertEquals(1, db.analysis().size());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ActivityMenu.class.getName(), next.getComponent().getClassName());
    }
}

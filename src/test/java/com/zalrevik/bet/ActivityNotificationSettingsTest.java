/*
 * Checks the notification settings screen. Every box starts checked. Pressing OK saves each choice
 * to the "FBPrefs" preferences as an int, 0 or 1. On pause the messaging topics are subscribed or
 * unsubscribed to match the boxes. topicLog reads the messaging log tag and then clears it, so
 * each call returns only the lines written since the previous call.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityNotificationSettingsTest {
    /**
     * The order lines up with the topics array in eachBoxHasItsTopic: box i controls topic i.
     */
    private static final int[] BOXES = {R.id.football, R.id.basketball, R.id.htft, R.id.vip, R.id.correct,
            R.id.special, R.id.htfttips, R.id.vipbet};

    /** What the messaging stand-in logged since the last clear. */
    private static List<String> topicLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            lines.add(item.msg);
        }
        // Clearing the log here is what makes the next call see only new lines.
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void choicesAreSavedAndTopicsFollowThem() {
        ActivityController<ActivityNotificationSettings> settings = Robolectric.buildActivity(ActivityNotificationSettings.class).setup();
        for (int box : BOXES) {
            assertTrue(((CheckBox) settings.get().findViewById(box)).isChecked());
        }
        // On a fresh start every topic is subscribed, and the log line lists the full topic set
        // after the change.
        assertTrue(topicLog().contains("subscribed vipbet, topics [correct, football, htfttips, other, special, surprise, today, underover, vipbet]"));

        // The football box controls the "today" topic. Unchecking it and pressing OK unsubscribes
        // "today" once the activity pauses.
        settings.get().findViewById(R.id.football).performClick();
        settings.get().findViewById(R.id.btnOK).performClick();
        assertTrue(settings.get().isFinishing());
        settings.pause();
        assertTrue(topicLog().contains("unsubscribed today, topics [correct, football, htfttips, other, special, surprise, underover, vipbet]"));
        SharedPreferences prefs = settings.get().getSharedPreferences("FBPrefs", 0);
        // The getInt defaults are the opposite of the expected values, so a key that was never
        // written fails the check.
        assertEquals(0, prefs.getInt("football", 1));
        assertEquals(1, prefs.getInt("basketball", 0));

        ActivityNotificationSettings again = Robolectric.buildActivity(ActivityNotificationSettings.class).setup().get();
        // A new instance reads the saved choices back, so football stays unchecked.
        assertFalse(((CheckBox) again.findViewById(R.id.football)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.basketball)).isChecked());

        topicLog();
        // Opening the VIP menu must not subscribe "today" again once the user has turned it off.
        Robolectric.buildActivity(ActivityVIPMenu.class).setup();
        assertFalse(topicLog().toString().contains("subscribed today"));
    }

    @Test
    public void eachBoxHasItsTopic() {
        String[] topics = {"today", "football", "underover", "surprise", "correct", "special", "htfttips", "vipbet"};
        ActivityController<ActivityNotificationSettings> settings = Robolectric.buildActivity(ActivityNotificationSettings.class).setup();
        for (int i = 0; i < BOXES.length; i++) {
            CheckBox box = settings.get().findViewById(BOXES[i]);
            box.setChecked(false);
            // Cleared after unchecking and before pausing, so only lines from this pause are
            // counted.
            topicLog();
            settings.pause();
            List<String> unsubscribed = new ArrayList<>();
            for (String line : topicLog()) {
                if (line.startsWith("unsubscribed ")) {
                    // A line such as "unsubscribed today, topics [...]" splits on spaces to
                    // "today,", and the comma is dropped.
                    unsubscribed.add(line.split(" ")[1].replace(",", ""));
                }
            }
            // Exactly one topic is unsubscribed per box, and it is the one listed at the same
            // index.
            assertEquals(List.of(topics[i]), unsubscribed);
            // The box is checked again and the activity resumed, so the next box starts from all
            // checked.
            box.setChecked(true);
            settings.resume();
        }
    }
}

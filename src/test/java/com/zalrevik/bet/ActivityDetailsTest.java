/*
 * Checks the tip-details screen: how each result code maps to a text and a colour, and when
 * opening a tip takes credits. Before each test the database gets a credit row of 10 and an
 * analysis row. The screen is then opened with the extras the list sends. After each opening,
 * credits are read back from credit row 1 to show which tips were charged and by how much.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsTest {

    @Before
    public void tenCredits() {
        // Seeds credit row 1 with 10 and one analysis row. Every credit count asserted below is
        // measured from this starting point.
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.createCredit(10);
        db.createAnalysis(0);
        db.close();
    }

    /** Opens a tip with the extras that a tap on ActivityFree's list sends. */
    private static ActivityDetails open(int id, String result, String location, int isHidden, int isToday) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetails.class)
                .putExtra("id", id).putExtra("teams", "Arsenal - Chelsea").putExtra("result", result)
                .putExtra("location", location).putExtra("isHidden", isHidden).putExtra("isToday", isToday);
        return Robolectric.buildActivity(ActivityDetails.class, intent).setup().get();
    }

    private static int credits() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        // creditDetails(1) returns a map, and its "credits" entry is an Integer read from row 1.
        return db.creditDetails(1).get("credits");
    }

    @Test
    public void resultTextAndColours() {
        String[] results = {"ok", "x", "w"};
        String[] texts = {"WIN", "LOSE", "WAITING!"};
        int[] colours = {R.color.colorGreen, R.color.colorRed, R.color.colorBlack};
        for (int i = 0; i < results.length; i++) {
            // Ids start at 10 so these openings don't share an id. Only the waiting tip (i == 2)
            // is opened hidden, so only its teams text should turn blue.
            ActivityDetails details = open(10 + i, results[i], "mtotd", i == 2 ? 1 : 0, 0);
            TextView status = details.findViewById(R.id.tvActivityDetailsResult);
            assertEquals(texts[i], status.getText().toString());
            assertEquals(details.getResources().getColor(colours[i]), status.getCurrentTextColor());
            TextView teams = details.findViewById(R.id.tvActivityDetailsTeams);
            assertEquals(i == 2, teams.getCurrentTextColor() == details.getResources().getColor(R.color.colorBlue));
        }
    }

    @Test
    public void onlyTodaysHiddenWaitingTipsCostCreditsOnce() {
        open(1, "w", "htft", 1, 1);
        // Opening a hidden, waiting tip of today with location "htft" takes it from 10 to 8, so it
        // costs two credits.
        assertEquals(8, credits());
        open(2, "w", "mtotd", 1, 1);
        // The same kind of tip with location "mtotd" costs only one, taking 8 to 7.
        assertEquals(7, credits());
        // Each of these three lacks one condition: not hidden, not waiting, or not today. The
        // count stays at 7 after all of them.
        open(3, "w", "htft", 0, 1);
        open(4, "ok", "htft", 1, 1);
        open(5, "w", "htft", 1, 0);
        assertEquals(7, credits());
        // Reopening id 1, already paid for above, leaves 7, so a tip is charged only once.
        open(1, "w", "htft", 1, 1);
        assertEquals(7, credits());
    }
}

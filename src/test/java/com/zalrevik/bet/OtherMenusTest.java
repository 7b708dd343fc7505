/*
 * Drives the free, old VIP and VIP menus under Robolectric, with the Backend rule pointing the app
 * at a local tips server that serves sample data. Tile clicks are checked through the intents they
 * start. The last of those intents is then launched for real, so that backend.answer() can run its
 * web calls and the premium bar's visibility can be read. The VIP tests write credits into
 * Database, or a vipDate into the "FBPrefs" preferences, before building ActivityVIPMenu, and
 * assert on what its setup read.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrevik.bet.entity.MenuItem;
import com.zalrevik.bet.entity.SubscriptionItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherMenusTest {
    /**
     * JUnit runs the rule's before() and after() around each test, so each test gets a fresh
     * server and executor and has its time zone restored.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Taps each tile and checks that it opens ActivityFree with its type; returns the last intent. */
    private static Intent assertTilesOpen(Activity menu, int[] tiles, String[] types) {
        // Stays null, and is returned as null, only when tiles is empty.
        Intent free = null;
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // Each call takes the oldest start not yet read, so each click is matched with its own
            // intent. A click that starts nothing gives null, and the next line then throws.
            free = shadowOf(menu).getNextStartedActivity();
            assertEquals(ActivityFree.class.getName(), free.getComponent().getClassName());
            assertEquals(types[i], free.getStringExtra("type"));
        }
        return free;
    }

    private int premiumBar(Intent free) {
        ActivityFree screen = Robolectric.buildActivity(ActivityFree.class, free).setup().get();
        // setup() has run create, start and resume. answer() runs any AsyncTask calls held on the
        // paused executor, along with their results on the main looper, so the bar is read after
        // the data came back.
        backend.answer();
        return screen.findViewById(R.id.llActivityFreePremium).getVisibility();
    }

    @Test
    public void freeMenuTilesOpenTheirTipsWithoutThePremiumBar() {
        ActivityFreeMenu menu = Robolectric.buildActivity(ActivityFreeMenu.class).setup().get();
        int[] tiles = {R.id.llActivityFreeMenuTodayPalaceTips, R.id.llActivityFreeMenuLowRiskTips,
                R.id.llActivityFreeMenuDailyFootballTips, R.id.llActivityFreeMenuComboTips,
                R.id.llActivityFreeMenuOverUnderTips, R.id.llActivityFreeMenuTennis, R.id.llActivityFreeMenuBasketball};
        String[] types = {"todaypalacetips", "lowrisktips", "dailyfootballtips", "combotips", "overundertips", "tennis", "basketball"};
        // Only the last tile's intent, "basketball", is launched; the free screen must hide the
        // bar.
        assertEquals(View.GONE, premiumBar(assertTilesOpen(menu, tiles, types)));
    }

    @Test
    public void oldVipMenuTilesOpenOldTipsWithThePremiumBar() {
        ActivityVIPOldMenu menu = Robolectric.buildActivity(ActivityVIPOldMenu.class).setup().get();
        int[] tiles = {R.id.llActivityVipOldHtftOld, R.id.llActivityVipOldMenuCorrectOld, R.id.llActivityVipOldMenuFHSOld};
        assertEquals(View.VISIBLE, premiumBar(assertTilesOpen(menu, tiles, new String[] {"htftold", "correctold", "fhsvipold"})));
    }

    @Test
    public void vipMenuReadsCreditsSubscribesTodayAndOffersSubscriptionsUnpaid() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.createCredit(4);
        db.close();
        ActivityVIPMenu menu = Robolectric.buildActivity(ActivityVIPMenu.class).setup().get();
        assertEquals(4, menu.premium);
        assertFalse(menu.isUserVIP);
        // The FirebaseMessaging stub logs "subscribed " plus the topic, so the first entry must be
        // a subscription to a topic starting with "today".
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.startsWith("subscribed today"));

        menu.findViewById(R.id.llActivityVipMenuPalaceVip).performClick();
        Intent offer = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityAddPremium.class.getName(), offer.getComponent().getClassName());
        assertEquals("palacevip", offer.getStringExtra("type"));
        // The first offer is preselected.
        assertEquals(0, offer.getIntExtra("selectedIndex", -1));
        Object[] offers = (Object[]) offer.getSerializableExtra("dataSource");
        assertEquals("Special VIP Monthly  Subscription", ((SubscriptionItem) offers[0]).getName());
        // With nothing bought in the test, the third offer's price reads "UnAvailable".
        assertEquals("UnAvailable", ((SubscriptionItem) offers[2]).getPrice());

        // Returns an OK result that names a SKU, as if a subscription had been picked; the menu
        // must start no activity in reply.
        shadowOf(menu).receiveResult(offer, Activity.RESULT_OK, new Intent().putExtra("selectedVIP_SKU", "sku_special_tip_month_1"));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void vipDateStillToComeMakesTheUserVip() {
        // commit() writes at once, so the date is stored before the activity reads it; 12/31/2099
        // is month/day/year and lies far after the test's clock.
        RuntimeEnvironment.getApplication().getSharedPreferences("FBPrefs", 0).edit().putString("vipDate", "12/31/2099 10:00").commit();
        assertTrue(Robolectric.buildActivity(ActivityVIPMenu.class).setup().get().isUserVIP);
    }

    @Test
    public void unknownMenuIdHasNoItem() {
        assertEquals("Correct Score VIP", MenuItem.GetByMenuId(4).getMenuName());
        // Id 4 has an item; 5 has none and gives null rather than throwing.
        assertNull(MenuItem.GetByMenuId(5));
    }
}

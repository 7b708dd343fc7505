/*
 * Checks the main menu. Its two tabs switch between the free and VIP tile groups. Free tiles start
 * the tips list with their type and title and add one to the static
 * ActivityMenu.interstitialCount. VIP tiles start the premium screen for a result, with offers
 * built from MenuItem.GetDataSource(). When the premium screen returns a chosen SKU, the menu
 * starts no further activity.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.bet.entity.MenuItem;
import com.zalrevik.bet.entity.SubscriptionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {
    /**
     * The order matters: the first six ids line up with the types and titles in
     * freeTilesOpenTheirTips.
     */
    private static final int[] FREE = {R.id.llActivityMenuTodayHeroTips, R.id.llActivityMenuFreeSpecialTips,
            R.id.llActivityMenuBasketball, R.id.llActivityMenuFreeGoldenOdds, R.id.llActivityMenuhtftold,
            R.id.llActivityMenuCorrectOld, R.id.llActivityMenuFreeFreeClickLL, R.id.llFree1, R.id.llFree2,
            R.id.llFree4, R.id.llFree5, R.id.llFree6, R.id.llFree8};
    /**
     * All VIP tiles stay hidden until the VIP tab is tapped.
     */
    private static final int[] VIP = {R.id.llActivityMenuVipFixedVip, R.id.llActivityMenuVipHeroVip,
            R.id.llActivityMenuVipBigWinCombineVip, R.id.llActivityMenuVipDiamond, R.id.llActivityCorrectScoreVip,
            R.id.llActivityMenuFreeVipClickLL, R.id.llVip1, R.id.llVip2, R.id.llVip4, R.id.llVip5};

    private ActivityMenu menu;

    @Before
    public void open() {
        menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
    }

    private void assertShown(int[] ids, int visibility) {
        for (int id : ids) {
            assertEquals(visibility, menu.findViewById(id).getVisibility());
        }
    }

    @Test
    public void tabsSwitchBetweenFreeAndVipTiles() {
        assertShown(FREE, View.VISIBLE);
        assertShown(VIP, View.GONE);
        menu.findViewById(R.id.llActivityMenuFreeVipClick).performClick();
        assertShown(FREE, View.GONE);
        assertShown(VIP, View.VISIBLE);
        menu.findViewById(R.id.llActivityMenuFreeFreeClick).performClick();
        assertShown(FREE, View.VISIBLE);
        assertShown(VIP, View.GONE);
    }

    @Test
    public void freeTilesOpenTheirTips() {
        String[] types = {"mtotd", "st", "ot", "out", "htftovt", "covt"};
        String[] titles = {"Main Tips of the Day", "Safe Tips", "Other Tips", "Over - Under Tips",
                "HT / FT Old VIP Tips", "Correct Old VIP Tips"};
        // interstitialCount is static, so it keeps its value across tests. The test reads it first
        // and checks only the increase.
        int count = ActivityMenu.interstitialCount;
        for (int i = 0; i < types.length; i++) {
            menu.findViewById(FREE[i]).performClick();
            Intent free = shadowOf(menu).getNextStartedActivity();
            assertEquals(ActivityFree.class.getName(), free.getComponent().getClassName());
            assertEquals(types[i], free.getStringExtra("type"));
            assertEquals(titles[i], free.getStringExtra("title"));
            // Each tap adds exactly one: after tile i the count is the starting value plus i + 1.
            assertEquals(count + i + 1, ActivityMenu.interstitialCount);
        }
    }

    @Test
    public void vipTileOffersItsSubscriptionsUnpaid() {
        menu.findViewById(R.id.llActivityMenuVipHeroVip).performClick();
        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(ActivityAddPremium.class.getName(), started.intent.getComponent().getClassName());
        // The hero VIP tile sends index 1, which matches the MenuItem.GetDataSource().get(1) entry
        // its SKUs are compared with.
        assertEquals(1, started.intent.getIntExtra("selectedIndex", -1));
        assertEquals("gvip", started.intent.getStringExtra("type"));
        assertEquals("Golden VIP", started.intent.getStringExtra("title"));
        // The offers arrive as a serializable Object[] of SubscriptionItem.
        Object[] offers = (Object[]) started.intent.getSerializableExtra("dataSource");
        String[] durations = {" Monthly ", " 3 Months ", " 6 Months "};
        assertEquals(3, offers.length);
        for (int i = 0; i < offers.length; i++) {
            SubscriptionItem offer = (SubscriptionItem) offers[i];
            // The name joins title, duration and suffix. "Golden VIP" + " Monthly " + "
            // Subscription" gives two spaces before "Subscription", as the premium test also
            // expects.
            assertEquals("Golden VIP" + durations[i] + " Subscription", offer.getName());
            assertEquals(MenuItem.GetDataSource().get(1).getSkuList().get(i), offer.getSkuNumber());
            assertEquals("UnAvailable", offer.getPrice());
        }
    }

    @Test
    public void chosenSubscriptionGoesToBillingWithoutAPurchase() {
        menu.findViewById(R.id.llActivityMenuVipDiamond).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        ActivityAddPremium premium = Robolectric.buildActivity(ActivityAddPremium.class, started).setup().get();
        // Idling lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition(2)
        // finds the six-month row.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = premium.findViewById(R.id.rvVIPSubscriptions);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        Intent chosen = shadowOf(premium).getResultIntent();
        // The chosen row's SKU comes back under "selectedVIP_SKU" with RESULT_OK, and the premium
        // screen finishes.
        assertEquals("sku_htft_month_6", chosen.getStringExtra("selectedVIP_SKU"));
        // Passing the result back to the menu must not start another activity.
        shadowOf(menu).receiveResult(started, Activity.RESULT_OK, chosen);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyOpensInAWebView() {
        ((TextView) menu.findViewById(R.id.pp)).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        // The web screen is built from the intent the privacy text started and must load the
        // policy page into its WebView.
        WebView page = Robolectric.buildActivity(ActivityWeb.class, web).setup().get().findViewById(R.id.wvActivityWeb);
        assertEquals("http://www.policy-host.example/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
    }
}

/*
 * Exercises the tips list screen against a local backend held by the Backend rule. Each open
 * builds the activity and then calls backend.answer(), so the list's pending request gets its
 * reply before anything is checked. The tests cover row layout (day headers followed by their
 * tips), the messages shown for no, failed or offline data, tab and swipe reloads, and a reload on
 * resume that happens only when credits have changed. They also cover the news bar's action for
 * each list type, opening a tip under the credit rules, and the header icons. The controller field
 * keeps the last built activity so its lifecycle can be driven later.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TimeZone;

import backend.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityFreeTest {
    /**
     * Until answer() is called the request stays unanswered: the progress dialog is still showing
     * and the list is empty.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by every open so that tests can pause, resume or destroy the activity last shown.
     */
    private ActivityController<ActivityFree> controller;

    private ActivityFree open(Intent intent) {
        controller = Robolectric.buildActivity(ActivityFree.class, intent).setup();
        backend.answer();
        return controller.get();
    }

    private ActivityFree open(String type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ActivityFree.class).putExtra("type", type).putExtra("title", "Tips"));
    }

    private static View row(ActivityFree free, int position) {
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        // Asking the adapter directly, with a null convertView, inflates a fresh row for any
        // position. This does not depend on the ListView having been laid out.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns the clicked view so callers can check its visibility after the click.
     */
    private static View click(ActivityFree free, int id) {
        free.findViewById(id).performClick();
        return free.findViewById(id);
    }

    @Test
    public void menuTileShowsThisScreensTipsByDayNewestFirst() {
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        menu.findViewById(R.id.llActivityMenuTodayHeroTips).performClick();
        // Built from the intent the menu tile started, so type and title come from the menu, not
        // from this test.
        controller = Robolectric.buildActivity(ActivityFree.class, shadowOf(menu).getNextStartedActivity()).setup();
        ActivityFree free = controller.get();
        // The progress dialog is up while the request is pending and closes once the backend
        // answers.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        backend.answer();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Main Tips of the Day", text(free, R.id.tvActivityFreeTitle));
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        // Six entries: two day headers (positions 0 and 3), each followed by that day's tips.
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals("16 December, 2026", text(row(free, 0), R.id.tvListViewHeaderDate));
        // The top bar of a header is hidden on the first day and shown on later days, so it
        // separates one day from the next.
        assertEquals(View.GONE, row(free, 0).findViewById(R.id.llListViewHeaderTop).getVisibility());
        assertEquals("15 December, 2026", text(row(free, 3), R.id.tvListViewHeaderDate));
        assertEquals(View.VISIBLE, row(free, 3).findViewById(R.id.llListViewHeaderTop).getVisibility());
        String[] teams = {"Arsenal - Chelsea", "Galatasaray - Fenerbahce", "Inter - Milan", "Ajax - PSV"};
        int[] icons = {R.drawable.iconwaiting, R.drawable.iconwaiting, R.drawable.iconok, R.drawable.iconx};
        // Positions skip the two header rows so they address tips only.
        int[] positions = {1, 2, 4, 5};
        for (int i = 0; i < positions.length; i++) {
            View tip = row(free, positions[i]);
            assertEquals(teams[i], text(tip, R.id.listViewItem_tvTeams));
            ImageView result = tip.findViewById(R.id.listViewItem_tvResult);
            assertEquals(icons[i], shadowOf(result.getDrawable()).getCreatedFromResId());
        }
        View arsenal = row(free, 1);
        assertEquals("17:30", text(arsenal, R.id.listViewItem_tvHour));
        assertEquals("Home win", text(arsenal, R.id.listViewItem_tvExp));
        assertEquals("1.70", text(arsenal, R.id.listViewItem_tvRate));
        assertEquals("Premier League", text(arsenal, R.id.listViewItem_tvLeague));
        // Hours are shown in the device's default time zone, which the last test sets on purpose.
        assertEquals("09:00", text(row(free, 4), R.id.listViewItem_tvHour));
        assertEquals("12:30", text(row(free, 5), R.id.listViewItem_tvHour));
    }

    @Test
    public void noTipsRefusedFailedOrOfflineShowTheirMessage() throws Exception {
        // Kept loaded so that, once the backend link is broken below, its reload shows the failure
        // message.
        ActivityFree loaded = open("mtotd");
        // The "ot" list has no tips of its own in the default backend data, so it shows the
        // no-tips message.
        TextView noneOfItsOwn = open("ot").findViewById(R.id.tvActivityFreeNoSignal);
        assertEquals(View.VISIBLE, noneOfItsOwn.getVisibility());
        assertEquals("No tips yet...", noneOfItsOwn.getText().toString());

        Path empty = Files.createTempFile("tips", ".json");
        Files.write(empty, "{\"signals\": [], \"historicalDatas\": []}".getBytes());
        // One server serves an empty signals file; the other serves the sample data with a
        // different code argument. Both must end in the same no-tips message.
        TipsServer[] servers = {new TipsServer(empty.toString()), new TipsServer(TipsServer.SAMPLE_DATA, "another code")};
        for (TipsServer server : servers) {
            // Utils.link is never restored after the loop, so it is left on the last, stopped
            // server, and the next fetch fails.
            Utils.link = server.link();
            View none = open("mtotd").findViewById(R.id.tvActivityFreeNoSignal);
            assertEquals(View.VISIBLE, none.getVisibility());
            assertEquals("No tips yet...", ((TextView) none).getText().toString());
            server.stop();
        }
        click(loaded, R.id.llActivityFreeOldSignals);
        backend.answer();
        // A failed fetch leaves the list with no adapter and shows the connection message instead
        // of the no-tips one.
        assertNull(((ListView) loaded.findViewById(R.id.lvActivityFreeSignals)).getAdapter());
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.tvActivityFreeNoSignal).getVisibility());
        assertEquals("Please check your internet connection...", text(loaded, R.id.tvActivityFreeNoSignal));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the connection message at once and does not
        // leave the progress dialog up.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityFree offline = open("mtotd");
        assertEquals("Please check your internet connection...", text(offline, R.id.tvActivityFreeNoSignal));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closingWhileLoadingClosesTheProgressDialog() {
        // No answer() here, so the request is still pending when the activity is destroyed. The
        // dialog must be closed by the teardown, not by a reply.
        controller = Robolectric.buildActivity(ActivityFree.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsSwipeAndChangedCreditsReload() {
        ActivityFree free = open("mtotd");
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        // The old-signals tab loads a different set, so row 1 changes teams; switching back
        // restores the first tip.
        click(free, R.id.llActivityFreeOldSignals);
        backend.answer();
        assertEquals("Lyon - Nice", text(row(free, 1), R.id.listViewItem_tvTeams));
        click(free, R.id.llActivityFreeNewSignals);
        backend.answer();
        assertEquals("Arsenal - Chelsea", text(row(free, 1), R.id.listViewItem_tvTeams));

        ListAdapter shown = lv.getAdapter();
        SwipeRefreshLayout swipe = free.findViewById(R.id.swipeContainerActivityFree);
        // SwipeRefreshLayout has no public way to fire a refresh, so the listener is read from the
        // library's internal mListener field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        backend.answer();
        // A new adapter instance shows the list was reloaded, not just redrawn.
        assertNotSame(shown, lv.getAdapter());
        assertRateBarOpensItsLink(free);

        shown = lv.getAdapter();
        controller.pause().resume();
        backend.answer();
        // Resuming with unchanged credits keeps the same adapter, so no reload happened.
        assertSame(shown, lv.getAdapter());
        Database db = new Database(free);
        // Sets credit row 1 to 3, as the later reads of creditDetails(1) show. That change makes
        // the next resume reload the list.
        db.creditUpdate(3, 1);
        db.close();
        controller.pause().resume();
        backend.answer();
        assertNotSame(shown, lv.getAdapter());
        assertEquals("Arsenal - Chelsea", text(row(free, 1), R.id.listViewItem_tvTeams));
        assertRateBarOpensItsLink(free);
    }

    @Test
    public void newsBarRateOpensItsLink() {
        assertRateBarOpensItsLink(open("mtotd"));
    }

    /**
     * For the "mtotd" list the news bar shows a weekly rate line, and tapping it opens the app's
     * store page with ACTION_VIEW.
     */
    private static void assertRateBarOpensItsLink(ActivityFree free) {
        View news = click(free, R.id.llActivityFreeNews);
        assertEquals(View.VISIBLE, news.getVisibility());
        assertEquals("This week: 82% of tips won", text(free, R.id.tvActivityFreeNews));
        Intent rate = shadowOf(free).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zalrevik.bet", rate.getDataString());
    }

    @Test
    public void newsBarKinds() {
        ActivityFree share = open("st");
        click(share, R.id.llActivityFreeNews);
        // For "st" the bar starts a chooser, and the shared ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Football tips for today", sent.getStringExtra(Intent.EXTRA_TEXT));

        ActivityFree premium = open("ot");
        click(premium, R.id.llActivityFreeNews);
        assertEquals(ActivityAddPremium.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());

        ActivityFree message = open("out");
        assertEquals(View.VISIBLE, click(message, R.id.llActivityFreeNews).getVisibility());
        assertEquals("No matches on Monday", text(message, R.id.tvActivityFreeNews));
        // For "out" the bar only shows a message, and tapping it starts nothing.
        assertNull(shadowOf(message).getNextStartedActivity());

        // For "covt" the news bar is hidden.
        assertEquals(View.GONE, open("covt").findViewById(R.id.llActivityFreeNews).getVisibility());
    }

    @Test
    public void tappingATipOpensItsDetails() {
        ActivityFree free = open("mtotd");
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        // Row 1 is the first tip, and the started intent carries id 2, so tip ids are not list
        // positions.
        lv.performItemClick(row(free, 1), 1, 0);

        Intent intent = shadowOf(free).getNextStartedActivity();
        assertEquals(ActivityDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
        ActivityDetails details = Robolectric.buildActivity(ActivityDetails.class, intent).setup().get();
        assertEquals("Arsenal - Chelsea", text(details, R.id.tvActivityDetailsTeams));
        assertEquals("Premier League", text(details, R.id.tvActivityDetailsLeague));
        assertEquals("WAITING!", text(details, R.id.tvActivityDetailsResult));
        Database db = new Database(details);
        // Opening a tip that is not hidden stores one analysis for its id and costs nothing:
        // credits stay at 0 in the fresh database.
        assertEquals(1, db.analysisDetails(2).size());
        assertEquals(Integer.valueOf(0), db.creditDetails(1).get("credits"));
    }

    @Test
    public void hiddenTipOfTodayOpensOnlyWithCreditsOrAStoredAnalysis() {
        ActivityFree free = open("mtotd");
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        // Row 2 is a hidden tip of today. With 0 credits the tap sends the user to the premium
        // screen with a toast instead of the details.
        lv.performItemClick(row(free, 2), 2, 0);
        assertEquals(ActivityAddPremium.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        assertEquals("You do not have enough VIP tips! Add VIP tips now!", ShadowToast.getTextOfLatestToast());

        Database db = new Database(free);
        db.creditUpdate(3, 1);
        // The credit change makes this resume reload the list, so the tap sees the new balance.
        controller.pause().resume();
        backend.answer();
        lv.performItemClick(row(free, 2), 2, 0);
        Intent intent = shadowOf(free).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("isHidden", 0));
        ActivityDetails details = Robolectric.buildActivity(ActivityDetails.class, intent).setup().get();
        TextView teams = details.findViewById(R.id.tvActivityDetailsTeams);
        assertEquals(details.getResources().getColor(R.color.colorBlue), teams.getCurrentTextColor());
        // Opening the hidden tip took credits from 3 to 2.
        assertEquals(Integer.valueOf(2), db.creditDetails(1).get("credits"));

        // With credits back at 0 the same tip still opens its details, since its analysis is now
        // stored.
        db.creditUpdate(0, 1);
        controller.pause().resume();
        backend.answer();
        lv.performItemClick(row(free, 2), 2, 0);
        assertEquals(ActivityDetails.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        db.close();
    }

    @Test
    public void premiumButtonOpensAddPremiumWithoutAList() {
        // The button is the same for every type, and it sends no subscription list, so the premium
        // screen shows zero rows.
        ActivityFree free = open("htftold");
        click(free, R.id.btnActivityFreeAddPremium);

        Intent intent = shadowOf(free).getNextStartedActivity();
        assertEquals(ActivityAddPremium.class.getName(), intent.getComponent().getClassName());
        ActivityAddPremium premium = Robolectric.buildActivity(ActivityAddPremium.class, intent).setup().get();
        assertEquals("Special VIP", ((TextView) premium.findViewById(R.id.tvActivityMainTitle)).getText().toString());
        assertEquals(0, ((RecyclerView) premium.findViewById(R.id.rvVIPSubscriptions)).getAdapter().getItemCount());
    }

    @Test
    public void headerIconsOpenSettingsPrivacyAndInfo() {
        ActivityFree free = open("mtotd");
        int[] icons = {R.id.ivActivityFreeNotificationSettings, R.id.ivActivityFreePrivacyPolicy, R.id.ivActivityFreeInformation};
        Class<?>[] screens = {ActivityNotificationSettings.class, ActivityWeb.class, ActivityInfo.class};
        for (int i = 0; i < icons.length; i++) {
            click(free, icons[i]);
            Intent intent = shadowOf(free).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // ActivityInfo is built with no extras and must not finish at once.
        assertFalse(Robolectric.buildActivity(ActivityInfo.class).setup().get().isFinishing());
    }

    @Test
    public void tipHoursAreShownInTheDevicesZone() {
        // The default zone changes for the rest of the JVM, not only for this test. In this zone
        // the second tip's hour reads 17:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        View first = row(open("mtotd"), 2);
        assertEquals("Galatasaray - Fenerbahce", text(first, R.id.listViewItem_tvTeams));
        assertEquals("17:00", text(first, R.id.listViewItem_tvHour));
    }
}

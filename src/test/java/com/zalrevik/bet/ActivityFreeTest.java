package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ActivityFreeTest {
    @Rule
    public final Backend backend = new Backend();

    private ActivityFree open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFree.class);
        intent.putExtra("type", type);
        intent.putExtra("title", "Tips");
        ActivityFree free = Robolectric.buildActivity(ActivityFree.class, intent).setup().get();
        backend.answer();
        return free;
    }

    private static View row(ActivityFree free, int position) {
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingATipOpensItsDetails() {
        ActivityFree free = open("mtotd");
        ListView lv = free.findViewById(R.id.lvActivityFreeSignals);
        lv.performItemClick(row(free, 1), 1, 0);

        Intent details = shadowOf(free).getNextStartedActivity();
        assertEquals(ActivityDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("id", 0));
        assertEquals("Arsenal - Chelsea", details.getStringExtra("teams"));
        assertEquals("Premier League", details.getStringExtra("league"));
        assertEquals("mtotd", details.getStringExtra("location"));
    }

    @Test
    public void premiumButtonOpensAddPremiumWithoutAList() {
        ActivityFree free = open("htftold");
        free.findViewById(R.id.btnActivityFreeAddPremium).performClick();

        Intent intent = shadowOf(free).getNextStartedActivity();
        assertEquals(ActivityAddPremium.class.getName(), intent.getComponent().getClassName());
        ActivityAddPremium premium = Robolectric.buildActivity(ActivityAddPremium.class, intent).setup().get();
        assertEquals("Special VIP", ((TextView) premium.findViewById(R.id.tvActivityMainTitle)).getText().toString());
        assertEquals(0, ((RecyclerView) premium.findViewById(R.id.rvVIPSubscriptions)).getAdapter().getItemCount());
    }

    @Test
    public void tipHoursAreShownInTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            View first = row(open("mtotd"), 2);
            assertEquals("Galatasaray - Fenerbahce", text(first, R.id.listViewItem_tvTeams));
            assertEquals("17:00", text(first, R.id.listViewItem_tvHour));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

/*
 * Drives the premium-purchase screen under Robolectric in two ways. The first test reaches it from
 * the menu's VIP tile, so the screen gets the menu's own subscription list, and then follows its
 * info button to the premium-information screen. The second test builds a PaymentAdapter by hand
 * and binds one view holder to two positions. This checks that a reused row drops the six-month
 * highlight, and that rows can be tapped and removed from the adapter's list.
 */
package com.zalrevik.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.bet.adapter.PaymentAdapter;
import com.zalrevik.bet.entity.SubscriptionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddPremiumTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMenusSubscriptionsWithSixMonthsHighlighted() {
        // The premium screen is built from the intent the menu passed to startActivityForResult,
        // so it gets exactly the extras a real tap sends.
        ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        menu.findViewById(R.id.llActivityMenuVipFixedVip).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        ActivityAddPremium premium = Robolectric.buildActivity(ActivityAddPremium.class, intent).setup().get();
        // Idling the main looper runs the posted layout work; without it the RecyclerView has no
        // child rows to count.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Special VIP", text(premium.getWindow().getDecorView(), R.id.tvActivityMainTitle));
        RecyclerView rows = premium.findViewById(R.id.rvVIPSubscriptions);
        // The menu sends three offers, with the monthly one at position 0 and the six-month one at
        // position 2.
        assertEquals(3, rows.getChildCount());
        View monthly = rows.getChildAt(0);
        View sixMonths = rows.getChildAt(2);
        assertEquals("Special VIP Monthly  Subscription", text(monthly, R.id.txtMenu));
        // The menu sends its offers with the price "UnAvailable", and the row shows that text as
        // it is.
        assertEquals("UnAvailable", text(monthly, R.id.txtPrice));
        assertEquals(View.GONE, monthly.findViewById(R.id.txtAdvantage).getVisibility());
        assertEquals(View.VISIBLE, sixMonths.findViewById(R.id.txtAdvantage).getVisibility());
        // getCreatedFromResId tells which drawable resource the row background was inflated from,
        // so this checks the red border used to mark the six-month offer.
        assertEquals(R.drawable.llredboard, shadowOf(sixMonths.findViewById(R.id.bordered).getBackground()).getCreatedFromResId());

        premium.findViewById(R.id.btnActivityAddPremiumInfo).performClick();
        Intent info = shadowOf(premium).getNextStartedActivity();
        assertEquals(ActivityInformationPremium.class.getName(), info.getComponent().getClassName());
        // Building the info screen from the captured intent and checking it is not finishing shows
        // that it accepts what the button sends.
        assertFalse(Robolectric.buildActivity(ActivityInformationPremium.class, info).setup().get().isFinishing());
    }

    @Test
    public void recycledRowLosesTheHighlightAndRowsCanBeTappedAndRemoved() {
        // Here the activity only serves as a context and parent for the adapter, so it is built
        // without extras.
        ActivityAddPremium premium = Robolectric.buildActivity(ActivityAddPremium.class).setup().get();
        FrameLayout parent = new FrameLayout(premium);
        SubscriptionItem monthly = new SubscriptionItem("Golden VIP Monthly  Subscription", "sku_golden_tip_month_1", "2.99");
        // The items are copied into a new ArrayList because Arrays.asList is fixed-size, and the
        // remove call below would throw on it.
        PaymentAdapter adapter = new PaymentAdapter(premium, new ArrayList<>(Arrays.asList(
                new SubscriptionItem("Golden VIP 6 Months  Subscription", "sku_golden_tip_month_6", "9.99"), monthly)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        // Binding position 0 (six months) first and then reusing the same holder for position 1
        // mimics recycling. Every field the first bind set must be reset by the second.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.txtAdvantage).getVisibility());

        adapter.onBindViewHolder(row, 1);
        assertEquals("2.99", text(row.itemView, R.id.txtPrice));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.txtAdvantage).getVisibility());
        // After the rebind, the border drawable must have been replaced by a plain ColorDrawable
        // with the normal background colour.
        assertEquals(premium.getResources().getColor(R.color.colorNewBackground),
                ((ColorDrawable) row.itemView.findViewById(R.id.bordered).getBackground()).getColor());
        // The tap asserts nothing; it only has to run the row's click handler without throwing.
        row.itemView.performClick();

        // remove takes the item, not a position, and the count drops from 2 to 1.
        adapter.remove(monthly);
        assertEquals(1, adapter.getItemCount());
    }
}

/*
 * Presents a menu of eight paid tip categories and routes each tap to either a free-content screen
 * or a purchase screen. onCreate reads the stored credit count from Database, restores the VIP
 * state from shared preferences, loads the menu entries from MenuItem, and starts a
 * BillingProcessor whose purchase callback reopens the chosen category. Tapping a row calls
 * showCategory, which builds priced SubscriptionItem entries for that category's SKUs, checks
 * ownership, and passes the outcome to showIntent. The purchase screen is started for result with
 * request code 1, and onActivityResult hands the returned SKU to buySubscription.
 * selectedVIPMenuIndex and subscriptionDataSource are state that showCategory sets and the later
 * callbacks read.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalrevik.bet.entity.MenuItem;
import com.zalrevik.bet.entity.SubscriptionItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActivityVIPMenu extends Activity {

    /**
     * Opened in onCreate only long enough to read or seed the credit row, then closed.
     */
    public Database db;
    public static final String MyPREFERENCES = "FBPrefs";
    /**
     * Credit count read from row 1 of the credits table; it stays 0 when the table was empty and a
     * row was just created.
     */
    public int premium;
    public Date date;
    private RelativeLayout ll5Vip, ll10Vip, llCorrect, llFHS,llHtft, llPalace, llElite, llBasketballVIP;
    /**
     * Loaded from preferences, then overwritten by compareDates against the stored expiry time.
     */
    public boolean isUserVIP = false;
    SharedPreferences sharedpreferences;
    BillingProcessor bp;
    /**
     * Index of the last category tapped; the purchase callback uses it to open that category after
     * a successful buy.
     */
    int selectedVIPMenuIndex = 0;
    /**
     * Rebuilt on each showCategory call and passed to the purchase screen as the "dataSource"
     * extra.
     */
    List<SubscriptionItem> subscriptionDataSource;
    /**
     * Menu entries indexed 0 to 7, in the same order as the click listeners and the type strings
     * in showIntent.
     */
    List<MenuItem> vipMenuList;
    int[] premium_id;
    String[] premium_number;
    ArrayList<HashMap<String, String>> premium_list;
    private static final String LOG_TAG = "iabv3";
    private static final String LICENSE_KEY =  "";
    private static final String MERCHANT_ID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipmenu);
        llPalace = (RelativeLayout)findViewById(R.id.llActivityVipMenuPalaceVip);
        llElite = (RelativeLayout)findViewById(R.id.llActivityVipMenuEliteVip);
        ll5Vip = (RelativeLayout)findViewById(R.id.llActivityVipMenu5OddsVip);
        ll10Vip = (RelativeLayout)findViewById(R.id.llActivityVipMenu10OddsVip);
        llCorrect = (RelativeLayout)findViewById(R.id.llActivityVipMenuCorrectScoreVip);
        llFHS = (RelativeLayout)findViewById(R.id.llActivityVipMenuFHSVip);
        llHtft = (RelativeLayout)findViewById(R.id.llActivityVipMenuHtft);
        llBasketballVIP = (RelativeLayout)findViewById(R.id.llActivityVipMenuBasketballVIP);

        db = new Database(getApplicationContext());

        premium_list  = db.credits();


        // An empty credits table gets one row with zero credits; otherwise the "credits" value of
        // row 1 is read and cast to int.
        if(premium_list.size() == 0){

            db.createCredit(0);

        }else{

            premium = (int) (db.creditDetails(1).get("credits"));

        }

        db.close();

        preferences();

        vipMenuList = MenuItem.GetDataSource();

        // These callbacks run later, once the billing service connects; onBillingInitialized
        // refreshes owned purchases so that isSubscribed answers from current data.
        bp = new BillingProcessor(ActivityVIPMenu.this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                // A completed purchase opens the selected category as unlocked by passing showFree
                // as true.
                showIntent(selectedVIPMenuIndex, true);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Only logs the owned product and subscription SKUs under the iabv3 tag.
                for(String sku : bp.listOwnedProducts())
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                for(String sku : bp.listOwnedSubscriptions())
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {

            }

            @Override
            public void onBillingInitialized() {
                bp.loadOwnedPurchasesFromGoogle();
            }
        });

        // Each row maps to a fixed index into vipMenuList, and showIntent uses the same index to
        // pick its type string, so both orders must stay aligned.
        llPalace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(0);
            }
        });

        llElite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(1);
            }
        });

        ll5Vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(2);
            }
        });

        ll10Vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(3);
            }
        });

        llCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(4);
            }
        });

        llFHS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(5);
            }
        });

        llHtft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(6);
            }
        });

        llBasketballVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {
                showCategory(7);
            }
        });

    }

    /**
     * Subscribes to the "today" messaging topic when the "football" setting is 1; a missing
     * setting defaults to 1 and counts as on. It then reads the VIP flag and expiry string and
     * lets compareDates decide isUserVIP. The editor is committed with no changes made.
     */
    public void preferences(){

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();


        if (sharedpreferences.getInt("football", 1) == 1)
            FirebaseMessaging.getInstance().subscribeToTopic("today");
        isUserVIP  = sharedpreferences.getBoolean("isUserVIP", false);
        String expireTime = sharedpreferences.getString("vipDate", "11/28/2019 17:42");

        compareDates(expireTime);

        editor.commit();

    }

    /**
     * Formats the current time with the same "MM/dd/yyyy HH:mm" pattern and parses it back, which
     * drops the seconds, so both times are compared to the minute. Because after() is strict, a
     * current minute equal to the expiry minute still leaves isUserVIP true.
     */
    private void compareDates(String date2) {
        Date date1 = null;
        Date date2delete = null;

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        String resultdate = df.format(c.getTime());


        try {
            date1 = df.parse(resultdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            date2delete = df.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1.after(date2delete)) {
            isUserVIP  = false;
        }
        else {
            isUserVIP  = true;
        }

    }

    /**
     * Creates one SubscriptionItem per SKU of the tapped category. The first is labelled Monthly,
     * the second 3 Months, and any later one 6 Months.
     */
    public void showCategory(int index){

        subscriptionDataSource = new ArrayList<>();
        selectedVIPMenuIndex = index;

        MenuItem menuItem = vipMenuList.get(index);

        boolean subscribed = false;

        for (int i = 0; i < menuItem.getSkuList().size(); i++) {

            String duration = " Monthly ";

            if(i == 0) {
                duration = " Monthly ";
            }
            else if(i == 1) {
                duration = " 3 Months ";
            }
            else{
                duration = " 6 Months ";
            }

            SubscriptionItem item = new SubscriptionItem(menuItem.getMenuName() + duration + " Subscription", menuItem.getSkuList().get(i),"");

            String sku = menuItem.getSkuList().get(i);

            // Once any SKU is found subscribed, the remaining SKUs skip the ownership check, but
            // prices are still fetched for all of them.
            if(!subscribed)
                subscribed = isUserSubscribed(sku);

            SkuDetails details = bp.getSubscriptionListingDetails(item.getSkuNumber());
            // A SKU without listing details shows "UnAvailable" in place of a price.
            item.setPrice(details == null ? "UnAvailable" : details.priceText);

            subscriptionDataSource.add(item);

        }

        // An owned subscription opens the free content directly; otherwise the purchase screen
        // lists subscriptionDataSource.
        showIntent(index, subscribed);

    }



    public boolean isUserSubscribed(String id){

        // isSubscribed is consulted only when the refresh call returns true; otherwise the result
        // is false.
        return bp.loadOwnedPurchasesFromGoogle() && bp.isSubscribed(id);

    }

    /**
     * Maps index 0 to 7 to a type string, and any other index leaves type empty. With showFree,
     * ActivityFree is started with a fade; otherwise ActivityAddPremium is started for result with
     * request code 1.
     */
    public void showIntent(int index, boolean showFree) {

        String type = "";

        if (index == 0) {
            type = "palacevip";
        } else if (index == 1) {
            type = "elitevip";
        } else if (index == 2) {
            type = "5oddsvip";
        } else if (index == 3) {
            type = "10oddsvip";
        } else if (index == 4) {
            type = "correctscorevip";
        } else if (index == 5) {
            type = "fhsvip";
        }else if (index == 6) {
            type = "htftvip";
        }else if (index == 7) {
            type = "basketballvip";
        }

        Intent intent;
        if(showFree)
            intent = new Intent(ActivityVIPMenu.this, ActivityFree.class);
        else
            intent = new Intent(ActivityVIPMenu.this, ActivityAddPremium.class);

        intent.putExtra("type", type);
        intent.putExtra("selectedIndex", index);

        if(showFree) {
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else {
            // toArray() yields Object[], so the receiver gets the items as an array extra.
            intent.putExtra("dataSource", subscriptionDataSource.toArray());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing processor gets first claim on every result, and unhandled ones go to the
        // superclass; the request-code 1 check below runs in both cases.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String selectedSKU = data.getStringExtra("selectedVIP_SKU");
                // An empty SKU means nothing was chosen, so no purchase is started.
                if (selectedSKU.length() > 0) {
                    buySubscription(selectedSKU);
                }
            }
        }
    }

    /**
     * Uses the same fade as the forward transitions.
     */
    @Override
    public void onBackPressed(){

        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * Starts the subscription flow; a completed purchase arrives in onProductPurchased.
     */
    private void buySubscription(String productID) {
        bp.subscribe(this, productID);
    }


}

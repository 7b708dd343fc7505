/*
 * Shows a home menu of tip categories in two tabs, one for free categories and one for VIP ones,
 * and opens the matching screen when a row is tapped. Free rows go straight to ActivityFree with a
 * type code and a title. VIP rows go through showCategory, which builds a priced list of
 * subscription plans from the billing processor and then calls showIntent to decide whether to
 * open the tips directly or to send the user to ActivityAddPremium first. The plan picked there
 * comes back through onActivityResult and is bought. A completed purchase re-enters showIntent
 * through the billing callback, using the category index that showCategory saved.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zalrevik.bet.entity.MenuItem;
import com.zalrevik.bet.entity.SubscriptionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the free rows and the two tab headers; the VIP rows get their own
 * listeners in initViews.
 */
public class ActivityMenu extends Activity implements View.OnClickListener {
    private RelativeLayout todayHeroTips, specialTips, basketballTips, goldenOdds, fixedVip, heroVip, bigWinCombineVip, diamondVip;
    private RelativeLayout htftOld, correctOld;
    private RelativeLayout correctScoreVip;
    private LinearLayout llFree, llVip, llFreeDown, llVipDown;
    private LinearLayout llFree1, llFree2, llFree4, llFree5, llFree6, llFree8;
    private LinearLayout llVip1, llVip2, llVip4, llVip5;
    String title;
    public int premium;
    public boolean isUserVIP = false;
    /**
     * Created in onCreate before any click can arrive; every ownership check, price lookup and
     * purchase below goes through it.
     */
    BillingProcessor bp;
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = null;
    private static final String LOG_TAG = "iabv3";

    public Date date;
    int[] premium_id;
    String[] premium_number;
    ArrayList<HashMap<String, String>> premium_list;
    /**
     * Same file name as ActivityNotificationSettings.PREFERENCES, so both refer to one preferences
     * file.
     */
    public static final String MyPREFERENCES = "FBPrefs";
    public Database db;
    SharedPreferences sharedpreferences;
    /**
     * Static, so the count of free-category openings is shared by all instances of this activity
     * and lasts as long as the process.
     */
    public static int interstitialCount = 0;

    /**
     * Rebuilt by each showCategory call and passed to ActivityAddPremium as an array, so it always
     * holds the plans of the most recently chosen VIP category.
     */
    List<SubscriptionItem> subscriptionDataSource;
    /**
     * Indexed by the VIP category numbers 0 to 4 used in initViews and showIntent, so its order
     * must match theirs.
     */
    List<MenuItem> vipMenuList;
    /**
     * Remembers the last category passed to showCategory, so the purchase callback knows which
     * tips to open once a subscription completes.
     */
    int selectedVIPMenuIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        initViews();


        // Must be loaded before any VIP row is tapped, because showCategory reads it by index.
        vipMenuList = MenuItem.GetDataSource();
        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                // Purchases start only from buySubscription, after showCategory has run, so
                // selectedVIPMenuIndex names the category just bought and its tips open directly
                // as a subscriber.
                showIntent(ActivityMenu.this.selectedVIPMenuIndex, true);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Only logs what the processor reports as owned; no screen state changes here.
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
                // Refreshes the processor's record of owned items from Google Play once billing is
                // ready, so that later isSubscribed checks see current purchases.
                bp.loadOwnedPurchasesFromGoogle();
            }
        });




        ((TextView) findViewById(R.id.pp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pp link opens the web screen with the same fade transition used by the other
                // screens.
                Intent intent = new Intent(ActivityMenu.this, ActivityWeb.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });


    }



    /**
     * Binds every row and tab view, wires their click listeners and puts the screen into its
     * starting state with the free tab showing; the visibility set here must stay identical to the
     * free-tab branch of onClick.
     */
    private void initViews() {
        todayHeroTips = (RelativeLayout) findViewById(R.id.llActivityMenuTodayHeroTips);
        specialTips = (RelativeLayout) findViewById(R.id.llActivityMenuFreeSpecialTips);
        goldenOdds = (RelativeLayout) findViewById(R.id.llActivityMenuFreeGoldenOdds);
        basketballTips = (RelativeLayout) findViewById(R.id.llActivityMenuBasketball);
        htftOld = (RelativeLayout) findViewById(R.id.llActivityMenuhtftold);
        correctOld = (RelativeLayout) findViewById(R.id.llActivityMenuCorrectOld);


        todayHeroTips.setOnClickListener(this);
        specialTips.setOnClickListener(this);
        goldenOdds.setOnClickListener(this);
        basketballTips.setOnClickListener(this);
        htftOld.setOnClickListener(this);
        correctOld.setOnClickListener(this);

        llFree = (LinearLayout) findViewById(R.id.llActivityMenuFreeFreeClick);
        llFreeDown = (LinearLayout) findViewById(R.id.llActivityMenuFreeFreeClickLL);
        llVip = (LinearLayout) findViewById(R.id.llActivityMenuFreeVipClick);
        llVipDown = (LinearLayout) findViewById(R.id.llActivityMenuFreeVipClickLL);
        llFree.setOnClickListener(this);
        llVip.setOnClickListener(this);

        fixedVip = (RelativeLayout) findViewById(R.id.llActivityMenuVipFixedVip);
        heroVip = (RelativeLayout) findViewById(R.id.llActivityMenuVipHeroVip);
        bigWinCombineVip = (RelativeLayout) findViewById(R.id.llActivityMenuVipBigWinCombineVip);
        diamondVip = (RelativeLayout) findViewById(R.id.llActivityMenuVipDiamond);
        correctScoreVip = (RelativeLayout) findViewById(R.id.llActivityCorrectScoreVip);
        // These assignments are replaced by the anonymous listeners below, since a view keeps only
        // its last listener, so onClick never receives the VIP row ids.
        fixedVip.setOnClickListener(this);
        heroVip.setOnClickListener(this);
        bigWinCombineVip.setOnClickListener(this);
        diamondVip.setOnClickListener(this);
        correctScoreVip.setOnClickListener(this);

        fixedVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number passed to showCategory is both the index into vipMenuList and the key
                // of the title table in showIntent: 0 Special, 1 Golden, 2 +5 Odds, 3 HT/FT, 4
                // Correct Score.
                showCategory(0);
            }
        });

        heroVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(1);
            }
        });

        bigWinCombineVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(2);
            }
        });

        diamondVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(3);
            }
        });

        correctScoreVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategory(4);
            }
        });

        llFree1 = (LinearLayout) findViewById(R.id.llFree1);
        llFree2 = (LinearLayout) findViewById(R.id.llFree2);
        llFree4 = (LinearLayout) findViewById(R.id.llFree4);
        llFree5 = (LinearLayout) findViewById(R.id.llFree5);
        llFree6 = (LinearLayout) findViewById(R.id.llFree6);
        llFree8 = (LinearLayout) findViewById(R.id.llFree8);

        llVip1 = (LinearLayout) findViewById(R.id.llVip1);
        llVip2 = (LinearLayout) findViewById(R.id.llVip2);
        llVip4 = (LinearLayout) findViewById(R.id.llVip4);
        llVip5 = (LinearLayout) findViewById(R.id.llVip5);

        // Start on the free tab: free rows and their group are visible, while VIP rows and their
        // group are set to GONE so they take no layout space.
        todayHeroTips.setVisibility(View.VISIBLE);
        specialTips.setVisibility(View.VISIBLE);
        basketballTips.setVisibility(View.VISIBLE);
        goldenOdds.setVisibility(View.VISIBLE);
        llFreeDown.setVisibility(View.VISIBLE);
        correctOld.setVisibility(View.VISIBLE);
        htftOld.setVisibility(View.VISIBLE);

        fixedVip.setVisibility(View.GONE);
        heroVip.setVisibility(View.GONE);
        bigWinCombineVip.setVisibility(View.GONE);
        llVipDown.setVisibility(View.GONE);
        diamondVip.setVisibility(View.GONE);
        correctScoreVip.setVisibility(View.GONE);

        //free
        llFree1.setVisibility(View.VISIBLE);
        llFree2.setVisibility(View.VISIBLE);
        llFree4.setVisibility(View.VISIBLE);
        llFree5.setVisibility(View.VISIBLE);
        llFree6.setVisibility(View.VISIBLE);
        llFree8.setVisibility(View.VISIBLE);

        //vip
        llVip1.setVisibility(View.GONE);
        llVip2.setVisibility(View.GONE);
        llVip4.setVisibility(View.GONE);
        llVip5.setVisibility(View.GONE);


    }

    /**
     * Reads the title field, so every caller sets title before calling; the type string tells
     * ActivityFree which free tips to load.
     */
    public void openIntent(String type) {
        Intent intent = new Intent(ActivityMenu.this, ActivityFree.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // Counts each free-category opening; nothing in this class resets it.
        interstitialCount = interstitialCount+1;


        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onClick(View view) {
        // Each free row sets a screen title and a short type code, for example the safe-tips row
        // opens ActivityFree with type st and title Safe Tips.
        switch (view.getId()) {
            case R.id.llActivityMenuTodayHeroTips:
                title = "Main Tips of the Day";
                openIntent("mtotd");
                break;
            case R.id.llActivityMenuFreeSpecialTips:
                title = "Safe Tips";
                openIntent("st");
                break;
            case R.id.llActivityMenuBasketball:
                title = "Other Tips";
                openIntent("ot");
                break;
            case R.id.llActivityMenuFreeGoldenOdds:
                title = "Over - Under Tips";
                openIntent("out");
                break;
            case R.id.llActivityMenuhtftold:
                title = "HT / FT Old VIP Tips";
                openIntent("htftovt");
                break;
            case R.id.llActivityMenuCorrectOld:
                title = "Correct Old VIP Tips";
                openIntent("covt");
                break;
            // Free tab: shows every free row and hides every VIP row, the same state that
            // initViews sets.
            case R.id.llActivityMenuFreeFreeClick:
                todayHeroTips.setVisibility(View.VISIBLE);
                specialTips.setVisibility(View.VISIBLE);
                basketballTips.setVisibility(View.VISIBLE);
                goldenOdds.setVisibility(View.VISIBLE);
                htftOld.setVisibility(View.VISIBLE);
                correctOld.setVisibility(View.VISIBLE);
                llFreeDown.setVisibility(View.VISIBLE);

                fixedVip.setVisibility(View.GONE);
                heroVip.setVisibility(View.GONE);
                diamondVip.setVisibility(View.GONE);
                llVipDown.setVisibility(View.GONE);
                bigWinCombineVip.setVisibility(View.GONE);
                correctScoreVip.setVisibility(View.GONE);

                //free
                llFree1.setVisibility(View.VISIBLE);
                llFree2.setVisibility(View.VISIBLE);
                llFree4.setVisibility(View.VISIBLE);
                llFree5.setVisibility(View.VISIBLE);
                llFree6.setVisibility(View.VISIBLE);
                llFree8.setVisibility(View.VISIBLE);

                //vip
                llVip1.setVisibility(View.GONE);
                llVip2.setVisibility(View.GONE);
                llVip4.setVisibility(View.GONE);
                llVip5.setVisibility(View.GONE);
                break;
            // VIP tab: the exact inverse of the free tab, hiding all free rows and showing the
            // five VIP rows and their groups.
            case R.id.llActivityMenuFreeVipClick:

                todayHeroTips.setVisibility(View.GONE);
                specialTips.setVisibility(View.GONE);
                basketballTips.setVisibility(View.GONE);
                goldenOdds.setVisibility(View.GONE);
                llFreeDown.setVisibility(View.GONE);
                correctOld.setVisibility(View.GONE);
                htftOld.setVisibility(View.GONE);
                bigWinCombineVip.setVisibility(View.VISIBLE);
                correctScoreVip.setVisibility(View.VISIBLE);
                heroVip.setVisibility(View.VISIBLE);
                fixedVip.setVisibility(View.VISIBLE);
                diamondVip.setVisibility(View.VISIBLE);
                llVipDown.setVisibility(View.VISIBLE);

                //free
                llFree1.setVisibility(View.GONE);
                llFree2.setVisibility(View.GONE);
                llFree4.setVisibility(View.GONE);
                llFree5.setVisibility(View.GONE);
                llFree6.setVisibility(View.GONE);
                llFree8.setVisibility(View.GONE);

                //vip
                llVip1.setVisibility(View.VISIBLE);
                llVip2.setVisibility(View.VISIBLE);
                llVip4.setVisibility(View.VISIBLE);
                llVip5.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Builds one SubscriptionItem for each SKU of the chosen category, with a label and a Google
     * Play price, and checks whether any of those SKUs is already owned before handing off to
     * showIntent.
     */
    public void showCategory(int categoryIndex) {
        subscriptionDataSource = new ArrayList<SubscriptionItem>();
        this.selectedVIPMenuIndex = categoryIndex;
        MenuItem item;

        item = vipMenuList.get(categoryIndex);
        boolean alreadySubscribed = false;
        for(int i=0; i<item.getSkuList().size(); i++) {
            String skuDuration;
            // The plan length comes only from the SKU's position: the first is monthly, the second
            // three months and every later one six months. For a menu name N at index 1, the label
            // is N followed by " 3 Months  Subscription", with two spaces because both pieces
            // carry their own.
            if(i==0) {
                skuDuration = " Monthly ";
            } else if(i==1) {
                skuDuration = " 3 Months ";
            } else {
                skuDuration = " 6 Months ";
            }
            skuDuration += " Subscription";
            final SubscriptionItem subscriptionItem = new SubscriptionItem(item.getMenuName() + skuDuration, item.getSkuList().get(i), "");

            String sku = item.getSkuList().get(i);
            // Once one SKU is found owned, the rest are not queried, but the loop continues so
            // that the full price list is still built.
            if(!alreadySubscribed) {
                alreadySubscribed = isUserSubscribed(sku);
            }

            // A null listing is shown as the text UnAvailable instead of a price.
            SkuDetails details = bp.getSubscriptionListingDetails(subscriptionItem.getSkuNumber());
            if(details == null) {
                subscriptionItem.setPrice("UnAvailable");
            } else {
                subscriptionItem.setPrice(details.priceText);
            }
            subscriptionDataSource.add(subscriptionItem);

        }


        // An owner of any one plan in the category goes straight to its tips; anyone else is
        // offered the plan list.
        showIntent(categoryIndex, alreadySubscribed);

    }

    /**
     * Asks Google Play to reload owned purchases on every call, then checks the result; returns
     * true only when the reload reports success and the SKU is then listed as subscribed.
     */
    public boolean isUserSubscribed(String skuNumber) {
        return bp.loadOwnedPurchasesFromGoogle() && bp.isSubscribed(skuNumber);
    }

    /**
     * Maps the category index to a title and a type code, then opens the tips for a subscriber or
     * the purchase screen for anyone else.
     */
    public void showIntent(int categoryIndex, boolean userSubscribed) {
        String type = "";
        if (categoryIndex == 0) {
            title = "Special VIP";
            type = "svip";
        } else if (categoryIndex == 1) {
            title = "Golden VIP";
            type = "gvip";
        } else if (categoryIndex == 2) {
            title = "+5 Odds VIP";
            type = "5ovip";
        } else if (categoryIndex == 3) {
            title = "HT / FT VIP";
            type = "htftvip";
        } else if(categoryIndex == 4) {
            title = "Correct Score VIP";
            type = "csvip";
        }


        // An index outside 0 to 4 leaves type empty and keeps whatever title was set last.
        Intent intent;
        if(userSubscribed) intent = new Intent(ActivityMenu.this, ActivityFree.class);
        else intent = new Intent(ActivityMenu.this, ActivityAddPremium.class);

        intent.putExtra("type", type);
        intent.putExtra("selectedIndex", categoryIndex);
        intent.putExtra("title", title);
        // Subscribers just start the screen; non-subscribers get the plan list and are started for
        // a result with request code 1, which onActivityResult matches.
        if(userSubscribed) {
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // This branch runs only when showCategory is the caller, because the purchase callback
            // always passes true, so the list here is the one just built.
            intent.putExtra("dataSource", subscriptionDataSource.toArray());
            startActivityForResult(intent, 1);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true for results that belong to the billing flow; only
        // results it does not claim go to the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the plan screen started in showIntent; with RESULT_OK its
        // selectedVIP_SKU extra names the chosen plan, and an empty string means none was picked,
        // so nothing is bought.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String selectedSKUText = data.getStringExtra("selectedVIP_SKU");
                if(selectedSKUText.length()>0) buySubscription(selectedSKUText);

            }
        }
    }

    private void buySubscription(String skuNumber) {
        // Starts the Google Play subscription flow; success arrives later in onProductPurchased,
        // not as a return value.
        bp.subscribe(this, skuNumber);
    }
}

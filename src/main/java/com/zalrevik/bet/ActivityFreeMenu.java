/*
 * Lists seven free tip categories, each of which opens ActivityFree with a "type" extra naming
 * that category. Every click handler works the same way: it builds the intent, increments the
 * static counter ActivityMenu.interstitialCount, starts the activity and then swaps the default
 * transition for a fade. Leaving with the back button uses the same fade. Only the "type" string
 * differs between the handlers, so adding a category means adding a row to the layout plus one
 * more handler of the same shape.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class ActivityFreeMenu extends Activity {

    /**
     * Each row stands for one category string that is sent when it is clicked.
     */
    private RelativeLayout llToday,llLowRisk,llDailyFootball,llComboTips,llOverUnder,llTennis,llBasketball;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freemenu);

        llToday = (RelativeLayout) findViewById(R.id.llActivityFreeMenuTodayPalaceTips);
        llLowRisk = (RelativeLayout) findViewById(R.id.llActivityFreeMenuLowRiskTips);
        llDailyFootball = (RelativeLayout) findViewById(R.id.llActivityFreeMenuDailyFootballTips);
        llComboTips = (RelativeLayout) findViewById(R.id.llActivityFreeMenuComboTips);
        llOverUnder = (RelativeLayout) findViewById(R.id.llActivityFreeMenuOverUnderTips);
        llTennis = (RelativeLayout) findViewById(R.id.llActivityFreeMenuTennis);
        llBasketball = (RelativeLayout) findViewById(R.id.llActivityFreeMenuBasketball);

        // The seven listeners differ only in the "type" value they send.
        llToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // "todaypalacetips" is the value that identifies this row to ActivityFree.
                intent.putExtra("type", "todaypalacetips");
                // The counter is a static field on ActivityMenu, so it is shared across activities
                // and keeps its value between screens. Opening three categories in a row raises it
                // by 3.
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                // overridePendingTransition has to follow startActivity to replace the animation
                // of the transition that was just started, here with a fade in and out.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        llLowRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // Same steps as the first row, with "lowrisktips" as the category.
                intent.putExtra("type", "lowrisktips");
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        llDailyFootball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // Same steps, with "dailyfootballtips" as the category.
                intent.putExtra("type", "dailyfootballtips");
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        llComboTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // Same steps, with "combotips" as the category.
                intent.putExtra("type", "combotips");
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        llOverUnder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // Same steps, with "overundertips" as the category.
                intent.putExtra("type", "overundertips");
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        llTennis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // Same steps, with "tennis" as the category.
                intent.putExtra("type", "tennis");
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        llBasketball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityFreeMenu.this, ActivityFree.class);
                // Same steps, with "basketball" as the category.
                intent.putExtra("type", "basketball");
                ActivityMenu.interstitialCount++;
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed(), which finishes the activity, so the closing
        // transition uses the fade as well.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

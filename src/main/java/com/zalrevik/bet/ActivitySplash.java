package com.zalrevik.bet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/*
The splash activity that opens when the user opens the app.
 */
public class ActivitySplash extends Activity implements Runnable {
    private Thread t;
    ArrayList<HashMap<String, String>> credit_list; // Arraylist for credit data
    int[] credit_id; //Credit ID's
    String[] credit_number; //Credits in number form
    ArrayList<HashMap<String, String>> analysis_list; // Arraylist for analysis data

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullscreen(this);
        setContentView(R.layout.activity_splash);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("rate") != null) {
                if (!getIntent().getExtras().getString("rate").equals("")) {
                    Intent mIntent = new Intent(this, Opener.class);
                    mIntent.putExtra("link", getIntent().getExtras().getString("rate"));
                    startActivity(mIntent);
                }

                getIntent().removeExtra("rate");
            }
        }

        Database db = new Database(getApplicationContext()); //Database class
        credit_list = db.credits();
        if (credit_list.size() == 0) {
            db.createCredit(0); // Start with 0 credits when none are stored
        }
        analysis_list = db.analysis();
        if (analysis_list.size() == 0) {
            db.createAnalysis(0); // The analyses' state begins at 0
        }
        db.close();
        t = new Thread(this);
        t.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.finish();
    }

    @Override
    public void run() {
        Intent intent = new Intent(ActivitySplash.this, ActivityMenu.class); //Start the menu activity
        long time = 350;
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

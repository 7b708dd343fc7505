/*
 * Shows three archive rows for past tip categories. Each opens ActivityFree with a fixed "type"
 * extra ("htftold", "correctold" or "fhsvipold") and a fade transition. Unlike the main VIP menu,
 * no purchase or subscription check happens here, and back navigation also fades.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class ActivityVIPOldMenu extends Activity {

    private RelativeLayout llHtftOld, llCorrectOld, llFHSOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipoldmenu);
        llHtftOld = (RelativeLayout)findViewById(R.id.llActivityVipOldHtftOld);
        llCorrectOld = (RelativeLayout)findViewById(R.id.llActivityVipOldMenuCorrectOld);
        llFHSOld = (RelativeLayout)findViewById(R.id.llActivityVipOldMenuFHSOld);

        // The rows differ only in the type extra passed to ActivityFree; that string alone tells
        // the opened screen which archive was picked.
        llHtftOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ActivityVIPOldMenu.this, ActivityFree.class);

                intent.putExtra("type", "htftold");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        llCorrectOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {

                Intent intent = new Intent(ActivityVIPOldMenu.this, ActivityFree.class);

                intent.putExtra("type", "correctold");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        llFHSOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param) {

                Intent intent = new Intent(ActivityVIPOldMenu.this, ActivityFree.class);

                intent.putExtra("type", "fhsvipold");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    /**
     * Only defers to the superclass; no state is saved here.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Applies the same fade used when opening the archive screens.
     */
    @Override
    public void onBackPressed(){

        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


}

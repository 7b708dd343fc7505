package com.zalrevik.bet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Opener extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().getString("link"))); // instantiate intent with web URL
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // start it in a new task
        startActivity(intent); // perform the intent
   }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}

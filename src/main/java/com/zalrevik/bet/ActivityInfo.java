/*
 * Static information screen: onCreate only inflates activity_info, wiring no views and reading no
 * extras.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.os.Bundle;

public class ActivityInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_info);
	}

}

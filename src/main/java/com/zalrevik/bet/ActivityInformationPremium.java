/*
 * Static premium information screen opened by ActivityAddPremium's info button; onCreate only
 * inflates activity_informationpremium and runs no other logic.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ActivityInformationPremium extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_informationpremium);
	}

}

/*
 * Shows one tip whose fields arrive as intent extras, and adjusts the stored credit balance the
 * first time an id is opened. onCreate copies the extras into fields and then checks the Database.
 * If analysisDetails(id) is empty, it calls createAnalysis(id), reads the credits from row 1, may
 * deduct from them, and writes the balance back with creditUpdate. init() then fills the views,
 * colours hidden tips and turns the result code into a status label.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityDetails extends Activity {
	public Database db;
	int[] analysis_id;
	String[] analysis_number;
	ArrayList<HashMap<String,String>> analysis_list;
	private int id;
	private String league;
	private String date;
	private String teams;
	private String rate;
	private String explanation;
	private String result;
	private String location;
	private TextView tvTeams;
	private TextView tvLeague;
	private TextView tvDate;
	private TextView tvRate;
	private TextView tvExplanation;
	private TextView tvStatus;
	private int isHidden = 0;
	private int isToday = 0;

	private int interstitialCount;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_details);
	
		// Defaults to 1 when the caller sends no "interstitialCount".
		this.interstitialCount = getIntent().getExtras().getInt("interstitialCount", 1);
		
		Bundle extras = getIntent().getExtras();
		id = extras.getInt("id");
		// Each missing string falls back to its own key name as placeholder text; a missing
		// "result" therefore reads as "result" and ends up as WAITING! in init().
		league = extras.getString("league", "league");
		date = extras.getString("date", "date");
		teams = extras.getString("teams", "teams");
		rate = extras.getString("rate", "rate");
		explanation = extras.getString("explanation", "explanation");
		result = extras.getString("result", "result");
        // A missing location becomes "f", which falls into the 1-credit branch below.
        location = extras.getString("location", "f");
        isHidden = getIntent().getExtras().getInt("isHidden", 0);
        isToday = getIntent().getExtras().getInt("isToday", 0);
        
        
		db = new Database(getApplicationContext());
		// The credit step runs only while analysisDetails(id) is empty, and createAnalysis(id) is
		// called before the balance changes.
		if(db.analysisDetails(id).size() == 0) {
			db.createAnalysis(id);

			int credits = (Integer) db.creditDetails(1).get("credits");
			// Credits are deducted only for a hidden tip from today whose result is "w": "htft"
			// costs 2 and any other location costs 1. For example, 5 credits with "htft" becomes
			// 3; in every other case the balance is written back unchanged.
			if (isHidden == 1 && isToday == 1 && result.equals("w")) {
				if (location.equals("htft")) {
					credits -= 2;
				} else {
					credits -= 1;
				}
			}
			db.creditUpdate(credits, 1);
        	
			db.close();
		}
		init();
	}
	
	/**
	 * Must run after setContentView so the lookups find the views in activity_details.
	 */
	private void init() {
		tvTeams = (TextView) findViewById(R.id.tvActivityDetailsTeams);
		tvTeams.setText(teams);
		tvLeague = (TextView) findViewById(R.id.tvActivityDetailsLeague);
		tvLeague.setText(league);
		tvDate = (TextView) findViewById(R.id.tvActivityDetailsDate);
		tvDate.setText(date);
		tvRate = (TextView) findViewById(R.id.tvActivityDetailsRate);
		tvRate.setText(rate);
		tvExplanation = (TextView) findViewById(R.id.tvActivityDetailsExplanation);
		tvExplanation.setText(explanation);

        tvStatus = (TextView) findViewById(R.id.tvActivityDetailsResult);
        // Hidden tips show the team names in blue.
        if (isHidden == 1) {
            tvTeams.setTextColor(getResources().getColor(R.color.colorBlue));
        }


		// "ok" shows WIN in green, "x" shows LOSE in red, and any other value shows WAITING! in
		// black.
		if (result.equals("ok")) {
			tvStatus.setText("WIN");
			tvStatus.setTextColor(getResources().getColor(R.color.colorGreen));
		} else if (result.equals("x")) {
			tvStatus.setText("LOSE");
			tvStatus.setTextColor(getResources().getColor(R.color.colorRed));
		} else {
			tvStatus.setText("WAITING!");
			tvStatus.setTextColor(getResources().getColor(R.color.colorBlack));
		}
	}
}

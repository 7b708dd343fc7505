/*
 * Shows the tips for one category, chosen by the "type" extra, grouped under day headers, with an
 * optional news bar above them. onCreate reads the extras and sets which panels are visible, then
 * init reads the credit count from Database and starts two AsyncTasks. WebService builds the list:
 * it keeps only rows whose location matches, buckets them by day in signalsByDay and flattens them
 * into one adapter list. WebServiceHistoricalData picks the news bar text and its click action,
 * kept in selectionOfMessage and pos. A swipe, a tab click, or onResume after the credit count
 * changed runs the fetch again.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ActivityFree extends Activity implements View.OnClickListener {
	private WebService ws;
	private WebServiceHistoricalData webServiceHistoricalData;
	/**
	 * Parallel lists: index i in every list describes the same signal. A successful WebService run
	 * replaces them with WSGetSignals' lists.
	 */
	private ArrayList<Integer> idList, statusList, isTodayList, isHiddenList;
	private ArrayList<String> dateList, teamsList, leagueList, rateList,
			explanationList, resultList, locationList;
	private ListView lv;
	private LinearLayout llNewSignals, llOldSignals, llNews;
	private TextView tvNoSignal, tvNews;
	private ProgressDialog progressDialog;
	private WSGetSignals wsGetSignals;
	/**
	 * The new/old tab clicks switch this between the active and inactive query, and each
	 * WebService run reads it.
	 */
	private String signalQueryType = Utils.getActiveInfoOfSignals;
	private String signalQueryTypeHistoricalDatas = Utils.getActiveInfoOfHistoricalDatas;
	/**
	 * Category key. It is compared with each signal's location and with the weeklySuccessDateList
	 * entries of the historical data.
	 */
	public String location = "todaypalacetips";
	private ImageView ivSettings, ivPrivacyPolicy, ivInfo;
	ArrayList<HashMap<String, String>> premium_list;
	int[] premium_id;
	String[] premium_number;
	public Database db;
	/**
	 * Credit count read from the credit row with id 1. It stays 0 when no row exists yet, because
	 * then only an empty row is created.
	 */
	public int premium;
	/**
	 * Credit count at the last load, so onResume reloads only when the stored count has changed.
	 */
	public int premiumTemp;
	private Button btnAddPremium;

	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView tvActivityFreeTitle;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setFullscreen(this);

		setContentView(R.layout.activity_free);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The "type" extra replaces the default category, and a missing "title" becomes an
			// empty title.
			location = bundle.getString("type");
			title = bundle.getString("title", "");
		}

		tvActivityFreeTitle = (TextView) findViewById(R.id.tvActivityFreeTitle);
		tvActivityFreeTitle.setText(title);

		LinearLayout llActivityFreePremium = (LinearLayout) findViewById(R.id.llActivityFreePremium);
		LinearLayout llActivityFreeFooter = (LinearLayout) findViewById(R.id.llActivityFreeFooter);

		if (location.equals("htftold")) {
			llActivityFreeFooter.setVisibility(View.VISIBLE);
		} else if (location.equals("correctold")) {
			llActivityFreeFooter.setVisibility(View.VISIBLE);
		} else if (location.equals("fhsvipold")) {
			llActivityFreeFooter.setVisibility(View.VISIBLE);
		} else {
			llActivityFreeFooter.setVisibility(View.VISIBLE);
		}

		// The premium panel is shown only for the three "old" categories. The listed free
		// categories hide it explicitly.
		if ((location.equals("htftold") || location.equals("correctold") || location.equals("fhsvipold"))) {
			llActivityFreePremium.setVisibility(View.VISIBLE);
		}

		if ((location.equals("basketball")) || location.equals("tennis") || location.equals("overundertips") || location.equals("combotips") || location.equals("dailyfootballtips")
				|| location.equals("lowrisktips") || location.equals("todaypalacetips")) {
			llActivityFreePremium.setVisibility(View.GONE);
		}

		if (location.equals("htftold")) {
			signalQueryType = Utils.getActiveInfoOfSignals;
		} else if (location.equals("correctold")) {
			signalQueryType = Utils.getActiveInfoOfSignals;
		} else if (location.equals("fhsvipold")) {
			signalQueryType = Utils.getActiveInfoOfSignals;
		} 
		
		// init starts the network tasks, so the views it wires must exist before it runs.
		init();

		// This map is created after init has started the tasks. That works because onPostExecute
		// runs on the main thread, which cannot reach it until onCreate returns. DateComparator
		// orders the day keys newest first.
		signalsByDay = new TreeMap<String, ArrayList<DBSignals>>(new DateComparator());
	}

	private void init() {
		ivPrivacyPolicy = (ImageView) findViewById(R.id.ivActivityFreePrivacyPolicy);
		ivInfo = (ImageView) findViewById(R.id.ivActivityFreeInformation);
		ivSettings = (ImageView) findViewById(R.id.ivActivityFreeNotificationSettings);

		ivSettings.setOnClickListener(this);
		ivInfo.setOnClickListener(this);
		ivPrivacyPolicy.setOnClickListener(this);

		llNews = (LinearLayout) findViewById(R.id.llActivityFreeNews);
		llNews.setOnClickListener(this);

		tvNews = (TextView) findViewById(R.id.tvActivityFreeNews);

		llNewSignals = (LinearLayout) findViewById(R.id.llActivityFreeNewSignals);
		llOldSignals = (LinearLayout) findViewById(R.id.llActivityFreeOldSignals);

		llNewSignals.setOnClickListener(this);
		llOldSignals.setOnClickListener(this);

		tvNoSignal = (TextView) findViewById(R.id.tvActivityFreeNoSignal);
		// Stays hidden until a load either finds nothing or finds no connection.
		tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);

		lv = (ListView) findViewById(R.id.lvActivityFreeSignals);

		// Empty lists must exist before any click handler or reload touches them.
		initLists();

		db = new Database(getApplicationContext());
		// Creates the credit row the first time; later runs read "credits" from row 1.
		premium_list = db.credits();

		if (premium_list.size() == 0) {
			// size is 0;
			db.createCredit(0);
		} else {
			premium = (Integer) db.creditDetails(1).get("credits");
		}

		db.close();

		// Baseline for the change check in onResume. Because onResume follows onCreate with the
		// same count, the first resume does not fetch a second time.
		premiumTemp = premium;

		btnAddPremium = (Button) findViewById(R.id.btnActivityFreeAddPremium);
		btnAddPremium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared interstitial counter is raised on every navigation and handed to the
				// next screen.
				ActivityMenu.interstitialCount++;
				Intent iAddPremium = new Intent(getApplicationContext(), ActivityAddPremium.class);
				Bundle extras = new Bundle();
				extras.putInt("interstitialCount", ActivityMenu.interstitialCount);
				iAddPremium.putExtras(extras);
				startActivity(iAddPremium);
			}
		});

		// Both requests start only with a connection. Otherwise only the message is shown and no
		// task runs.
		if (isNetworkAvailable()) {
			tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);
			tvNoSignal.setText("No tips yet...");
			ws = new WebService();
			ws.execute();

			webServiceHistoricalData = new WebServiceHistoricalData();
			webServiceHistoricalData.execute();
		} else {
			tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
			tvNoSignal.setText("Please check your internet connection...");
		}

		this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainerActivityFree);

		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// initLists replaces every list with an empty one, including the historical-data
				// lists, so the news bar is fetched again with the signals.
				initLists();
				lv.setAdapter(null);
				lv.invalidateViews();
				if (isNetworkAvailable()) {
					tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);
					tvNoSignal.setText("No tips yet...");
					ws = new WebService();
					ws.execute();

					webServiceHistoricalData = new WebServiceHistoricalData();
					webServiceHistoricalData.execute();
				} else {
					tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
					tvNoSignal.setText("Please check your internet connection...");
				}
				// The swipe spinner stops at once; the modal progress dialog of WebService shows
				// the loading instead.
				swipeRefreshLayout.setRefreshing(false);
			}
		});

	}

	/**
	 * Every list, signal and historical alike, gets a fresh empty instance, so nothing from an
	 * earlier load stays reachable.
	 */
	private void initLists() {
		idList = new ArrayList<Integer>();
		statusList = new ArrayList<Integer>();
		isTodayList = new ArrayList<Integer>();
		teamsList = new ArrayList<String>();
		leagueList = new ArrayList<String>();
		rateList = new ArrayList<String>();
		dateList = new ArrayList<String>();
		explanationList = new ArrayList<String>();
		resultList = new ArrayList<String>();
		locationList = new ArrayList<String>();
		isHiddenList = new ArrayList<Integer>();

		idListHistoricalDatas = new ArrayList<Integer>();
		statusListHistoricalDatas = new ArrayList<Integer>();
		generalSuccessRateList = new ArrayList<String>();
		weeklySuccessRateList = new ArrayList<String>();
		weeklySuccessPipsList = new ArrayList<String>();
		weeklySuccessDateList = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivActivityFreeNotificationSettings:
			Intent iNotificationSettings = new Intent(getApplicationContext(), ActivityNotificationSettings.class);
			startActivity(iNotificationSettings);
			break;
		case R.id.ivActivityFreePrivacyPolicy:
			Intent iPrivacyPolicy = new Intent(getApplicationContext(), ActivityWeb.class);
			startActivity(iPrivacyPolicy);
			break;
		case R.id.ivActivityFreeInformation:
			Intent iInformation = new Intent(getApplicationContext(), ActivityInfo.class);
			startActivity(iInformation);
			break;
		case R.id.llActivityFreeNews:
			// selectionOfMessage comes from the historical row chosen for this category. 1 opens
			// its weeklySuccessPipsList entry as a URI, 2 shares that entry as plain text, and 3
			// opens the add-credits screen. 0 and 4 do nothing on click.
			if (selectionOfMessage == 1) {
				// pos indexes the same historical row that supplied the news bar text.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weeklySuccessPipsList.get(pos)));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (selectionOfMessage == 2) {
				// send
				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_TEXT, weeklySuccessPipsList.get(pos));
				i.setType("text/plain");
				startActivity(Intent.createChooser(i, "Share"));
			} else if (selectionOfMessage == 3) {
				ActivityMenu.interstitialCount++;
				Intent iAddPremium = new Intent(getApplicationContext(), ActivityAddPremium.class);
				Bundle extras = new Bundle();
				extras.putInt("interstitialCount", ActivityMenu.interstitialCount);
				iAddPremium.putExtras(extras);
				startActivity(iAddPremium);
			}
			break;
		// A tab switch reruns only the signal request; the news bar keeps its current state.
		case R.id.llActivityFreeNewSignals:
			signalQueryType = Utils.getActiveInfoOfSignals;
			lv.setAdapter(null);
			lv.invalidateViews();
			if (isNetworkAvailable()) {
				tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);
				tvNoSignal.setText("No tips yet...");
				ws = new WebService();
				ws.execute();
			} else {
				tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
				tvNoSignal.setText("Please check your internet connection...");
			}
			break;
		case R.id.llActivityFreeOldSignals:
			// The old-tips tab requests inactive signals through the same WebService path.
			signalQueryType = Utils.getInactiveInfoOfSignals;
			lv.setAdapter(null);
			lv.invalidateViews();
			if (isNetworkAvailable()) {
				tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);
				tvNoSignal.setText("No tips yet...");
				ws = new WebService();
				ws.execute();
			} else {
				tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
				tvNoSignal.setText("Please check your internet connection...");
			}
			break;
		}
	}

	private class WebService extends AsyncTask<Void, Void, Void> {
		public WebService() {
		}

		@Override
		public void onPreExecute() {
			// One dialog is created and reused on later runs. It cannot be cancelled, so the list
			// is blocked until onPostExecute dismisses it.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(ActivityFree.this);
				progressDialog.setMessage("Loading...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
			}
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Built off the main thread with the query type in force at that moment. Its
				// public lists are read in onPostExecute.
				wsGetSignals = new WSGetSignals(signalQueryType);
			} catch (Exception e) {
				// A failed request leaves no result, so the previous run's is not shown instead.
				wsGetSignals = null;
				e.printStackTrace();
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Emptied first so that days from the previous load do not reappear in this one.
			signalsByDay.clear();

			if (wsGetSignals == null) {
				// no result arrived
				tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
				tvNoSignal.setText("Please check your internet connection...");
			} else {
				// A null idList shows the message with whatever text it already has.
				if (wsGetSignals.idList == null) {
					tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
				} else if (!(wsGetSignals.idList.get(0) == -1)) {
					// at least one signal is available
					tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);

					// The fields now point at the response lists themselves; no copies are made.
					idList = wsGetSignals.idList;
					statusList = wsGetSignals.statusList;
					isTodayList = wsGetSignals.isTodayList;
					leagueList = wsGetSignals.leagueList;
					teamsList = wsGetSignals.teamsList;
					rateList = wsGetSignals.rateList;
					dateList = wsGetSignals.dateList;
					explanationList = wsGetSignals.explanationList;
					resultList = wsGetSignals.resultList;
					locationList = wsGetSignals.locationList;
					isHiddenList = wsGetSignals.isHiddenList;

					// Every other list is read with the same index, so each must be at least as
					// long as idList.
					int length = idList.size();

					// One object per server row, but only rows that pass the category filter are
					// filled and bucketed.
					DBSignals[] dbs = new DBSignals[length];
					for (int i = 0; i < length; i++) {
						dbs[i] = new DBSignals();
					}

					for (int i = 0; i < length; i++) {
						// Keeps only signals whose location equals this screen's category.
						if (location.equals(locationList.get(i))) {
							dbs[i].id = idList.get(i);
							dbs[i].status = statusList.get(i);
							dbs[i].isToday = isTodayList.get(i);
							dbs[i].league = leagueList.get(i);
							dbs[i].rate = rateList.get(i);
							dbs[i].date = dateList.get(i);
							dbs[i].teams = teamsList.get(i);
							dbs[i].explanation = explanationList.get(i);
							dbs[i].result = resultList.get(i);
							dbs[i].location = locationList.get(i);
							dbs[i].isHidden = isHiddenList.get(i);
							dbs[i].isHeader = false;

							// The header becomes the map key. It must split into three
							// dot-separated numbers, because DateComparator parses every key that
							// way.
							String header = seperateDate(dbs[i].date);
							String content = seperateTime(dbs[i].date);

							dbs[i].date2 = "";
							dbs[i].isTop = false;

							// Get-or-create the bucket for this day. Putting it back after adding
							// stores the same list again.
							ArrayList<DBSignals> tempList = signalsByDay.get(header);
							if (tempList == null)
								tempList = new ArrayList<DBSignals>();
							tempList.add(dbs[i]);
							signalsByDay.put(header, tempList);
						}
					}

					final ArrayList<DBSignals> adapterList = new ArrayList<DBSignals>();
					int counter = 0;
					// Iteration follows DateComparator, so days come out newest first.
					for (Map.Entry<String, ArrayList<DBSignals>> entry : signalsByDay.entrySet()) {
						String key = entry.getKey();
						ArrayList<DBSignals> tempList = signalsByDay.get(key);

						// Each day's rows are sorted by their HH:mm part, earliest first: 09:15
						// comes before 18:30. A time that cannot be parsed makes the pair compare
						// as equal.
						Collections.sort(tempList, new Comparator<DBSignals>() {
							@Override
							public int compare(DBSignals t1, DBSignals t2) {
								SimpleDateFormat format = new SimpleDateFormat("HH:mm");
								try {
									Date t2DateParsed = format.parse(seperateTime(t2.date));
									Date t1DateParsed = format.parse(seperateTime(t1.date));

									return t1DateParsed.compareTo(t2DateParsed);
								} catch (ParseException e) {

								}
								return 0;
							}
						});

						// Only the first header, which is the newest day, gets true as its third
						// argument. Later headers get false.
						if (counter == 0) {
							adapterList.add(new DBSignals(true, key, true));
						} else {
							adapterList.add(new DBSignals(true, key, false));
						}
						// Each header is followed by that day's rows, so positions in adapterList
						// match the rows shown.
						adapterList.addAll(tempList);
						counter++;
					}

					AdapterListSignals als = new AdapterListSignals(ActivityFree.this, adapterList);				
					lv.setAdapter(als);
					// The list can be empty here when no row matched the category, because headers
					// are added only for buckets that exist.
					if (adapterList.size() <= 0) {
						tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
						tvNoSignal.setText("No tips yet...");
					}

					// The listener captures this run's adapterList, so a position maps to the
					// entry shown at that row.
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
							// Taps on day headers do nothing.
							if (!adapterList.get(position).isHeader) {
								// normal signal
								ActivityMenu.interstitialCount++;
								// Only a hidden tip for today with result "w" is gated. Every
								// other tip opens its details directly.
								if (adapterList.get(position).isHidden == 1 && adapterList.get(position).isToday == 1 && (adapterList.get(position).result.equals("w"))) {
									// With at least one credit the details open at once. At 0
									// credits, the tip id is looked up in Database: no record
									// sends the user to add credits with a toast, and an existing
									// record opens the details.
									if (premium > 0) {
										Intent intent = new Intent(getApplicationContext(), ActivityDetails.class);
										Bundle extras = new Bundle();
										extras.putInt("interstitialCount", ActivityMenu.interstitialCount);
										extras.putInt("id", adapterList.get(position).id);
										extras.putString("league", adapterList.get(position).league);
										extras.putString("date", adapterList.get(position).date);
										extras.putString("teams", adapterList.get(position).teams);
										extras.putString("rate", adapterList.get(position).rate);
										extras.putString("explanation", adapterList.get(position).explanation);
										extras.putString("result", adapterList.get(position).result);
										extras.putString("location", adapterList.get(position).location);
										extras.putInt("isHidden", adapterList.get(position).isHidden);
										extras.putInt("isToday", adapterList.get(position).isToday);

										intent.putExtras(extras);
										startActivity(intent);
									} else {
										// A local Database for the lookup, opened and closed
										// around the single query.
										Database db = new Database(getApplicationContext());
										HashMap<String, Integer> analysis = new HashMap<String, Integer>();
										analysis = db.analysisDetails(adapterList.get(position).id);
										db.close();
										if (analysis.size() == 0) {
											Intent iAddPremium = new Intent(getApplicationContext(), ActivityAddPremium.class);
											Bundle extras = new Bundle();
											extras.putInt("interstitialCount", ActivityMenu.interstitialCount);
											iAddPremium.putExtras(extras);
											startActivity(iAddPremium);
											Toast.makeText(getApplicationContext(), "You do not have enough VIP tips! Add VIP tips now!", Toast.LENGTH_LONG).show();
										} else {
											Intent intent = new Intent(getApplicationContext(), ActivityDetails.class);
											Bundle extras = new Bundle();
											extras.putInt("interstitialCount", ActivityMenu.interstitialCount);
											extras.putInt("id", adapterList.get(position).id);
											extras.putString("league", adapterList.get(position).league);
											extras.putString("date", adapterList.get(position).date);
											extras.putString("teams", adapterList.get(position).teams);
											extras.putString("rate", adapterList.get(position).rate);
											extras.putString("explanation", adapterList.get(position).explanation);
											extras.putString("result", adapterList.get(position).result);
											extras.putString("location", adapterList.get(position).location);
											extras.putInt("isHidden", adapterList.get(position).isHidden);
											extras.putInt("isToday", adapterList.get(position).isToday);

											intent.putExtras(extras);
											startActivity(intent);
										}
									}
								} else {
									// Ungated tips get the same set of extras as the two gated
									// branches above.
									Intent intent = new Intent(getApplicationContext(), ActivityDetails.class);
									Bundle extras = new Bundle();
									extras.putInt("interstitialCount", ActivityMenu.interstitialCount);
									extras.putInt("id", adapterList.get(position).id);
									extras.putString("league", adapterList.get(position).league);
									extras.putString("date", adapterList.get(position).date);
									extras.putString("teams", adapterList.get(position).teams);
									extras.putString("rate", adapterList.get(position).rate);
									extras.putString("explanation", adapterList.get(position).explanation);
									extras.putString("result", adapterList.get(position).result);
									extras.putString("location", adapterList.get(position).location);
									extras.putInt("isHidden", adapterList.get(position).isHidden);
									extras.putInt("isToday", adapterList.get(position).isToday);

									intent.putExtras(extras);
									startActivity(intent);
								}
							}
						}
					});
				} else {
					tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
					tvNoSignal.setText("No tips yet...");
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here stops the dialog from outliving the activity window when the activity is
		// destroyed during a load.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The count is re-read on every resume, for example after returning from the add-credits
		// screen.
		db = new Database(getApplicationContext());
		premium_list = db.credits();

		if (premium_list.size() == 0) {
			// size is 0;
			db.createCredit(0);
		} else {
			premium = (Integer) db.creditDetails(1).get("credits");
		}

		db.close();

		// If the count was 0 at the last load and is now 3, the lists are cleared and both
		// requests run again. An unchanged count leaves the screen as it is.
		if (premiumTemp != premium) {
			premiumTemp = premium;

			initLists();
			lv.setAdapter(null);
			lv.invalidateViews();
			if (isNetworkAvailable()) {
				tvNoSignal.setVisibility(RelativeLayout.INVISIBLE);
				tvNoSignal.setText("No tips yet...");
				ws = new WebService();
				ws.execute();

				webServiceHistoricalData = new WebServiceHistoricalData();
				webServiceHistoricalData.execute();
			} else {
				tvNoSignal.setVisibility(RelativeLayout.VISIBLE);
				tvNoSignal.setText("Please check your internet connection...");
			}
		}
	}

	private boolean isNetworkAvailable() {
		Context context = getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Index into the historical lists of the last row that matched this category. It is read by
	 * the news bar click.
	 */
	private int pos;

	/**
	 * Returns the "dd.MM.yyyy" part of a "HH:mm dd.MM.yyyy" value. An empty or unparseable input
	 * comes back unchanged.
	 */
	private String seperateDate(String date) {
		if (date.equals(""))
			return date;
		try {
			SimpleDateFormat parser = new SimpleDateFormat("HH:mm dd.MM.yyyy");
			Date date2 = parser.parse(date);

			SimpleDateFormat parser2 = new SimpleDateFormat("dd.MM.yyyy");

			date = parser2.format(date2);
		} catch (Exception e) {

		}
		return date;
	}

	/**
	 * Returns the "HH:mm" part of the same format. Because HH pads the hour, a time written 9:05
	 * comes back as 09:05. An empty or unparseable input comes back unchanged.
	 */
	private String seperateTime(String date) {
		if (date.equals(""))
			return date;
		try {
			SimpleDateFormat parser = new SimpleDateFormat("HH:mm dd.MM.yyyy");
			Date date2 = parser.parse(date);

			SimpleDateFormat parser2 = new SimpleDateFormat("HH:mm");
			date = parser2.format(date2);
		} catch (Exception e) {
		}
		return date;
	}

	private ArrayList<Integer> idListHistoricalDatas, statusListHistoricalDatas;
	/**
	 * Filled by WebServiceHistoricalData. For each row, generalSuccessRateList holds the action
	 * kind, weeklySuccessRateList the text shown, weeklySuccessPipsList the link or share text,
	 * and weeklySuccessDateList the category key.
	 */
	public ArrayList<String> generalSuccessRateList, weeklySuccessRateList, weeklySuccessPipsList,
			weeklySuccessDateList;
	/**
	 * 0 means no action. 1 to 4 stand for the "rate", "share", "premium" and "message" rows set in
	 * WebServiceHistoricalData.
	 */
	private int selectionOfMessage = 0;
	
	/**
	 * Day key to that day's signals. WebService clears and refills it on each run.
	 */
	public TreeMap<String, ArrayList<DBSignals>> signalsByDay;

	// sorts "dd.MM.yyyy" keys, newest first
	class DateComparator implements Comparator<String>, Serializable {
		@Override
		public int compare(String lhs, String rhs) {
			// Each key becomes a yyyyMMdd integer, so a later day always gives a larger number.
			int l = convertDateToInteger(lhs);
			int r = convertDateToInteger(rhs);
			// r - l puts the larger, later day first. Eight-digit values keep the difference well
			// inside the int range.
			return r - l;
		}

		private int convertDateToInteger(String d) {
			String[] dates = d.split("\\.");
			// The parts are joined year, month, day. dd and MM are zero-padded, so the digits
			// order correctly. A key with fewer than three parts throws
			// ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
			int temp = Integer.parseInt(dates[2] + dates[1] + dates[0]);
			return temp;
		}
	}

	/**
	 * This field is not cleared before a new request, so after a failed request onPostExecute
	 * works on the previous result again.
	 */
	private WSGetHistoricalData wsGetHistoricalDatas;

	/**
	 * Started from init() and from the reloads that empty its lists (swipe and onResume), not by
	 * tab switches.
	 */
	private class WebServiceHistoricalData extends AsyncTask<Void, Void, Void> {
		public WebServiceHistoricalData() {
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Always uses the fixed active query, whatever tab is selected.
				wsGetHistoricalDatas = new WSGetHistoricalData(signalQueryTypeHistoricalDatas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (wsGetHistoricalDatas == null) {
				// no result arrived
			} else {
				// -1 as the first id is the response's marker for "no rows".
				if (!(wsGetHistoricalDatas.idList.get(0) == -1)) {
					// at least one signal is available

					idListHistoricalDatas = wsGetHistoricalDatas.idList;
					statusListHistoricalDatas = wsGetHistoricalDatas.statusList;
					generalSuccessRateList = wsGetHistoricalDatas.generalSuccessRateList;
					weeklySuccessRateList = wsGetHistoricalDatas.weeklySuccessRateList;
					weeklySuccessPipsList = wsGetHistoricalDatas.weeklySuccessPipsList;
					weeklySuccessDateList = wsGetHistoricalDatas.weeklySuccessDateList;

					int length = idListHistoricalDatas.size();
					DBHistoricalData[] dbs = new DBHistoricalData[length];
					for (int i = 0; i < length; i++) {
						dbs[i] = new DBHistoricalData();
					}

					for (int i = 0; i < length; i++) {
						dbs[i].id = idListHistoricalDatas.get(i);
						dbs[i].status = statusListHistoricalDatas.get(i);
						dbs[i].generalSuccessRate = generalSuccessRateList.get(i);
						dbs[i].weeklySuccessRate = weeklySuccessRateList.get(i);
						dbs[i].weeklySuccessPips = weeklySuccessPipsList.get(i);
						dbs[i].weeklySuccessDate = weeklySuccessDateList.get(i);
					}

					// Every row is scanned and the last one whose category key matches wins, both
					// for pos and for the bar. If no row matches, the bar keeps its earlier state.
					for (int i = 0; i < length; i++) {
						if (location.equals(weeklySuccessDateList.get(i))) {
							pos = i;
							if (generalSuccessRateList.get(i).equals("rate")) {
								llNews.setVisibility(LinearLayout.VISIBLE);
								tvNews.setText(weeklySuccessRateList.get(i));
								selectionOfMessage = 1;
							} else if (generalSuccessRateList.get(i).equals("share")) {
								llNews.setVisibility(LinearLayout.VISIBLE);
								tvNews.setText(weeklySuccessRateList.get(i));
								selectionOfMessage = 2;
							} else if (generalSuccessRateList.get(i).equals("premium")) {
								llNews.setVisibility(LinearLayout.VISIBLE);
								tvNews.setText(weeklySuccessRateList.get(i));
								selectionOfMessage = 3;
							} else if (generalSuccessRateList.get(i).equals("message")) {
								llNews.setVisibility(LinearLayout.VISIBLE);
								tvNews.setText(weeklySuccessRateList.get(i));
								selectionOfMessage = 4;
							} else {
								llNews.setVisibility(LinearLayout.GONE);
								tvNews.setText("");
								selectionOfMessage = 0;
							}
						}
					}
				}
			}
		}
	}

}

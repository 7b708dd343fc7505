/*
 * Lets the user choose which push-notification topics to receive, storing each choice as 1 or 0 in
 * the shared preferences file and mirroring it into Firebase Cloud Messaging topic subscriptions.
 * On opening, the stored values (1 when absent) set the checkboxes and all subscriptions are
 * reapplied. On leaving, onPause reads the checkboxes back, updates the subscriptions and saves
 * the values. preferences must run before onPause, because it creates the editor that onPause
 * writes through.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.firebase.messaging.FirebaseMessaging;

public class ActivityNotificationSettings extends Activity {
    public CheckBox cb_football, cb_basketball, cb_htft, cb_vipbet, cb_vip, cb_htfttips, cb_correct, cb_special;
    /**
     * Each flag is 1 for on and 0 for off, and the 1 defaults mean every topic starts enabled;
     * other has no checkbox and is forced to 1 when leaving.
     */
    public int football = 1, basketball = 1, htft = 1, vip = 1, vipbet = 1, correct = 1, special = 1, htfttips = 1, other = 1;
    /**
     * Same file name as ActivityMenu.MyPREFERENCES, so both screens read and write one preferences
     * file.
     */
    public static final String PREFERENCES = "FBPrefs";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationsettings);
        cb_football = (CheckBox) findViewById(R.id.football);
        cb_basketball = (CheckBox) findViewById(R.id.basketball);
        cb_htft = (CheckBox) findViewById(R.id.htft);
        cb_vip = (CheckBox) findViewById(R.id.vip);
        cb_correct = (CheckBox) findViewById(R.id.correct);
        cb_special = (CheckBox) findViewById(R.id.special);
        cb_htfttips = (CheckBox) findViewById(R.id.htfttips);
        cb_vipbet = (CheckBox) findViewById(R.id.vipbet);

        ((Button) findViewById(R.id.btnOK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen; the choices are saved in onPause, which runs as the
                // screen finishes.
                finish();
            }
        });

        preferences();
    }

    public void preferences() {
        sharedpreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // Absent keys read as 1, so on first use every box is checked and every topic is
        // subscribed.
        football = sharedpreferences.getInt("football", 1);
        basketball = sharedpreferences.getInt("basketball", 1);
        htft = sharedpreferences.getInt("htft", 1);
        vip = sharedpreferences.getInt("vip", 1);
        other = sharedpreferences.getInt("other", 1);
        special = sharedpreferences.getInt("special", 1);
        htfttips = sharedpreferences.getInt("htfttips", 1);
        correct = sharedpreferences.getInt("correct", 1);
        vipbet = sharedpreferences.getInt("vipbet", 1);
        // Checkboxes are set first, then the stored values are reapplied to Firebase topics on
        // every opening, not only when a value changes.
        checkStatuses();
        checkSubscribes();
    }

    public void checkStatuses() {
        checkStatus(cb_football, football);
        checkStatus(cb_basketball, basketball);
        checkStatus(cb_htft, htft);
        checkStatus(cb_vip, vip);
        checkStatus(cb_special, special);
        checkStatus(cb_correct, correct);
        checkStatus(cb_htfttips, htfttips);
        checkStatus(cb_vipbet, vipbet);
    }

    /**
     * Preference keys and topic names differ for several entries, for example the football flag
     * drives the today topic and basketball drives football; renaming either side means keeping
     * this table and the checkbox bindings in step.
     */
    public void checkSubscribes() {
        checkSubscribe(football, "today");
        checkSubscribe(basketball, "football");
        checkSubscribe(htft, "underover");
        checkSubscribe(other, "other");
        checkSubscribe(vip, "surprise");
        checkSubscribe(correct, "correct");
        checkSubscribe(htfttips, "htfttips");
        checkSubscribe(special, "special");
        checkSubscribe(vipbet, "vipbet");
    }

    public void checkStatus(CheckBox checkBox, int status) {
        if (status == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    public int assignStatus(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Any status other than 1 counts as off, so a stored 0 unsubscribes from the topic.
     */
    public void checkSubscribe(int status, String topic) {
        if (status == 1) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        football = assignStatus(cb_football);
        basketball = assignStatus(cb_basketball);
        htft = assignStatus(cb_htft);
        vip = assignStatus(cb_vip);
        special = assignStatus(cb_special);
        correct = assignStatus(cb_correct);
        htfttips = assignStatus(cb_htfttips);
        vipbet = assignStatus(cb_vipbet);
        // other has no checkbox, so it is set to 1 on every save and its topic stays subscribed.
        other = 1;

        // Topics are updated before the values are saved, so both reflect the boxes as the user
        // left them.
        checkSubscribes();

        editor.putInt("football", football);
        editor.putInt("basketball", basketball);
        editor.putInt("htft", htft);
        editor.putInt("vip", vip);
        editor.putInt("correct", correct);
        editor.putInt("special", special);
        editor.putInt("htfttips", htfttips);
        editor.putInt("vipbet", vipbet);
        editor.putInt("other", other);
        // commit writes synchronously, so the values are stored before onPause returns.
        editor.commit();
    }
}

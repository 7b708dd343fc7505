/*
 * The start: launches the app in its host, Robolectric, against the tips backend stand-in
 * (stubs/backend) with its sample data, follows each activity that the app itself starts, and
 * prints the visible texts of the screen it reaches. Not a test: the README's start command runs
 * it alone.
 */
package com.zalrevik.bet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.TipsServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        TipsServer server = new TipsServer(TipsServer.SAMPLE_DATA);
        Utils.link = server.link();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(ActivitySplash.class).setup();
        Intent next;
        while ((next = nextStarted(screen.get())) != null) {
            screen.pause();
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup();
        }
        System.out.println("== " + screen.get().getClass().getSimpleName() + " ==");
        print(screen.get().getWindow().getDecorView());
        server.stop();
    }

    /** The activity that this one starts within a second, from any thread, or null. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.zalrevik.bet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.rules.ExternalResource;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.TimeZone;

import backend.TipsServer;

/**
 * Serves the sample data from the backend stand-in to the app's web calls for one test, with the
 * device in the server's time zone.
 */
public class Backend extends ExternalResource {
    TipsServer server;
    private final TimeZone zone = TimeZone.getDefault();
    private final PausedExecutorService calls = new PausedExecutorService();

    @Override
    protected void before() throws Throwable {
        server = new TipsServer(TipsServer.SAMPLE_DATA);
        Utils.link = server.link();
        ShadowPausedAsyncTask.overrideExecutor(calls);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
    }

    @Override
    protected void after() {
        server.stop();
        calls.shutdownNow();
        TimeZone.setDefault(zone);
    }

    /** Runs the web calls that the app started, and what they hand back to the screen. */
    void answer() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (calls.runAll() > 0);
    }
}

/*
 * Static settings shared by the web-service classes: the base URL, endpoint names, and the
 * securityCode sent in each request body. It also holds a notification flag, the preferences name,
 * and a helper that removes an activity's title bar.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.view.Window;

public class Utils {
    public static String link = "http://9.backend.example/api/";

    public static String getActiveInfoOfSignals = "getActiveInfoOfSignals";

    public static String getActiveInfoOfHistoricalDatas = "getActiveInfoOfHistoricalDatas";

    public static String getInactiveInfoOfSignals = "getInactiveInfoOfSignals";

    public static String getInfoOfAnalysis = "getActiveInfoOfAnalysis";

    public static String securityCode = "YOUR_SECURITY_CODE";

    public static boolean isNotificationSettingsOn = true;
    public static final String preferences = "preferences";

    /**
     * requestWindowFeature must run before the activity calls setContentView, or Android throws an
     * exception.
     */
    public static void setFullscreen(Activity mainActivity ){
        mainActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}

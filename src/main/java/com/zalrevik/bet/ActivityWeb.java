/*
 * Shows a title-less screen that loads a fixed privacy policy address into a WebView with
 * JavaScript enabled. Setting a plain WebViewClient keeps link navigation inside the WebView
 * rather than handing it to an external browser.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActivityWeb extends Activity {

    WebView wv;
    String url;
    View v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web);
        url = "http://www.policy-host.example/privacypolicy.html";
        wv = (WebView)findViewById(R.id.wvActivityWeb);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient());

    }
}

/*
 * Shows one web page in a WebView that is wired to the shared plugin from A9jaApplication. The
 * plugin sets up the view, gets the page start and finish callbacks, and gets every activity
 * result. Network links load in place, and any other scheme is handed to AppUtils.openIntentUri.
 */
package com.bramedor.a9ja;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.bramedor.app.util.AppUtils;
import com.bramedor.app.util.KeyboardResizeHelper;

public class WebPageActivity extends AppCompatActivity {

    private BaseWebPlugin plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        KeyboardResizeHelper.assistActivity(this);
        // The plugin is created once by A9jaApplication and shared, so this activity only reads
        // it.
        plugin = ((A9jaApplication) getApplication()).webPlugin;
        WebView webView = findViewById(R.id.web_view);
        // Script must be on for the page to call any interface the plugin registers on the view.
        webView.getSettings().setJavaScriptEnabled(true);
        plugin.initWebView(this, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links return false, so the WebView loads them itself. Any other
                // link, such as an intent: URI, is passed on and returns true, so the WebView
                // never tries to load it.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                AppUtils.openIntentUri(WebPageActivity.this, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                plugin.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                plugin.onPageFinished(view, url);
            }
        });
        // The URL travels in the extra keyed by the Intent.ACTION_ATTACH_DATA constant, which is
        // used here only as a key.
        webView.loadUrl(getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the plugin sees every result this activity receives.
        plugin.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Base for plugins that attach to a WebView. A subclass supplies a test URL, an analysis setup
 * step and the names under which it is exposed to page scripts, while the host forwards page and
 * activity-result events to the empty hooks here. The activity and webView fields stay null until
 * initWebView runs.
 */
package com.bramedor.a9ja;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseWebPlugin {

    public AppCompatActivity activity;
    public Context context;
    public WebView webView;

    public BaseWebPlugin(Context context) {
        this.context = context;
    }

    public abstract void initAnalys();

    public abstract String getTestUrl();

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * A null webView returns before either field is set. Exceptions while registering are printed
     * and swallowed, so some names may already be registered.
     */
    public void initWebView(AppCompatActivity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            this.webView = webView;
            this.activity = activity;
            // When getJsInterface returns null or an empty array, the fields are still stored but
            // nothing is exposed to scripts.
            String[] jsInterface = getJsInterface();
            if (jsInterface == null || jsInterface.length == 0) {
                return;
            }
            // Expose this plugin to page scripts under each interface name
            for (String inter : jsInterface) {
                webView.addJavascriptInterface(this, inter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract String[] getJsInterface();

}

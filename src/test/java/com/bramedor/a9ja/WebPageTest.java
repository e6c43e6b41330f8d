/*
 * Checks WebPageActivity the way the app reaches it. A WelcomeActivity calls AppUtils.openWebPage,
 * the intent it starts is captured, and WebPageActivity is built from that intent. The tests cover
 * the loaded URL, script settings, plugin registration, forwarding of page callbacks, and which
 * links load in place versus start another activity.
 */
package com.bramedor.a9ja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramedor.app.game.WelcomeActivity;
import com.bramedor.app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String URL = "https://example.com/";

    /**
     * The cast only works because the manifest's application class is A9jaApplication.
     */
    private final A9jaApplication app = (A9jaApplication) RuntimeEnvironment.getApplication();

    /**
     * Returns null when openWebPage starts nothing, which is the case checked for an empty URL.
     */
    private WebPageActivity openWebPage(String url) {
        Activity caller = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppUtils.openWebPage(caller, url);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
    }

    @Test
    public void openWebPageLoadsUrlWithPluginAsH5InjectAndPageEvents() {
        // The spy must replace app.webPlugin before the activity is built, because onCreate reads
        // the field once; the spy object is then what the page sees.
        BaseWebPlugin plugin = app.webPlugin = spy(app.webPlugin);
        WebView webView = openWebPage(URL).findViewById(R.id.web_view);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // assertSame proves the plugin itself is registered under H5Inject, not a wrapper.
        assertSame(plugin, shadowOf(webView).getJavascriptInterface("H5Inject"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The callbacks are called by hand on the client the activity installed, so the test
        // checks that they reach the plugin unchanged.
        client.onPageStarted(webView, URL, null);
        client.onPageFinished(webView, URL);
        verify(plugin).onPageStarted(webView, URL, null);
        verify(plugin).onPageFinished(webView, URL);
        // An empty URL starts no activity at all.
        assertNull(openWebPage(""));
    }

    @Test
    public void intentLinkStartsItsIntentAndHttpLinkLoads() {
        WebPageActivity page = openWebPage(URL);
        WebView webView = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An http link returns false, so it loads in place and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://example.com/next"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The intent URI is parsed: its upi scheme becomes the data URI, the browsable category is
        // added, and the named component is dropped, so the app cannot be forced to a specific
        // activity.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "intent://pay?am=5#Intent;scheme=upi;component=com.example.pay/.Pay;end"));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("upi://pay?am=5", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        // Empty and malformed intent URIs must neither throw nor start anything.
        AppUtils.openIntentUri(page, "");
        AppUtils.openIntentUri(page, "intent:#Intent;S.bad;end");
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

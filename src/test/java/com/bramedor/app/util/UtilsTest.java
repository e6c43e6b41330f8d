/*
 * Checks the helpers in AppUtils, HttpUtils and KeyboardResizeHelper against the application
 * context. It covers stored values and null contexts, JSON parsing into maps, double base64, HTTP
 * requests through a local server, and resizing content as the visible window frame shrinks and
 * grows.
 */
package com.bramedor.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesReadBackAndNullContextReadsNullOrZero() {
        AppUtils.saveString(context, "currency", "NGN");
        AppUtils.saveInt(context, "count", 7);
        assertEquals("NGN", AppUtils.getStoredString(context, "currency"));
        assertEquals(7, AppUtils.getStoredInt(context, "count"));
        // A null context must neither throw on save nor return anything on read: null for strings,
        // 0 for ints.
        AppUtils.saveString(null, "currency", "USD");
        assertNull(AppUtils.getStoredString(null, "currency"));
        assertEquals(0, AppUtils.getStoredInt(null, "count"));
    }

    @Test
    public void parseJsonToMapGivesKeysAndEmptyForNullEmptyOrBad() {
        Map<String, Object> map = AppUtils.parseJsonToMap("{\"a\":\"x\",\"b\":2}");
        assertEquals("x", map.get("a"));
        // The JSON number 2 must come back as an Integer, because assertEquals compares it with
        // the boxed int 2.
        assertEquals(2, map.get("b"));
        // Null, empty and malformed JSON all give an empty map rather than null, so callers can
        // call get without a check.
        assertTrue(AppUtils.parseJsonToMap(null).isEmpty());
        assertTrue(AppUtils.parseJsonToMap("").isEmpty());
        assertTrue(AppUtils.parseJsonToMap("{bad").isEmpty());
    }

    @Test
    public void base64IsAppliedTwiceAndUndone() {
        String encoded = HttpUtils.base64Encode("deposit");
        // The expected value is base64 applied to the base64 bytes of the input, that is, two
        // rounds of encoding.
        assertEquals(Base64.getEncoder().encodeToString(Base64.getEncoder().encode("deposit".getBytes())), encoded);
        assertEquals("deposit", HttpUtils.base64Decode(encoded));
        // Empty input gives null in both directions.
        assertNull(HttpUtils.base64Encode(""));
        assertNull(HttpUtils.base64Decode(""));
        // Input that is not base64 decodes to itself unchanged.
        assertEquals("not base64!", HttpUtils.base64Decode("not base64!"));
    }

    @Test
    public void fetchUrlSendsHeadersAndAnswersThroughCallback() throws Exception {
        List<Headers> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port on loopback, and the real port is read back
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestHeaders());
            // Length 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The future carries the answer from OkHttp's callback thread to the test thread.
            CompletableFuture<String> answer = new CompletableFuture<>();
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // obtrudeException forces the failure even after the future has already
                    // completed with "ok", which the bad-URL check below relies on.
                    answer.obtrudeException(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    answer.complete(response.body().string());
                }
            };
            // A null context and an empty URL must send nothing; the single recorded request below
            // confirms it.
            HttpUtils.fetchUrl(null, url, callback);
            HttpUtils.fetchUrl(context, "", callback);
            HttpUtils.fetchUrl(context, url, callback);
            assertEquals("ok", answer.get(10, TimeUnit.SECONDS));
            assertEquals(1, requests.size());
            // Header names match regardless of case. The app sends its package name and the
            // default WebView user agent.
            assertEquals(context.getPackageName(), requests.get(0).getFirst("X-requested-with"));
            assertEquals(WebSettings.getDefaultUserAgent(context), requests.get(0).getFirst("User-agent"));
            // The failure is checked right after the call, so an unparseable URL must reach
            // onFailure before fetchUrl returns.
            HttpUtils.fetchUrl(context, "bad url", callback);
            assertTrue(answer.isCompletedExceptionally());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void contentFollowsVisibleFrameOnceKeyboardTakesOverAQuarter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect visible = new Rect();
        // The visible frame is replaced by a rect the test controls, which stands in for a
        // keyboard covering part of the window.
        FrameLayout content = new FrameLayout(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(visible);
            }
        };
        activity.setContentView(content);
        // Idling the main looper lays the view out, so the root view has its full height.
        shadowOf(Looper.getMainLooper()).idle();
        int full = content.getRootView().getHeight();
        assertTrue(full > 0);
        KeyboardResizeHelper.assistActivity(activity);
        // Half the height visible means the keyboard covers half, and the content must shrink to
        // the visible height.
        visible.set(0, 0, 100, full / 2);
        // The layout listener is fired by hand, since nothing else changes the layout here.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full / 2, content.getLayoutParams().height);
        // With the whole frame visible again, the content returns to full height.
        visible.set(0, 0, 100, full);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full, content.getLayoutParams().height);
    }
}

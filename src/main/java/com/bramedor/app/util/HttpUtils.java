/*
 * Text helpers and a single asynchronous GET. base64Encode and base64Decode are inverses that wrap
 * text in two layers of Base64 without line breaks. fetchUrl builds a new OkHttp client per call
 * and reports the outcome through the caller's Callback.
 */
package com.bramedor.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtils {

    // Applies Base64 twice
    public static final String base64Encode(String text) {
        // Example: "hi" becomes "aGk=" after the first pass and "YUdrPQ==" after the second. Null
        // or empty input returns null. Bytes use the platform default charset.
        return TextUtils.isEmpty(text) ? null : Base64.encodeToString(Base64.encode(text.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP);
    }

    // Reverses base64Encode; returns the input unchanged if decoding fails
    public static final String base64Decode(String text) {
        try {
            return TextUtils.isEmpty(text) ? null :
                    new String(Base64.decode(Base64.decode(text.getBytes(), Base64.NO_WRAP), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * A null context or empty URL returns without calling the callback, so a caller waiting on it
     * gets no answer. Requests carry the package name in X-requested-with and the WebView default
     * user agent. Setup failures call onFailure with a null Call.
     */
    public static final void fetchUrl(Context context, String url, Callback callback) {
        try {
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            OkHttpClient client = new OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS).
                    connectTimeout(60, TimeUnit.SECONDS).
                    readTimeout(60, TimeUnit.SECONDS).
                    writeTimeout(60, TimeUnit.SECONDS).
                    build();

            Request request = new Request.Builder()
                    .header("X-requested-with", context.getPackageName())
                    .header("user-agent", WebSettings.getDefaultUserAgent(context))
                    .url(url).build();

            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null, new IOException(e));
        }
    }


}

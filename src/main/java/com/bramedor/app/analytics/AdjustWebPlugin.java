/*
 * Takes event reports from the loaded page through a script interface named H5Inject and forwards
 * the two kinds it knows to Adjust. onEvent parses the JSON, maps eventKey to a token from
 * AnalyticsTokens, re-parses eventValue, and adds revenue in the stored currency when a value is
 * present. Any missing piece, unknown key or parse error drops the event without tracking
 * anything.
 */
package com.bramedor.app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bramedor.a9ja.BaseWebPlugin;
import com.bramedor.app.util.AppUtils;

import java.util.Map;

public class AdjustWebPlugin extends BaseWebPlugin {

    /**
     * Must equal this class's full name, because A9jaApplication loads the plugin by this string.
     * Moving or renaming the class without updating it leaves the app with no plugin.
     */
    public static final String CLASS_NAME = "com.bramedor.app.analytics.AdjustWebPlugin";


    @Override
    public String[] getJsInterface() {
        return new String[]{"H5Inject"};
    }

    public AdjustWebPlugin(Context context) {
        super(context);
    }

    @Override
    public void initAnalys() {
        AppUtils.initAdjust(context, AnalyticsTokens.appToken);
    }

    @Override
    public String getTestUrl() {
        return null;
    }

    @JavascriptInterface
    public void onEvent(String params) {
        try {

            Map<String, Object> map = AppUtils.parseJsonToMap(params);
            Object type = map.get("eventKey");
            if (type == null) {
                return;
            }
            String eventToken = null;
            switch (type.toString()) {
                case "newUser_deposit": {
                    eventToken = AnalyticsTokens.depositEventToken;
                }
                break;
                case "signup": {
                    eventToken = AnalyticsTokens.signupEventToken;
                }
                break;
            }
            // Unknown keys leave the token null, so only newUser_deposit and signup get past this
            // point.
            if (TextUtils.isEmpty(eventToken)) {
                return;
            }
            Object eventValue = map.get("eventValue");
            if (eventValue == null) {
                return;
            }
            // eventValue is re-read from its string form, so it must print as JSON. Input that
            // does not parse gives an empty map, and the event then carries no revenue.
            Map<String, Object> eventMap = AppUtils.parseJsonToMap(eventValue.toString());
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            Object value = eventMap.get("value");
            if (value != null) {
                // For example, {"value":"2500.5"} with NGN stored gives revenue 2500.5 in NGN. A
                // value that is not a number throws, and the catch drops the whole event.
                adjustEvent.setRevenue(Double.parseDouble(value.toString()), AppUtils.getStoredString(context, "currency"));
            }
            Adjust.trackEvent(adjustEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Static helpers that read and write typed values in one SharedPreferences file named after the
 * package. They also parse JSON into maps, launch intent URIs or WebPageActivity, and gather
 * attribution data. fetchAdvertisingId and fetchInstallReferrer run asynchronously and store
 * results under "aid" and "referrer", so those keys read null until each finishes. Every method
 * catches and prints its own exceptions instead of throwing.
 */
package com.bramedor.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bramedor.a9ja.WebPageActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppUtils {
    /**
     * Writes through apply(), which updates the in-memory preferences at once and persists to disk
     * in the background. A null context is ignored.
     */
    public static final void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            sp.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context, a missing key or a failed read, such as a key stored as
     * another type, so callers cannot tell these cases apart.
     */
    public static final String getStoredString(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            return sp.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same file and apply() behaviour as saveString, for int values.
     */
    public static final void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            sp.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a null context, a missing key or a failed read, so a stored 0 looks the same
     * as no value.
     */
    public static final int getStoredInt(Context context, String key) {
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            return sp.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Copies only top-level keys: nested objects and arrays stay as JSONObject or JSONArray
     * values, and JSON null becomes JSONObject.NULL. For example, {"a":1,"b":{"c":2}} gives a
     * mapped to Integer 1 and b mapped to a JSONObject. Null, empty or malformed input yields an
     * empty map.
     */
    public static final Map<String, Object> parseJsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            if (json != null) {
                if (json.length() > 0) {
                    JSONObject jsonObject = new JSONObject(json);
                    Iterator<String> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        Object value = jsonObject.get(key);
                        map.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Stores every value as its toString form, so {"n":5} becomes the string "5" in the Bundle,
     * not an int.
     */
    private final Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                bundle.putString(key, map.get(key).toString());
            }
        }
        return bundle;
    }

    /**
     * Parses an intent: URI, marks it browsable, and clears the component and selector, so normal
     * intent resolution chooses the target instead of a class named in the URI. Empty URLs return
     * early. Parse errors or no matching activity are caught and printed.
     */
    public static final void openIntentUri(Activity context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL travels under the Intent.ACTION_ATTACH_DATA constant used as an extra key, so the
     * receiving code needs that same key. Empty URLs start nothing.
     */
    public static final void openWebPage(Activity activity, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Intent.ACTION_ATTACH_DATA, url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread because the advertising-ID calls block and must not run on the main
     * thread. When the info is null or a step fails, nothing is written and any earlier "aid"
     * value remains.
     */
    public static final void fetchAdvertisingId(Context context) {
        new Thread(() -> {
            try {
                AdvertisingIdClient client = new AdvertisingIdClient(context);
                client.start();
                AdvertisingIdClient.Info adInfo = client.getInfo();
                if (adInfo == null) {
                    return;
                }
                saveString(context, "aid", adInfo.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Connects asynchronously, and the listener stores the referrer string only when the response
     * code is OK. Other codes store nothing and go straight to endConnection.
     */
    public static final void fetchInstallReferrer(Context context) {
        try {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            if (response == null) {
                                return;
                            }
                            saveString(context, "referrer", response.getInstallReferrer());
                        }
                        referrerClient.endConnection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Adjust in the production environment with verbose logging. It then registers
     * callbacks that report resume and pause for every activity, which the SDK uses to track
     * sessions. The cast requires the Application context. Any other Context fails there after
     * Adjust.onCreate has already run, and the exception is caught and printed.
     */
    public static final void initAdjust(Context context, String adjustToken) {
        try {
            AdjustConfig config = new AdjustConfig(context, adjustToken,
                    AdjustConfig.ENVIRONMENT_PRODUCTION);
            config.setLogLevel(LogLevel.VERBOSE);
            Adjust.onCreate(config);
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Adjust.onResume();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Adjust.onPause();
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Creates the app-wide web plugin at start-up by loading AdjustWebPlugin by name through its
 * Context constructor, then starts its analytics. WebPageActivity later reads the public webPlugin
 * field.
 */
package com.bramedor.a9ja;

import android.app.Application;
import android.content.Context;

import com.bramedor.app.analytics.AdjustWebPlugin;

public class A9jaApplication extends Application {

    public BaseWebPlugin webPlugin;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            webPlugin = (BaseWebPlugin) Class.forName(AdjustWebPlugin.CLASS_NAME)
                    .getConstructor(Context.class).newInstance(this);
            webPlugin.initAnalys();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

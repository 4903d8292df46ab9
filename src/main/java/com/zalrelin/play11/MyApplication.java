/*
 * Application subclass that installs multidex support when the base context attaches. On creation
 * it stores its application context and itself in static fields and sets a default serif font from
 * a font asset. getBaseContext is overridden to log a debug message on each call before returning
 * the base context.
 */
package com.zalrelin.play11;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.util.FontUtils;
import app.util.MessageUtil;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();
    public static Context appContext;
    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes in secondary dex files are loaded.
        MultiDex.install(this);

    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Context getBaseContext() {
        MessageUtil.logDebug("ApplicationTest", ":::::: getBaseContext");
        return super.getBaseContext();
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Set in onCreate, so appContext is null until the application has been created.
        appContext = this.getApplicationContext();
        instance = this;
        FontUtils.setDefaultFont(this.getApplicationContext(), "SERIF", "fonts/proxima_nova_regular.otf");
    }
}

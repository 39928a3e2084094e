package com.google.android.gms.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, shipped obfuscated as
 * f): only what PhotoIRmoteApplication calls. a(Context) is getInstance, i() the logger, d() reads
 * the application fields every hit carries, g() makes a new tracker. Hits are written to the log
 * under the tag "Analytics"; nothing is sent anywhere.
 */
public final class f {
    static final String TAG = "Analytics";
    private static f instance;
    private static final Logger logger = new Logger();
    private final Context context;
    private final Map<String, String> appFields = new HashMap<String, String>();

    private f(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized f a(Context context) {
        if (instance == null)
            instance = new f(context);
        return instance;
    }

    public static Logger i() {
        return logger;
    }

    /**
     * Application name, id and version (&an, &aid, &av), added to every hit of the trackers made
     * afterwards.
     */
    public void d() {
        PackageManager manager = context.getPackageManager();
        appFields.put("&aid", context.getPackageName());
        appFields.put("&an", String.valueOf(context.getApplicationInfo().loadLabel(manager)));
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null)
                appFields.put("&av", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appFields.remove("&av");
        }
    }

    public p g() {
        return new p(appFields);
    }

    /**
     * Stand-in for the SDK's Logger: a() sets the verbose level, under which trackers also log
     * each field they are given.
     */
    public static final class Logger {
        boolean verbose = false;

        public void a() {
            verbose = true;
        }
    }
}

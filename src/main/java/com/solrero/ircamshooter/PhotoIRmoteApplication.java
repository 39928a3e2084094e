package com.solrero.ircamshooter;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.p;

import java.util.HashMap;

/**
 * appContext is null until onCreate runs.
 */
public class PhotoIRmoteApplication extends Application {
	private static Context appContext;
	
	public static Context getAppContext() {
        return appContext;
    }

    HashMap trackers = new HashMap();
    
    public PhotoIRmoteApplication() { 
    	super(); 
    }

    /**
     * Synchronized, so only one tracker is created per type. Only SOLRERO_TRACKER is stored. Any
     * other type gets null, and the analytics setup calls above run again on every such request.
     */
    public final synchronized p getTracker(TrackerType pTrackerType) {
        if (!trackers.containsKey(pTrackerType)) {
        	f analytics = f.a(this);
        	f.i().a();
        	analytics.d();
            p tracker = null;
            
	        if (pTrackerType == TrackerType.SOLRERO_TRACKER) {
	            tracker = analytics.g();	                
	            trackers.put(pTrackerType, tracker);
	        }
        }
        return  (p)trackers.get(pTrackerType);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}

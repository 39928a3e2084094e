package com.solrero.ircamshooter;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * appContext is null until onCreate runs.
 */
public class PhotoIRmoteApplication extends Application {
	private static Context appContext;
	
	public static Context getAppContext() {
        return appContext;
    }

    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    
    public PhotoIRmoteApplication() { 
    	super(); 
    }

    /**
     * Synchronized, so only one tracker is created per type. Only SOLRERO_TRACKER is stored. Any
     * other type gets null, and the analytics setup calls above run again on every such request.
     */
    public final synchronized Tracker getTracker(TrackerType pTrackerType) {
        if (!trackers.containsKey(pTrackerType)) {
        	GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        	analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        	analytics.dispatchLocalHits();
            Tracker tracker = null;
            
	        if (pTrackerType == TrackerType.SOLRERO_TRACKER) {
	            tracker = analytics.newTracker(R.xml.global_tracker);	                
	            trackers.put(pTrackerType, tracker);
	        }
        }
        return  trackers.get(pTrackerType);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}

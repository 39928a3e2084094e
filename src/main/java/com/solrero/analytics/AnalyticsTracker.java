/*
 * Sends screen views and events to Google Analytics through the tracker held by the application
 * object, enabling advertising-ID collection on every call. The context's application context must
 * be a PhotoIRmoteApplication, or the cast throws ClassCastException.
 */
package com.solrero.analytics;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solrero.ircamshooter.PhotoIRmoteApplication;
import com.solrero.ircamshooter.TrackerType;

public final class AnalyticsTracker 
	{
		
		/**
		 * Make a call to Google Analytics to send the screen view
		 * 
		 * @param context
		 * @param screenName
		 */
		public static void sendScreenView(final Context context, final String screenName) 
		{
			// Get the tracker
			PhotoIRmoteApplication application = (PhotoIRmoteApplication) context.getApplicationContext();
			
			Tracker tracker = application.getTracker(TrackerType.SOLRERO_TRACKER);			
						
			tracker.enableAdvertisingIdCollection(true);			
			// The screen name is set on the tracker itself, so it also applies to later hits sent
			// through the same tracker.
			tracker.setScreenName(screenName);
						
			tracker.send(new HitBuilders.ScreenViewBuilder().build());					
		}	
		
		/**
		 * Send Event
		 * 
		 * @param context
		 * @param category
		 * @param action
		 * @param id
		 */
		public static void sendEvent(final Context context, final String category, final String action, final String id) 
		{
			// Get the tracker
			PhotoIRmoteApplication application = (PhotoIRmoteApplication) context.getApplicationContext();
			
			Tracker tracker = application.getTracker(TrackerType.SOLRERO_TRACKER);
			
			tracker.enableAdvertisingIdCollection(true);
			
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
			
			// Build and send an Event.
			
            builder.set("&ec", category);
            builder.set("&ea", action);
            builder.set("&el", id);
            // &ec, &ea, &el and &ev are the Measurement Protocol event category, action, label and
            // value; the value is always 1.
            builder.set("&ev", Long.toString(1L));
            tracker.send(builder.build());	
		}
		
	}

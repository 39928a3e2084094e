package com.solrero.analytics;

import android.content.Context;

import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.p;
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
			
			p tracker = application.getTracker(TrackerType.SOLRERO_TRACKER);			
						
			tracker.b();			
			tracker.a(screenName);
						
			tracker.a(new j().a());					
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
			
			p tracker = application.getTracker(TrackerType.SOLRERO_TRACKER);
			
			tracker.b();
			
			k builder = new k();
			
			// Build and send an Event.
			
            builder.a("&ec", category);
            builder.a("&ea", action);
            builder.a("&el", id);
            builder.a("&ev", Long.toString(1L));
            tracker.a(builder.a());	
		}
		
	}

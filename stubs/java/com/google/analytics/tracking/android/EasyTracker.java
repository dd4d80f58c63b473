/*
 * Stand-in for the analytics service's tracker (not served by any registry). Nothing leaves the
 * device: each hit and each activity start and stop is written to the log under "EasyTracker".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;

	/**
	 * The context is ignored here, unlike the library, which reads its settings through it.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> hit) {
		Log.i("EasyTracker", "send " + hit);
	}

	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "stop " + activity.getClass().getSimpleName());
	}
}

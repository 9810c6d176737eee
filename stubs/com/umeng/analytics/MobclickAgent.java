// Stand-in for Umeng analytics (its served jars lack getConfigParams, its servers can't be reached): it logs
// events and sessions, and keeps the online parameters that only a test stores.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";
	private static final HashMap<String, String> configParams = new HashMap<String, String>();

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " label " + label);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}

	/** For tests only: stores an online parameter. */
	public static void setConfigParams(String key, String value) {
		configParams.put(key, value);
	}

	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}
}

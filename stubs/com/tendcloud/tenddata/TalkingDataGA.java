// Stand-in for the TalkingData game analytics SDK, which is not served here: it reports each call
// with its arguments to android.util.Log, tagged with the class's simple name.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {

	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingDataGA", "init(" + appId + ", " + channel + ")");
	}

	/** An id made once per install and kept in the app's SharedPreferences. */
	public static String getDeviceId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("TalkingDataGA", Context.MODE_PRIVATE);
		String id = prefs.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("deviceId", id).apply();
		}
		return id;
	}

	public static void onResume(Context context) {
		Log.i("TalkingDataGA", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("TalkingDataGA", "onPause");
	}
}

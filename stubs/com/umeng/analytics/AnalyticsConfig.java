// Stand-in for the UMeng analytics SDK, which is not served here: it reports each call with its
// arguments to android.util.Log, tagged with the class's simple name.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
		Log.i("AnalyticsConfig", "setChannel(" + channel + ")");
	}
}

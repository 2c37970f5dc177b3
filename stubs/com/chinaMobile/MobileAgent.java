// Stand-in for the China Mobile analytics SDK, which is not served here: it reports each call to
// android.util.Log, tagged with the class's simple name.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {

	public static void onResume(Context context) {
		Log.i("MobileAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("MobileAgent", "onPause");
	}
}

// Stand-in for the UMeng analytics SDK, which is not served here: it reports each call with its
// arguments to android.util.Log, tagged with the class's simple name.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

	public static void setDebugMode(boolean debug) {
		Log.i("UMGameAgent", "setDebugMode(" + debug + ")");
	}

	public static void init(Context context) {
		Log.i("UMGameAgent", "init");
	}

	public static void onResume(Context context) {
		Log.i("UMGameAgent", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("UMGameAgent", "onPause");
	}

	public static void buy(String item, int count, double price) {
		Log.i("UMGameAgent", "buy(" + item + ", " + count + ", " + price + ")");
	}

	public static void pay(double money, String item, int count, double price, int source) {
		Log.i("UMGameAgent", "pay(" + money + ", " + item + ", " + count + ", " + price + ", " + source + ")");
	}
}

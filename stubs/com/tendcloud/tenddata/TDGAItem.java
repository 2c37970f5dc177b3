// Stand-in for the TalkingData game analytics SDK, which is not served here: it reports each call
// with its arguments to android.util.Log, tagged with the class's simple name.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

	public static void onPurchase(String item, int count, double price) {
		Log.i("TDGAItem", "onPurchase(" + item + ", " + count + ", " + price + ")");
	}
}

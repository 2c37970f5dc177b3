// Stand-in for the TalkingData game analytics SDK, which is not served here: it reports each call
// with its arguments to android.util.Log, tagged with the class's simple name.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

	public static void onChargeRequest(String orderId, String item, double amount, String currency,
			double virtualAmount, String paymentType) {
		Log.i("TDGAVirtualCurrency", "onChargeRequest(" + orderId + ", " + item + ", " + amount + ", "
				+ currency + ", " + virtualAmount + ", " + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TDGAVirtualCurrency", "onChargeSuccess(" + orderId + ")");
	}
}

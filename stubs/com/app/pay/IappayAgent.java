// Stand-in for the carrier billing SDK, which is not rebuilt here. It charges nothing: every
// payment answers unpaid (1) unless a test's own call to setPayResult set another result, and the
// sound state is -1 (no choice made) unless a test's own call to setSoundState set one.
package com.app.pay;

import android.content.Context;
import android.util.Log;

import com.app.pay.payment.IPaymentResult;
import com.app.pay.payment.PaymentListener;

public class IappayAgent {

	private static int payResult = 1;
	private static int soundState = -1;

	public static void setPayResult(int result) {
		payResult = result;
	}

	public static void setSoundState(int state) {
		soundState = state;
	}

	public static void initializeOnApplication(Context context) {
	}

	public static void initialize(Context context, IappayListener listener) {
		listener.onInitComplete(true);
	}

	public static int getSoundState() {
		return soundState;
	}

	public static void exit(Context context, ExitListener listener) {
		listener.onExit();
	}

	public static void doPayment(Context context, String payCode, String extra, PaymentListener listener) {
		final int result = payResult;
		Log.i("IappayAgent", "doPayment(" + payCode + ") -> " + result);
		listener.onPayResult(new IPaymentResult() {
			@Override
			public int getPayResult() {
				return result;
			}
		});
	}
}

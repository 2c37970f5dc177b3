// Part of the stand-in for the carrier billing SDK (see com.app.pay.IappayAgent).
package com.app.pay.payment;

public interface PaymentListener {
	void onPayResult(IPaymentResult payResult);
}

// Part of the stand-in for the carrier billing SDK (see IappayAgent).
package com.app.pay;

public interface ExitListener {
	void onExit();
}

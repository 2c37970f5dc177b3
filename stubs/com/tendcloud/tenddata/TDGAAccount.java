// Stand-in for the TalkingData game analytics SDK, which is not served here: it reports each call
// with its arguments to android.util.Log, tagged with the class's simple name.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

	public enum AccountType { TYPE1 }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TDGAAccount", "setAccount(" + accountId + ")");
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.i("TDGAAccount", accountId + ".setAccountType(" + type + ")");
	}

	public void setLevel(int level) {
		Log.i("TDGAAccount", accountId + ".setLevel(" + level + ")");
	}

	public void setAge(int age) {
		Log.i("TDGAAccount", accountId + ".setAge(" + age + ")");
	}
}

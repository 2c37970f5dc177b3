package com.bravelin.xcmmd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.pay.IappayAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Before
	public void resetStandIns() {
		IappayAgent.setPayResult(1);
		IappayAgent.setSoundState(-1);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchReportsChannelAccountAndSound() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();

		assertEquals(List.of("init(YOUR_TALKINGDATA_APP_ID, official)"), logs("TalkingDataGA").subList(0, 1));
		assertEquals(List.of("setChannel(official)"), logs("AnalyticsConfig"));
		assertEquals(List.of("setAccount(" + AppActivity.TDGAUserID + ")", AppActivity.TDGAUserID + ".setAccountType(TYPE1)"),
				logs("TDGAAccount"));
		assertEquals(List.of("setSound(1)"), logs("cocos2dcpp"));
	}

	@Test
	public void soundStateReachesNativeSetSound() {
		int[][] stateAndSound = {{-1, 1}, {1, 1}, {0, 0}, {5, -1}};
		for (int[] pair : stateAndSound) {
			IappayAgent.setSoundState(pair[0]);
			ShadowLog.clear();
			Robolectric.buildActivity(AppActivity.class).create();
			assertEquals("state " + pair[0], pair[1] < 0 ? List.of() : List.of("setSound(" + pair[1] + ")"),
					logs("cocos2dcpp"));
		}
	}
}

package com.bravelin.xcmmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * The stub's static state outlives a test, so without this reset a payment result set by one
	 * test would leak into the next.
	 */
	@Before
	public void resetStandIns() {
		IappayAgent.setPayResult(1);
		IappayAgent.setSoundState(-1);
	}

	/** Launches AppActivity, as the game's calls need, and clears what the launch logged. */
	private static ActivityController<AppActivity> launch() {
		// setup() runs create through resume, and clearing afterwards leaves only the messages
		// from the test's own calls.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		ShadowLog.clear();
		return controller;
	}

	private static void runMainLooper() {
		// Runs the work queued on the main looper, so results posted by buyGiftBox and
		// testFunWithInt are logged before the asserts read them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps the messages for one tag in the order they were logged.
	 */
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
		// The launcher class is read from the manifest's launch intent rather than named, so this
		// test follows whichever activity the manifest declares.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();

		// Only the first message is compared, because the resume during setup also logs onResume
		// under this tag.
		assertEquals(List.of("init(YOUR_TALKINGDATA_APP_ID, official)"), logs("TalkingDataGA").subList(0, 1));
		assertEquals(List.of("setChannel(official)"), logs("AnalyticsConfig"));
		assertEquals(List.of("setAccount(" + AppActivity.TDGAUserID + ")", AppActivity.TDGAUserID + ".setAccountType(TYPE1)"),
				logs("TDGAAccount"));
		assertEquals(List.of("setSound(1)"), logs("cocos2dcpp"));
	}

	@Test
	public void soundStateReachesNativeSetSound() {
		// Each pair is a sound state and the setSound argument it should give, where -1 means no
		// call at all: 0 gives setSound(0), 5 gives nothing.
		int[][] stateAndSound = {{-1, 1}, {1, 1}, {0, 0}, {5, -1}};
		for (int[] pair : stateAndSound) {
			IappayAgent.setSoundState(pair[0]);
			ShadowLog.clear();
			// Only create() runs here, so the sound choice is checked without the rest of the
			// lifecycle.
			Robolectric.buildActivity(AppActivity.class).create();
			assertEquals("state " + pair[0], pair[1] < 0 ? List.of() : List.of("setSound(" + pair[1] + ")"),
					logs("cocos2dcpp"));
		}
	}

	@Test
	public void paidGiftBoxReportsTheChargeAndHoldsTheNextPurchase() {
		launch();
		// A buyTime of 0 puts the last purchase far enough back that this one is not held.
		AppActivity.buyTime = 0;
		IappayAgent.setPayResult(0);
		AppActivity.buyGiftBox(60);
		runMainLooper();

		String id = AppActivity.TDGABuyId;
		assertTrue(id.startsWith(AppActivity.TDGAUserID));
		assertEquals(List.of("doPayment(210009) -> 0"), logs("IappayAgent"));
		assertEquals(List.of("buyIsOK(0)"), logs("cocos2dcpp"));
		assertEquals(List.of("onChargeSuccess(" + id + ")",
				"onChargeRequest(" + id + ", 金币礼包, 20.0, CNY, 60000.0, official)"), logs("TDGAVirtualCurrency"));
		assertEquals(List.of("pay(20.0, 金币礼包, 1, 0.0, 0)"), logs("UMGameAgent"));

		ShadowLog.clear();
		// The last purchase is put 12 s ago, and the toast is expected to ask for 18 more seconds
		// with no payment attempted.
		AppActivity.buyTime = System.currentTimeMillis() - 12000;
		AppActivity.buyGiftBox(60);
		runMainLooper();
		assertEquals("购买间隔太短，请 18 秒后再次购买", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("buyIsOK(404)"), logs("cocos2dcpp"));
		assertEquals(List.of(), logs("IappayAgent"));
	}

	@Test
	public void unpaidOrUnknownGiftBoxReportsNoCharge() {
		launch();
		AppActivity.buyTime = 0;
		AppActivity.buyGiftBox(50);
		runMainLooper();
		assertEquals(List.of("doPayment(210001) -> 1"), logs("IappayAgent"));
		assertEquals(List.of("buyIsOK(404)"), logs("cocos2dcpp"));
		assertEquals(List.of(), logs("TDGAVirtualCurrency"));
		// An unpaid result leaves buyTime at 0, so the next purchase is not held.
		assertEquals(0, AppActivity.buyTime);

		ShadowLog.clear();
		// Gift box 5 is expected to start no payment and reach no native callback.
		AppActivity.buyGiftBox(5);
		runMainLooper();
		assertEquals(List.of(), logs("IappayAgent"));
		assertEquals(List.of(), logs("cocos2dcpp"));
	}

	@Test
	public void resultsGoToTheCallbackOfTheirBuyId() {
		launch();
		String[][] idAndCallback = {{"35", "buyIsOKInPause"}, {"80", "buyIsOKInOver"}, {"30", "buyIsOK"}};
		for (String[] pair : idAndCallback) {
			AppActivity.buyID = Integer.parseInt(pair[0]);
			ShadowLog.clear();
			AppActivity.buyIsOK();
			AppActivity.buyIsNotOK();
			assertEquals(List.of(pair[1] + "(0)", pair[1] + "(404)"), logs("cocos2dcpp"));
		}
	}

	@Test
	public void exitHandsTheNumberToNative() {
		launch();
		AppActivity.testFunWithInt(7);
		runMainLooper();
		assertEquals(List.of("callCplusMethod(7)"), logs("cocos2dcpp"));
	}

	@Test
	public void levelsReachTheAccount() {
		launch();
		AppActivity.setUserLevel(3);
		AppActivity.setMaxLevel(9);
		String id = AppActivity.TDGAUserID;
		assertEquals(List.of(id + ".setLevel(3)", id + ".setAge(9)"), logs("TDGAAccount"));
	}

	@Test
	public void itemPurchasesAreReportedToBothAnalytics() {
		// Only 7 and 26 are expected to be reported, and 30 is expected to log nothing.
		AppActivity.buyXNDJ(7);
		AppActivity.buyXNDJ(26);
		AppActivity.buyXNDJ(30);
		assertEquals(List.of("onPurchase(3级黄猫, 1, 400.0)", "onPurchase(快速提示, 1, 5.0)"), logs("TDGAItem"));
		assertEquals(List.of("buy(3级黄猫, 1, 400.0)", "buy(快速提示, 1, 5.0)"), logs("UMGameAgent"));
	}

	@Test
	public void pauseAndResumeReachEveryAnalytics() {
		launch().pause().resume();
		for (String tag : List.of("MobileAgent", "TalkingDataGA", "UMGameAgent")) {
			assertEquals(tag, List.of("onPause", "onResume"), logs(tag));
		}
	}
}

/*
 * Checks UnityPlayerActivityMy under Robolectric by reading what the stubs log: UnityPlayer lines
 * are messages to the game, TCAgent and GameInterface lines are SDK calls, and ShadowToast holds
 * the toasts. setUp starts a fresh activity through its launch intent before each test. received()
 * collects the game messages and clears the log, so each assertion sees only what happened since
 * the previous call. The tests cover carrier detection, eStore and SMS purchase results, redeem
 * refusal, asset reading and the app label.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.estore.ui.CTEStoreSDKActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
public class UnityPlayerActivityMyTest
{
	/**
	 * Kept so a test can drive further lifecycle steps, such as pause, after setup.
	 */
	private ActivityController<UnityPlayerActivityMy> controller;
	private UnityPlayerActivityMy activity;

	@Before
	public void setUp()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry is not UnityPlayerActivityMy, since every
		// test starts the activity through that intent.
		assertEquals(UnityPlayerActivityMy.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start, post-create and resume, so each test begins with a resumed
		// activity.
		controller = Robolectric.buildActivity(UnityPlayerActivityMy.class, launch).setup();
		activity = controller.get();
	}

	/** What 0_BillingSystem received since the last call, then forgets it. */
	private static List<String> received()
	{
		List<String> messages = new ArrayList<>();
		// The UnityPlayer stub logs "object.method value", so stripping the object prefix turns
		// 0_BillingSystem.OnBillingResult 0 into OnBillingResult 0.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
			messages.add(item.msg.replace("0_BillingSystem.", ""));
		ShadowLog.clear();
		return messages;
	}

	@Test
	public void startsResumedAndReportsToAnalytics()
	{
		// Logs are not cleared after setup, so the expected list holds the calls made while
		// creating and resuming, in order, followed by the one from this pause.
		controller.pause();
		List<String> analytics = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent"))
			analytics.add(item.msg);
		assertEquals(Arrays.asList("init", "reportUncaughtExceptions true", "onResume", "onPause"), analytics);
	}

	@Test
	public void initApp3NetSendsTheCarrierOfTheImsi()
	{
		TelephonyManager tel = activity.getSystemService(TelephonyManager.class);
		// Each subscriber ID below is checked on its own: prefixes 46000 and 46002 both give
		// carrier 1, 46001 gives 2 and 46003 gives 4.
		shadowOf(tel).setSubscriberId("460001234567890");
		activity.InitApp3Net();
		// Counts initializeApp lines since setup, so initialisation must have happened exactly
		// once by this point.
		assertEquals(1, ShadowLog.getLogsForTag("GameInterface").size());
		assertEquals(Collections.singletonList("On3NetCarrier 1"), received());

		shadowOf(tel).setSubscriberId("460021234567890");
		activity.InitApp3Net();
		assertEquals(Collections.singletonList("On3NetCarrier 1"), received());

		shadowOf(tel).setSubscriberId("460011234567890");
		activity.InitApp3Net();
		assertEquals(Collections.singletonList("On3NetCarrier 2"), received());

		shadowOf(tel).setSubscriberId("460031234567890");
		activity.InitApp3Net();
		assertEquals(Collections.singletonList("On3NetCarrier 4"), received());
		assertEquals("T188", activity.ct_channel_id);

		// A foreign prefix and a missing subscriber ID must both send nothing to the game and must
		// not throw.
		shadowOf(tel).setSubscriberId("310260000000000");
		activity.InitApp3Net();
		shadowOf(tel).setSubscriberId(null);
		activity.InitApp3Net();
		assertEquals(Collections.emptyList(), received());
	}

	@Test
	public void ct189BillingStartsTheEStoreAndReadsItsResult()
	{
		activity.doCT189Billing("Gold", "item01", "2.00");
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CTEStoreSDKActivity.class.getName(), started.getComponent().getClassName());
		Bundle bundle = started.getExtras();
		assertEquals("item01", bundle.getString("appcode"));
		assertEquals("Gold", bundle.getString("chargeName"));
		assertEquals("2.00", bundle.getString("price"));
		assertEquals(activity.ct_channel_id, bundle.getString("channelId"));
		// Only the form of the id is checked: exactly 32 lowercase hex digits.
		assertTrue(bundle.getString("requestId").matches("[0-9a-f]{32}"));

		// The same intent is answered three times: a cancel with no data and a resultCode of 2
		// both give 0, and a resultCode of 1 gives 1.
		shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("resultCode", 1));
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("resultCode", 2));
		assertEquals(Arrays.asList("OnBillingResult 0", "OnBillingResult 1", "OnBillingResult 0"), received());
	}

	@Test
	public void unicomBillingSendsTheSmsResultWithItsToast()
	{
		// The MultiModePay stub calls SmsResult(2, ...) inside sms() before it returns, so this
		// call alone yields the failure toast and OnBillingResult 0.
		activity.doChinaUnicomBilling("Gold", "2.00", "item01");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("OnBillingResult 0"), received());

		// MsgCallBack is an inner class, so it needs the activity as its enclosing instance;
		// calling SmsResult directly stands for the SDK's other answers.
		UnityPlayerActivityMy.MsgCallBack callBack = activity.new MsgCallBack();
		callBack.SmsResult(1, "");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Codes 3 and 4 differ only in their toast; both send 0 to the game, as code 2 does.
		callBack.SmsResult(3, "");
		assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
		callBack.SmsResult(4, "");
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("OnBillingResult 1", "OnBillingResult 0", "OnBillingResult 0"), received());
	}

	@Test
	public void redeemRefusalSendsZeroAndShowsTheInfo()
	{
		activity.EnterRedeemCode();
		assertEquals(Collections.singletonList("OnRedeemResult 0"), received());
		// The RegistCode stub refuses with info naming the URL it was given, so this checks both
		// the URL the activity passes and that the info is shown in a long toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("http://redeem.example:8080/"));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void assetsAndLabel()
	{
		// A missing asset must give an empty string rather than an exception.
		assertEquals("", activity.getFromAssets("missing.txt"));
		assertEquals("Billing Demo", activity.getApplicationName(activity));
	}
}

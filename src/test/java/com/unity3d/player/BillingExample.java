/*
 * Runs one Robolectric pass over the billing flows of UnityPlayerActivityMy and prints what each
 * step sends to the game and the last toast, asserting nothing. The activity is started from the
 * app's launch intent and given a subscriber ID. It is then driven through carrier setup, an
 * eStore purchase whose result is fed back by hand, an SMS purchase and a redeem attempt. print()
 * must follow each step because it clears the shared log and toast state.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.estore.ui.CTEStoreSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: plays the game's billing script once and prints what 0_BillingSystem receives and the toasts. */
@RunWith(RobolectricTestRunner.class)
public class BillingExample
{
	/**
	 * Only log lines tagged UnityPlayer are shown, since the UnityPlayer stub writes each
	 * UnitySendMessage under that tag; only the latest toast is kept, so a step that shows two
	 * toasts prints just the second.
	 */
	private static void print(String step)
	{
		System.out.println("== " + step);
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.equals("UnityPlayer"))
				System.out.println("   " + item.msg);
		if (ShadowToast.getLatestToast() != null)
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		ShadowLog.clear();
		ShadowToast.reset();
	}

	@Test
	public void run()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		UnityPlayerActivityMy activity = Robolectric.buildActivity(UnityPlayerActivityMy.class, launch).setup().get();
		// A subscriber ID starting with 46003 makes InitApp3Net report carrier 4 and set the
		// channel to T188, as the unit test asserts.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460031234567890");

		activity.InitApp3Net();
		print("InitApp3Net (channel " + activity.ct_channel_id + ")");

		activity.doCT189Billing("Gold", "item01", "2.00");
		// Robolectric records a started activity without running it, so the eStore screen is built
		// from the captured intent; its stub finishes with RESULT_CANCELED, which is handed back
		// to the activity and reported as a failed purchase.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		CTEStoreSDKActivity billing = Robolectric.buildActivity(CTEStoreSDKActivity.class, started).setup().get();
		shadowOf(activity).receiveResult(started, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
		print("doCT189Billing: " + started.getComponent().getShortClassName());

		activity.doChinaUnicomBilling("Gold", "2.00", "item01");
		print("doChinaUnicomBilling");

		activity.EnterRedeemCode();
		print("EnterRedeemCode");
	}
}

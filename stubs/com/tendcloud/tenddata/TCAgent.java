// Stand-in for the TalkingData analytics SDK: each call is a log line.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent
{
	public static void init(Context context) { Log.i("TCAgent", "init"); }

	public static void setReportUncaughtExceptions(boolean report) { Log.i("TCAgent", "reportUncaughtExceptions " + report); }

	public static void onResume(Activity activity) { Log.i("TCAgent", "onResume"); }

	public static void onPause(Activity activity) { Log.i("TCAgent", "onPause"); }
}

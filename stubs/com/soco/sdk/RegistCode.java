// Stand-in for the redeem-code service, a licence server: it opens no connection and always refuses.
package com.soco.sdk;

import android.app.Activity;

public class RegistCode
{
	public static void inputRegistCode(Activity activity, String url, RegistListener listener)
	{
		listener.notify(false, "redeem service not reachable: " + url);
	}
}

// Stand-in for the China Telecom eStore billing screen: it answers unpaid, RESULT_CANCELED with no data.
package com.estore.ui;

import android.app.Activity;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}

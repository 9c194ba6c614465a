// Stand-in for the China Unicom SMS billing SDK: it sends nothing and answers unpaid, SmsResult(2, tip).
package com.multimode_billing_sms.ui;

import android.app.Activity;

public class MultiModePay
{
	public interface SMSCallBack
	{
		void ButtonCLick(int buttonCode);

		void SmsResult(int resultCode, String tips);
	}

	private static final MultiModePay instance = new MultiModePay();

	public static MultiModePay getInstance() { return instance; }

	public void setEnableSend(boolean enable) {}

	public void sms(Activity activity, String company, String phone, String appName,
			String itemName, String itemPrice, String itemId, SMSCallBack callBack)
	{
		callBack.SmsResult(2, "no SMS billing here: " + itemName + " " + itemPrice + " unpaid");
	}

	public void DismissProgressDialog() {}
}

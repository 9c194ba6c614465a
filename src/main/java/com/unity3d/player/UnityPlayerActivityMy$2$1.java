package com.unity3d.player;

import android.util.Log;

import cn.game189.sms.SMSListener;

class UnityPlayerActivityMy$2$1 implements SMSListener
{
	final UnityPlayerActivityMy$2 outer;

	UnityPlayerActivityMy$2$1(UnityPlayerActivityMy$2 parent)
	{
		  outer = parent;
	}

	public void smsOK(String smsType)
	{
	    UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "1");
		Log.i("SMSListener", "smsOK");
	}

	public void smsFail(String smsType, int errorCode)
	{
		Log.e("SMSListener", "smsFailÂ_: " + errorCode);
	}

	public void smsCancel(String smsType, int errorCode)
	{
		UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "0");
		Log.e("SMSListener", "smsCancel: " + errorCode);
	}
}

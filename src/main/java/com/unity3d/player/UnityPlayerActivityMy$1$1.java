package com.unity3d.player;

import com.multimode_billing_sms.ui.MultiModePay;

class UnityPlayerActivityMy$1$1 implements MultiModePay.SMSCallBack
{
	final UnityPlayerActivityMy$1 outer;

	UnityPlayerActivityMy$1$1(UnityPlayerActivityMy$1 parent)
	  {
	    outer = parent;
	  }

	  public void ButtonCLick(int buttonCode) {
	  }

	  public void SmsResult(int resultCode, String tips) {}
}

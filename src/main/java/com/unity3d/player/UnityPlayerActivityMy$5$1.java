package com.unity3d.player;

import com.soco.sdk.RegistListener;

class UnityPlayerActivityMy$5$1 implements RegistListener
{
	final UnityPlayerActivityMy$5 outer;

	  UnityPlayerActivityMy$5$1(UnityPlayerActivityMy$5 parent)
	  {
	    outer = parent;
	  }

	  public void notify(boolean bSuccess, String info)
	  {
	    if (bSuccess)
	      UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "1");
	    else
	      UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "0");
	  }
}

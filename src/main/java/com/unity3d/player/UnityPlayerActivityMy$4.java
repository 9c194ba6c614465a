package com.unity3d.player;

import com.soco.sdk.RegistListener;

class UnityPlayerActivityMy$4 implements RegistListener
{
	final UnityPlayerActivityMy outer;

	  UnityPlayerActivityMy$4(UnityPlayerActivityMy parent)
	  {
	    outer = parent;
	  }

	  public void notify(boolean bSuccess, String info)
	  {
	    if (bSuccess)
	      UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "1");
	    else
	    {
	      UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "0");

	      // for error info
	      if (null != info)
	      {
	        String final_info = info;
	        outer.runOnUiThread(new UnityPlayerActivityMy$4$1(this, final_info));
	      }
	    }
	  }
}

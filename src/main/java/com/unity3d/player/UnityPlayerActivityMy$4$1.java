package com.unity3d.player;

import android.widget.Toast;

class UnityPlayerActivityMy$4$1 implements Runnable
{
	final UnityPlayerActivityMy$4 outer;
	final String info;

	  UnityPlayerActivityMy$4$1(UnityPlayerActivityMy$4 parent, String final_info)
	  {
	    outer = parent;
	    info = final_info;
	  }

	  public void run()
	  {
	    Toast.makeText(outer.outer, info, Toast.LENGTH_LONG).show();
	  }
}

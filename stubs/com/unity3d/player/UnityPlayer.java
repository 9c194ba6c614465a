// Stand-in for the Unity engine's UnityPlayer: a message to a game object is logged on one line.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String object, String method, String value)
	{
		// Only logs; Unity instead calls the named method on the named GameObject.
		Log.i("UnityPlayer", object + "." + method + " " + value);
	}
}

// Stand-in for the China Mobile billing SDK: initialisation is a log line.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface
{
	public static void initializeApp(Activity activity) { Log.i("GameInterface", "initializeApp"); }
}

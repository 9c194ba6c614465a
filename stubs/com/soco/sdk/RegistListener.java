// Stand-in for the redeem-code SDK's listener.
package com.soco.sdk;

public interface RegistListener
{
	void notify(boolean bSuccess, String info);
}

// Stand-in for the China Telecom SMS SDK's listener.
package cn.game189.sms;

public interface SMSListener
{
	void smsOK(String smsType);

	void smsFail(String smsType, int errorCode);

	void smsCancel(String smsType, int errorCode);
}

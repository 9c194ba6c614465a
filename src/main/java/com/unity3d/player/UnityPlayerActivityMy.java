/*
 * Connects a Unity game to carrier billing and redeem-code services, and reports each outcome back
 * to Unity as a string message to the "0_BillingSystem" object. The activity extends
 * UnityPlayerActivity and adds TCAgent analytics around its lifecycle. InitApp3Net has to run
 * first: it picks a carrier type from the SIM subscriber ID, tells Unity, and for
 * TYPE_CHINA_TELECOM_189 loads the channel id that doCT189Billing sends later. Payments end in
 * OnBillingResult with "1" for success and "0" otherwise, whether the result comes through
 * onActivityResult or an SMS callback. Redeem codes end in OnRedeemResult the same way.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.game189.sms.SMSListener;

import com.estore.ui.CTEStoreSDKActivity;
import com.multimode_billing_sms.ui.MultiModePay;
import com.soco.sdk.RegistCode;
import com.soco.sdk.RegistListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.InputStream;
import java.util.UUID;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public class UnityPlayerActivityMy extends UnityPlayerActivity
{
	/**
	 * InitApp3Net sends these type codes to Unity as decimal strings. A type of 0 means no carrier
	 * matched, and then no message is sent.
	 */
	public static final int TYPE_CHINA_MOBILE      = 1; // China Mobile
	public static final int TYPE_CHINA_UNICOM      = 2; // China Unicom
	public static final int TYPE_CHINA_TELECOM_189 = 4; // China Telecom

	public static final String COMPANY 		  = "Example Corp";
	public static final String CUSTOMER_SERVICE  = "400-000-0000";

	/**
	 * Channel id passed to the telecom billing screen. It keeps this default unless InitApp3Net
	 * replaces it with the contents of telecom.txt, which become "" if the asset cannot be read.
	 */
	public String ct_channel_id = "T144";
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// call UnityPlayerActivity.onCreate()
        super.onCreate(savedInstanceState);  
        
        // talking data
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }
        
    @Override
    protected void onResume() {
    	super.onResume();
    	// Paired with TCAgent.onPause in onPause so that each foreground period of the activity is
    	// tracked.
    	TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	TCAgent.onPause(this);
    }
    
    
    
    
    /**
     * Classifies the SIM by the leading digits of its subscriber ID. For example, an ID starting
     * with 46001 sets TYPE_CHINA_UNICOM, and Unity receives On3NetCarrier with "2". Without a
     * readable ID the value is null and nothing happens. An unmatched prefix leaves type at 0,
     * which also sends nothing.
     */
    public void InitApp3Net()
    {
    	TelephonyManager tel_manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	String imsi = tel_manager.getSubscriberId();
    	if (null != imsi) {
	    	int type = 0;
	    	if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
	    		type = TYPE_CHINA_MOBILE;

	    		// The billing SDK's initializeApp is posted to the UI thread instead of running on
	    		// the thread that called InitApp3Net.
	    		runOnUiThread(new Runnable() {
	                public void run() {
	                	GameInterface.initializeApp(UnityPlayerActivityMy.this);
	                }
	            });
	    	} else if (imsi.startsWith("46001")) {
	    		type = TYPE_CHINA_UNICOM;
	    	} else if (imsi.startsWith("46003")) {
	    		type = TYPE_CHINA_TELECOM_189;

	    		// read channel id for telecom
	    		ct_channel_id = getFromAssets("telecom.txt");
	    	}
	    	
	    	if (0 != type) {
	        	UnityPlayer.UnitySendMessage("0_BillingSystem", "On3NetCarrier", Integer.toString(type));
	        }
    	}
    }
    
    
    
    
    /**
     * Handles every activity result regardless of requestCode, so it also covers the telecom
     * billing screen started with request 0. A bundle resultCode of 0 or 1 counts as success and
     * sends "1". Any other value, such as 2, sends "0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// no result data (e.g. billing screen closed) counts as a failed payment
    	if(null==data || null==data.getExtras())
    	{
    		UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "0");
    		return;
    	}
    	int result_code = data.getExtras().getInt("resultCode");
    	if(0!=result_code && 1!=result_code)
    		UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "0");    	
    	else	
    		UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "1");
    	
    }
    
    /**
     * Parameters come in the order name, id, price, unlike doChinaUnicomBilling. The method uses
     * ct_channel_id as InitApp3Net left it, so calling it before InitApp3Net sends the default
     * channel. Its result returns through onActivityResult.
     */
    public void doCT189Billing(String _item_name, String _item_id, String _item_price) 
    {
    	         
        // 启动计费Activity
        Intent intent = new Intent();  
        intent.setClass(this, CTEStoreSDKActivity.class);  

        // set params
        Bundle bundle = new Bundle();
        bundle.putString("appcode", _item_id);     // 爱游戏商品代码
        bundle.putString("channelId", ct_channel_id); 
        bundle.putBoolean("ScreenHorizontal", true);  
        bundle.putString("chargeName", _item_name);
        bundle.putInt("priceType", 0);   // 定价类型
        bundle.putString("price", _item_price);
                
        // set uuid
        String uuid = UUID.randomUUID().toString();
    	// A random UUID has 36 characters. Removing its four hyphens leaves a 32-character hex
    	// requestId that is new for each purchase attempt.
    	uuid = uuid.replaceAll("-","");
        bundle.putString("requestId", uuid);
        
        // set bundle
        intent.putExtras(bundle);
        
        // start and forward result
        startActivityForResult(intent, 0);
    }    
    
    
    
    
    /**
     * Parameters come in the order name, price, id. The values are copied into final locals so the
     * anonymous Runnable can capture them. The payment dialog then opens on the UI thread and
     * reports through MsgCallBack.
     */
    public void doChinaUnicomBilling(String _item_name, String _item_price, String _item_id) 
    {
    	final UnityPlayerActivityMy my = this;
        
        // get param
    	final String company  = COMPANY;
    	final String phone    = CUSTOMER_SERVICE;
    	final String app_name = getApplicationName(my);
    	final String item_name  = _item_name;
    	final String item_price = _item_price;
    	final String item_id    = _item_id;        
              
        // start
        runOnUiThread(new Runnable() {
            public void run() {
    	        // show
		        MultiModePay.getInstance().setEnableSend(true);
		        // setEnableSend(true) is called again before every sms request, and the outcome
		        // arrives in MsgCallBack.SmsResult.
		        MultiModePay.getInstance().sms(my, company, phone, app_name, item_name, item_price, item_id, new MsgCallBack());
            }
    	});
    }
    
    
    
    
    public void EnterRedeemCode()
    {
    	// The redeem dialog reports success or failure to notify. A failure that carries a message
    	// also shows that message as a long toast, posted to the UI thread so it appears whatever
    	// thread notify arrives on.
    	RegistCode.inputRegistCode(this, "http://redeem.example:8080/activation/services/verify", new RegistListener(){
    	    @Override
    	    public void notify(boolean bSuccess, final String info) {
    	        if(bSuccess)
    	        	UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "1");
    	        else 
    	        {
    	        	UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "0");
    	        	
    	        	// for error info
    	        	if(null!=info)
    	        	{
	    	        	runOnUiThread(new Runnable() {
	    	                public void run() {
	    	                	Toast.makeText(UnityPlayerActivityMy.this, info, Toast.LENGTH_LONG).show();
	    	                }
	    	            });
    	        	}
    	        }
    	    } 
    	}); 
    }
    
    /**
     * Maps SMS payment result codes to the Unity result string. Only code 1 gives "1". Codes 2 to
     * 4 show a toast and give "0", and any other code sends "0" with no toast. After Unity is
     * told, every result also dismisses the SDK's progress dialog.
     */
    class MsgCallBack implements MultiModePay.SMSCallBack{
	
		@Override
		public void ButtonCLick(int buttonCode) {
			
		}
	
		@Override
		public void SmsResult(int resultCode, String tips) {
	        String result_str = "0";
	
			if (resultCode == 1) // 支付成功
	        {
	            Toast.makeText(UnityPlayerActivityMy.this, "支付成功", 1000).show();
	            result_str = "1";
	        }
	        else if (resultCode == 2)
	        {
	            // 支付失败
	            Toast.makeText(UnityPlayerActivityMy.this, "支付失败", 1000).show();
	            result_str = "0";
	        }
	        else if (resultCode == 3)
	        {
	            // 支付超时
	            Toast.makeText(UnityPlayerActivityMy.this, "支付超时", 1000).show();
	            result_str = "0";
	        }
	        else if (resultCode == 4)
			{
				// 取消支付
	            Toast.makeText(UnityPlayerActivityMy.this, "取消支付", 1000).show();
				result_str = "0";
	        }		
	        
	        // send callback to unity
	    	UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", result_str);
	    	
	        // dismiss progress
	        MultiModePay.getInstance().DismissProgressDialog();
		}
    }

    /**
     * Ignores every button and result event, so a payment using this callback never reaches Unity.
     */
    class NoOpMsgCallBack implements MultiModePay.SMSCallBack
    {
	  public void ButtonCLick(int buttonCode) {
	  }

	  public void SmsResult(int resultCode, String tips) {}
    }

    /**
     * Reports success and cancel to Unity as "1" and "0". smsFail only logs the error code and
     * sends nothing to Unity.
     */
    class CT189SmsListener implements SMSListener
    {
	public void smsOK(String smsType)
	{
	    UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "1");
		Log.i("SMSListener", "smsOK");
	}

	public void smsFail(String smsType, int errorCode)
	{
		Log.e("SMSListener", "smsFail: " + errorCode);
	}

	public void smsCancel(String smsType, int errorCode)
	{
		UnityPlayer.UnitySendMessage("0_BillingSystem", "OnBillingResult", "0");
		Log.e("SMSListener", "smsCancel: " + errorCode);
	}
    }

    /**
     * Behaves like the anonymous listener in EnterRedeemCode, including the toast for failure
     * messages posted to the UI thread.
     */
    class RedeemToastListener implements RegistListener
    {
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
	        runOnUiThread(new Runnable() {
	          public void run() {
	            Toast.makeText(UnityPlayerActivityMy.this, info, Toast.LENGTH_LONG).show();
	          }
	        });
	      }
	    }
	  }
    }

    /**
     * Reports only the redeem outcome to Unity and shows no failure text.
     */
    class RedeemListener implements RegistListener
    {
	  public void notify(boolean bSuccess, String info)
	  {
	    if (bSuccess)
	      UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "1");
	    else
	      UnityPlayer.UnitySendMessage("0_BillingSystem", "OnRedeemResult", "0");
	  }
    }
    
    
    
    /**
     * Reads the application's display label from the PackageManager entry, looked up by this
     * activity's package name with no flags.
     */
    public String getApplicationName(Activity activity) {
    	PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
        	packageManager = activity.getApplicationContext().getPackageManager();
        	applicationInfo = packageManager.getApplicationInfo(
        			activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        	applicationInfo = null;
        }
        String applicationName = 
        	(String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }
    
    /** 
     * 从assets目录读取文本文件，并且构造成字符串 
     *  
     * @param fileName 
     *            文件名 
     */  
    public String getFromAssets(String fileName)
    {  
        String result = "";  
        try {  
            // Reads the whole asset in one call, with the buffer sized by available(), and decodes
            // the bytes as UTF-8. Any exception is printed and the method returns "", so callers
            // always get a non-null string.
            InputStream in = getResources().getAssets().open(fileName);  
            // 获取文件的字节数  
            int length = in.available();  
            // 创建byte数组  
            byte[] buffer = new byte[length];  
            // 将文件中的数据读到byte数组中  
            in.read(buffer);  
            result = EncodingUtils.getString(buffer, HTTP.UTF_8);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;  
    }
}

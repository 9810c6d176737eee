/*
 * Runs the game inside a Cocos2d-x activity and bridges it to an in-app purchase SDK and to
 * analytics event reporting. onCreate stores the activity in static fields, reads product paycodes
 * from SharedPreferences (falling back to built-in defaults), builds one shared IAPListener and
 * initializes the Purchase singleton. The static *fufei methods each hand a paycode to order() on
 * the UI thread, and the static youmeng* methods report analytics events; all of them read the
 * statics set in onCreate. Purchase results come back through mListener, not through return
 * values.
 */
package com.raldanex.luoboaijiangshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class luoboaijiangshi extends Cocos2dxActivity {
	static{
		  // Runs once when the class is loaded, before onCreate, so the native game library is in
		  // memory before the Cocos2d-x activity starts.
		  System.loadLibrary("game");
	}
	
	static String TAG = luoboaijiangshi.class.getSimpleName();
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * Fallback product count that readProductNUM returns when nothing is stored under PRODUCTNUM.
	 */
	private static final int PRODUCT_NUM = 1;
	/**
	 * Single SharedPreferences key under which every paycode is read and saved.
	 */
	private static final String PAYCODE = "Paycode";
	private static final String PRODUCTNUM = "ProductNUM";

	/**
	 * The static references below are assigned in onCreate; calling any static method that uses
	 * them before that throws NullPointerException.
	 */
	public static Activity actInstance;
	static Context context;
	private ProgressDialog mProgressDialog;
    public static Purchase purchase;
    static luoboaijiangshi mluoboaijiangshi;
    
    /**
     * Paycode fields read by the matching *fufei methods; each holds whatever readPaycode returned
     * or whatever other code assigned.
     */
    public static  String TEJIALIBAO_PAYCODE;
    public static  String SHEHUALIBAO_PAYCODE;
    public static  String SHIGELUOBO_PAYCODE;
    public static  String ERSHIGELUOBO_PAYCODE;
    public static  String WUSHIBAGELUOBO_PAYCODE;
    public static  String SANQIANJINBI_PAYCODE;
    public static  String LIUQIANJINBI_PAYCODE;
    public static  String YIWANJINBI_PAYCODE;
    public static  String JIHUO_PAYCODE;
    public static  String FUFEIJIANGLIGUAN_PAYCODE;
	public static  String ZHEKOULIBAO_PAYCODE;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any static method runs, because kaiwangye starts activities through
		// it.
		actInstance = this;
		//等待框
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		
		//支付准备
		context = this;
		// The handler is given only to the listener below, which delivers purchase callbacks to
		// it.
		IAPHandler iapHandler = new IAPHandler(this);
		mluoboaijiangshi = this;
		
		
		 //读取本地保存的Paycode及购买商品数量，没有时使用默认值
	    TEJIALIBAO_PAYCODE = readPaycode("30000770472401");
	    SHEHUALIBAO_PAYCODE = readPaycode("30000770472402");
	    SHIGELUOBO_PAYCODE = readPaycode("30000770472403");
	    ERSHIGELUOBO_PAYCODE = readPaycode("30000770472404");
	    WUSHIBAGELUOBO_PAYCODE = readPaycode("30000770472405");
	    SANQIANJINBI_PAYCODE = readPaycode("30000770472406");
	    LIUQIANJINBI_PAYCODE = readPaycode("30000770472407");
	    YIWANJINBI_PAYCODE = readPaycode("30000770472408");
	    ZHEKOULIBAO_PAYCODE = readPaycode("30000770472409");
	    
	    // Stored only in the mProductNum field; order() does not pass it to the SDK.
	    mProductNum = readProductNUM();
	    
	    // The listener has to exist before purchase.init and before any order() call, because both
	    // take this shared instance.
	    mListener =  new IAPListener(luoboaijiangshi.this, iapHandler);
	    
        Log.e("QQ", "初始化开始1");
        purchase = Purchase.getInstance();

        Log.e("QQ", "初始化开始2");
        
        try {
            // 请在此处设置APPID和APPKEY
            purchase.setAppInfo(APPID, APPKEY);  
            Log.e("QQ", "初始化开始3");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QQ", "初始化开始3错误");
        }
        
        try {
        	Log.e("QQ", "初始化开始3.5");
            // Failures here are caught and logged as well, so onCreate always completes even when
            // billing is not initialized.
            purchase.init(context, mListener);
            
            Log.e("QQ", "初始化开始4");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QQ", "初始化开始4错误");
        } 
        
	}
	
	/**
	 * Returns the analytics online-config value for key "moregame"; it depends on context having
	 * been set in onCreate.
	 */
	public static String getkaiguan(){
        return MobclickAgent.getConfigParams(context, "moregame");
	}

	/**
	 * Opens the given address in whatever app handles ACTION_VIEW for that URI; a string that is
	 * not a valid URI makes startActivity fail.
	 */
	public static void kaiwangye(final String wangyedizhi) {
		
        Intent intent = new Intent();
        Log.e("QQ", "网址是："+wangyedizhi+"操蛋");
        intent.setAction(Intent.ACTION_VIEW);    
        Uri content_url = Uri.parse(wangyedizhi);   
        intent.setData(content_url);  
        actInstance.startActivity(intent);
        		
        		
	}
	public static void jihuofufei(){

		// The extra thread does nothing but post a Runnable, so order() itself always runs on the
		// main thread, whichever thread called this method.
		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, JIHUO_PAYCODE, mListener);	
						Log.e("QQ", "付费开始jihuofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	/**
	 * Same pattern as jihuofufei, ordering with TEJIALIBAO_PAYCODE; the sibling methods below
	 * differ only in the paycode field and the log text.
	 */
	public static void tejialibaofufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, TEJIALIBAO_PAYCODE, mListener);	
						Log.d("QQ", "付费开始tejialibaofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	public static void shehualibaofufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, SHEHUALIBAO_PAYCODE, mListener);	
						Log.e("QQ", "付费开始shehualibaofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	public static void shigeluobofufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, SHIGELUOBO_PAYCODE, mListener);	
						Log.e("QQ", "付费开始shigeluobofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void ershigeluobofufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, ERSHIGELUOBO_PAYCODE, mListener);	
						Log.e("QQ", "付费开始ershigeluobofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void wushibageluobofufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, WUSHIBAGELUOBO_PAYCODE, mListener);	
						Log.e("QQ", "付费开始wushibageluobofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void sanqianjinbifufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, SANQIANJINBI_PAYCODE, mListener);	
						Log.e("QQ", "付费开始sanqianjinbifufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void liuqianjinbifufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, LIUQIANJINBI_PAYCODE, mListener);	
						Log.e("QQ", "付费开始liuqianjinbifufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void yiwanjinbifufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, YIWANJINBI_PAYCODE, mListener);	
						Log.e("QQ", "付费开始yiwanjinbifufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void jiangliguanfufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, FUFEIJIANGLIGUAN_PAYCODE, mListener);	
						Log.e("QQ", "付费开始jiangliguanfufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
	public static void zhekoulibaofufei(){

		Thread thread = new Thread() {
			public void run() {
				mluoboaijiangshi.runOnUiThread(new Runnable() {
					public void run() {
						order(context, ZHEKOULIBAO_PAYCODE, mListener);	
						Log.e("QQ", "付费开始zhekoulibaofufei");
					}
				});
			}
		};
		thread.start();	
		
	}
	
//	以下是友盟统计的代码
	 public static void youmeng0001(){MobclickAgent.onEvent(context, "0001");}
	 /**
	  * Each method reports a fixed event ID through the static context; none of them takes a
	  * label.
	  */
	 public static void youmeng0002(){MobclickAgent.onEvent(context, "0002");}
	 public static void youmeng0003(){MobclickAgent.onEvent(context, "0003");}
		 public static void youmeng0004(){MobclickAgent.onEvent(context, "0004");}
		 public static void youmeng0005(){MobclickAgent.onEvent(context, "0005");}
		 public static void youmeng0006(){MobclickAgent.onEvent(context, "0006");}
		 public static void youmeng0007(){MobclickAgent.onEvent(context, "0007");}
		 public static void youmeng0008(){MobclickAgent.onEvent(context, "0008");}
	 public static void youmeng0009(){MobclickAgent.onEvent(context, "0009");}
	 public static void youmeng0010(){MobclickAgent.onEvent(context, "0010");}
	 public static void youmeng0011(){MobclickAgent.onEvent(context, "0011");}
	 public static void youmeng0012(){MobclickAgent.onEvent(context, "0012");}
	 public static void youmeng0013(){MobclickAgent.onEvent(context, "0013");}
	 public static void youmeng0014(){MobclickAgent.onEvent(context, "0014");}
	 
	 public static void youmeng0015(){MobclickAgent.onEvent(context, "0015");}
	 public static void youmeng0016(){MobclickAgent.onEvent(context, "0016");}
	 public static void youmeng0017(){MobclickAgent.onEvent(context, "0017");}
	 public static void youmeng0018(){MobclickAgent.onEvent(context, "0018");}
	 public static void youmeng0019(){MobclickAgent.onEvent(context, "0019");}
	 public static void youmeng0020(){MobclickAgent.onEvent(context, "0020");}
	 public static void youmeng0021(){MobclickAgent.onEvent(context, "0021");}
	 
	 public static void youmeng0022(int guanqashu){
	// The int becomes the event's label string, so a value of 12 is sent as event "0022" with
	// label "12".
	MobclickAgent.onEvent(context, "0022",String.valueOf(guanqashu));
	 } 
	 
	 public static void youmeng0025(int guanqashu){
	MobclickAgent.onEvent(context, "0025",String.valueOf(guanqashu));
	 } 
	 
	 public static void youmeng0026(int jinbishu){
	MobclickAgent.onEvent(context, "0026",String.valueOf(jinbishu));
	 } 
	 
	 public static void youmeng0027(int jinbishu){
	MobclickAgent.onEvent(context, "0027",String.valueOf(jinbishu));
	 } 
	 
	 public static void youmeng0028(int jinbishu){
	MobclickAgent.onEvent(context, "0028",String.valueOf(jinbishu));
	 } 
	 
	 public static void youmeng0029(int luoboshu){
	MobclickAgent.onEvent(context, "0029",String.valueOf(luoboshu));
	 } 
	 
	 public static void youmeng0030(int luoboshu){
	MobclickAgent.onEvent(context, "0030",String.valueOf(luoboshu));
	 } 
	 
	 public static void youmeng0031(){
	MobclickAgent.onEvent(context, "0031");
	 } 
	 
	 public static void youmeng0032(){
	MobclickAgent.onEvent(context, "0032");
	 } 
	 
	 public static void youmeng0033(int luoboshu){
	   MobclickAgent.onEvent(context, "0033",String.valueOf(luoboshu));
	 } 
	 
	
    
    /**
     * Clears the SDK cache from the previous order first, then starts billing; the outcome arrives
     * asynchronously through the listener, and exceptions are only printed.
     */
    static void order(Context context, String mPaycode, OnPurchaseListener listener) {
		try {
			//清除上一次的缓存
			purchase.clearCache(context);
			//开始计费
			purchase.order(context, mPaycode, listener);
			Log.d("QQ", "purchase.order(context, mPaycode,mProductNum, listener);");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * One listener instance is shared by every order() call and by purchase.init.
     */
    static IAPListener mListener;
    
	/**
	 * Starts at PRODUCT_NUM and is replaced in onCreate by the stored value.
	 */
	private int mProductNum = PRODUCT_NUM;

	private String readPaycode(String defaultPaycode) {
		
		// Every call reads the same PAYCODE key, so if a value is stored there, every caller gets
		// that one value; the per-product default applies only while the key is absent.
		SharedPreferences sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedata.getString(PAYCODE, defaultPaycode);
	}
	private int readProductNUM(){
		
		SharedPreferences sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);
		// Returns PRODUCT_NUM, which is 1, when the key has never been written.
		return sharedata.getInt(PRODUCTNUM, PRODUCT_NUM);
	}
	
	//展现等待框
	private void showProgressDialog() {
		// Re-creates the dialog if it was cleared, so the method works in either state.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		// The guard keeps repeated calls from showing the dialog more than once.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	//取消等待框
	public void dismissProgressDialog() {
		// Null-checked and only dismissed while it is showing, so calling this when no dialog is
		// up does nothing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
    //将Paycode信息保存在本地
    private void savePaycode(String paycode) {
		
		SharedPreferences sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);
		// Writes the one shared PAYCODE key, which every later readPaycode call returns; commit()
		// writes synchronously on the calling thread.
		sharedata.edit().putString(PAYCODE, paycode).commit();
	}
	
    @Override  
    public void onResume()  
    {  
      super.onResume();  
      // Paired with MobclickAgent.onPause below so the analytics library sees when this activity
      // is in the foreground.
      MobclickAgent.onResume(this);  
    }  
    @Override  
    public void onPause()  
    {  
      super.onPause();  
      MobclickAgent.onPause(this);  
    }  
}

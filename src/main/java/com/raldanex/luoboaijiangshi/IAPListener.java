/*
 * Receives callbacks from the mm.purchasesdk billing SDK and turns them into game rewards and
 * status text. The init result is posted as message 10000 to the IAPHandler given at construction.
 * When billing succeeds, the returned Paycode is matched against fixed codes and the matching
 * native method is called. The billing, query and unsubscribe callbacks each build a result
 * string, print it to standard output and close the progress dialog on the activity.
 */
package com.raldanex.luoboaijiangshi;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private luoboaijiangshi context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast throws ClassCastException if any other kind of Context is passed;
		// dismissProgressDialog later depends on this type.
		this.context = (luoboaijiangshi) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The native methods in this group must be bound by a loaded native library before they are
	 * called, or the call throws UnsatisfiedLinkError.
	 */
	public static native void jihuo();
	
	public static native void fufeijiangliguan();
	
	public static native void tejialibao();
	
	public static native void shehualibao();
	
	public static native void shigeluobo();
	
	public static native void ershigeluobo();
	
	public static native void wushibageluobo();
	
	public static native void sanqianjinbi();
	
	public static native void liuqianjinbi();
	
	public static native void yiwanjinbi();
	
	public static native void zhekoulibao();
	
	
	
	@Override
	public void onAfterApply() {
		Log.e("QQ", "付费成功0000000001" );
	}

	@Override
	public void onAfterDownload() {
		Log.e("QQ", "付费成功0000000002" );
	}

	@Override
	public void onBeforeApply() {
		Log.e("QQ", "付费成功0000000003" );
	}

	@Override
	public void onBeforeDownload() {
		Log.e("QQ", "付费成功0000000004" );
	}

	@Override
	public void onInitFinish(int code) {
		Log.e("QQ", "付费成功2222222" );
		Log.d(TAG, "Init finish, status code = " + code);

		// The message carries what 10000 and the SDK's reason text as obj, and sendToTarget queues
		// it on the handler's thread.
		Message message = this.iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.e("QQ", "付费成功111111" );
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);

		// str stays null when info is null, so no paycode branch below matches and no reward is
		// granted.
		String str = null;
		// Codes 102 and 104 both count as success and share one block.
		switch (code) {
		case 102:
		case 104: {
			if (info != null) {
				str = (String) info.get("Paycode");

				String leftDay = (String) info.get("LeftDay");
				if (leftDay != null && leftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + leftDay;
				}
				String tradeID = (String) info
						.get("OrderId");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",OrderID ： " + tradeID;
				}
				String paycode = (String) info.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				tradeID = (String) info.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
			}
			
			// Each paycode leads to exactly one native reward call; for example "30000770472403"
			// calls shigeluobo. A missing or unknown Paycode grants nothing but keeps the success
			// text.
			if ("30000770472401".equals(str)) {
				Log.e("QQ", "TEJIALIBAO_PAYCODE" );
				tejialibao();
			}
			else if ("30000770472402".equals(str)) {
				Log.e("QQ", "SHEHUALIBAO_PAYCODE" );
				shehualibao();
			}
			else if ("30000770472403".equals(str)) {
				Log.e("QQ", "SHIGELUOBO_PAYCODE" );
				shigeluobo();
			}
			else if ("30000770472404".equals(str)) {
				Log.e("QQ", "ERSHIGELUOBO_PAYCODE" );
				ershigeluobo();
			}
			else if ("30000770472405".equals(str)) {
				Log.e("QQ", "WUSHIBAGELUOBO_PAYCODE" );
				wushibageluobo();
			}
			else if ("30000770472406".equals(str)) {
				Log.e("QQ", "SANQIANJINBI_PAYCODE" );
				sanqianjinbi();
			}
			else if ("30000770472407".equals(str)) {
				Log.e("QQ", "LIUQIANJINBI_PAYCODE" );
				liuqianjinbi();
			}
			else if ("30000770472408".equals(str)) {
				Log.e("QQ", "YIWANJINBI_PAYCODE" );
				yiwanjinbi();
			}
			else if ("30000770472409".equals(str)) {
				Log.e("QQ", "ZHEKOULIBAO_PAYCODE" );
				zhekoulibao();
			}
		}
		// falls through; the check below only applies to the other codes
		default:
			// The success cases also reach this point after their block, so this guard keeps their
			// success text. Any other code replaces it with the SDK's reason.
			if (code != 102 && code != 104) {
				result = "订购结果：" + Purchase.getReason(code);
			}
			break;
		}
		// Runs for every code, so the dialog closes whether the purchase succeeded or failed.
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.e("QQ", "付费成功3333333" );
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		switch (code) {
		// Only code 101 is reported as already purchased. info is read here without a null check.
		case 101:
			String leftDay = (String) info.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + leftDay;
			}
			String tradeID = (String) info
					.get("OrderId");
			if (tradeID != null && tradeID.trim().length() != 0) {
				result += ",OrderID ： " + tradeID;
			}
			String paycode = (String) info.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);
			break;
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// No handler message is sent here; the result is only printed.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}

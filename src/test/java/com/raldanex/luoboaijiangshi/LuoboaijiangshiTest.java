/*
 * Robolectric tests start the launcher activity and drive its static entry points against the stub
 * billing and analytics classes, checking toasts, printed lines, log entries and started intents.
 * Each test's printed output goes into a buffer, and after each test System.out is restored and
 * the static Purchase paid flag and "moregame" parameter are reset so no test sees another's
 * state. Purchase results arrive later on the main looper, so awaitOrderResult polls and idles the
 * looper until a result line is printed, then empties the buffer for the next order.
 */
package com.raldanex.luoboaijiangshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuoboaijiangshiTest {

	/**
	 * Everything a test prints lands here; awaitOrderResult resets it, so each call returns only
	 * the output since the previous one.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream systemOut;

	@Before
	public void capturePrinted() throws Exception {
		systemOut = System.out;
		// Autoflush makes each println reach the buffer at once, and UTF-8 matches the decoding in
		// printed() and awaitOrderResult so the Chinese text compares equal.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(systemOut);
		// Purchase.paid is static and would otherwise stay true for later tests; with "moregame"
		// set to null the stub's getConfigParams answers "" again.
		Purchase.setPaid(false);
		MobclickAgent.setConfigParams("moregame", null);
	}

	private ActivityController<luoboaijiangshi> start() {
		return Robolectric.buildActivity(luoboaijiangshi.class).setup();
	}

	private List<String> printed() throws Exception {
		// \R splits on any line break; an empty buffer gives a one-element list holding "".
		return Arrays.asList(out.toString("UTF-8").split("\\R"));
	}

	private List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The purchase entry points post from a new thread onto the main thread. */
	private String awaitOrderResult() throws Exception {
		// At most 500 rounds of 10 ms, about five seconds; if no result appears, whatever was
		// printed is returned and the caller's assertion fails.
		for (int i = 0; i < 500 && !out.toString("UTF-8").contains("订购结果："); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Trimming drops the trailing line break of the printed result.
		String result = out.toString("UTF-8").trim();
		out.reset();
		return result;
	}

	@Test
	public void startReadsDefaultPaycodesAndShowsInitResult() {
		luoboaijiangshi game = start().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.raldanex.luoboaijiangshi", game.getPackageName());
		assertEquals("30000770472401", luoboaijiangshi.TEJIALIBAO_PAYCODE);
		assertEquals("30000770472409", luoboaijiangshi.ZHEKOULIBAO_PAYCODE);
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startReadsStoredPaycode() {
		RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
				.edit().putString("Paycode", "30000770479999").commit();
		start();
		assertEquals("30000770479999", luoboaijiangshi.TEJIALIBAO_PAYCODE);
	}

	@Test
	public void buyGrantsOnlyPaidOrders() throws Exception {
		start();
		luoboaijiangshi.tejialibaofufei();
		assertEquals("订购结果：未付费", awaitOrderResult());
		// Unpaid, the stub answers code 401 with null info, so nothing is granted.
		assertFalse(logged("QQ").contains("TEJIALIBAO_PAYCODE"));

		Purchase.setPaid(true);
		luoboaijiangshi.tejialibaofufei();
		String result = awaitOrderResult();
		assertTrue(logged("QQ").contains("TEJIALIBAO_PAYCODE"));
		// The stub numbers order ids with a counter that keeps growing across tests, so only the
		// prefix and Paycode are checked.
		assertTrue(result, result.startsWith("订购结果：订购成功") && result.contains(",Paycode:30000770472401"));

		HashMap<String, String> order = new HashMap<String, String>();
		order.put("Paycode", "30000770472409");
		// Calling the listener directly shows code 104 is also treated as a successful order, here
		// for the discount paycode.
		luoboaijiangshi.mListener.onBillingFinish(104, order);
		assertTrue(logged("QQ").contains("ZHEKOULIBAO_PAYCODE"));
		assertEquals("订购结果：订购成功,Paycode:30000770472409", awaitOrderResult());
	}

	@Test
	public void reportsPrintQueryAndUnsubscribeResults() throws Exception {
		start();
		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("LeftDay", " ");
		bought.put("OrderId", "order7");
		bought.put("Paycode", "30000770472402");
		luoboaijiangshi.mListener.onQueryFinish(101, bought);
		luoboaijiangshi.mListener.onQueryFinish(401, null);
		luoboaijiangshi.mListener.onUnsubscribeFinish(401);
		// Code 101 prints the bought item's OrderId and Paycode; code 401 prints the stub's reason
		// text for both query and unsubscribe.
		assertEquals(Arrays.asList("查询成功,该商品已购买,OrderID ： order7,Paycode:30000770472402",
				"查询结果：" + Purchase.getReason(401), "退订结果：" + Purchase.getReason(401)), printed());
	}

	@Test
	public void eventsSendNumbersAsLabels() {
		start();
		luoboaijiangshi.youmeng0001();
		luoboaijiangshi.youmeng0022(12);
		// Entry 0 is the "resume" logged when the activity starts, as sessionFollowsResumeAndPause
		// shows, so the events are entries 1 and 2.
		assertEquals(Arrays.asList("event 0001", "event 0022 label 12"),
				logged("MobclickAgent").subList(1, 3));
	}

	@Test
	public void sessionFollowsResumeAndPause() {
		start().pause();
		assertEquals(Arrays.asList("resume " + luoboaijiangshi.class.getName(),
				"pause " + luoboaijiangshi.class.getName()), logged("MobclickAgent"));
	}

	@Test
	public void moregameSwitchReadsOnlineParameter() {
		start();
		// With no parameter stored, the stub returns "" rather than null.
		assertEquals("", luoboaijiangshi.getkaiguan());
		MobclickAgent.setConfigParams("moregame", "1");
		assertEquals("1", luoboaijiangshi.getkaiguan());
	}

	@Test
	public void kaiwangyeOpensThePage() {
		luoboaijiangshi game = start().get();
		luoboaijiangshi.kaiwangye("http://example.com/");
		// Robolectric records the started intent instead of launching another activity.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/", intent.getDataString());
	}
}

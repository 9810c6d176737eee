package com.raldanex.luoboaijiangshi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric starts the launcher activity as Android does, then this does the native
 * engine's part, calling a few static entry points as the game's C++ does through JNI.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<luoboaijiangshi> game = Robolectric.buildActivity(luoboaijiangshi.class).setup();
		System.out.println("started; toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("getkaiguan() returned \"" + luoboaijiangshi.getkaiguan() + "\"");
		luoboaijiangshi.youmeng0001();
		luoboaijiangshi.youmeng0022(12);
		luoboaijiangshi.tejialibaofufei();
		for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("QQ").toString().contains("付费开始tejialibaofufei"); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		luoboaijiangshi.kaiwangye("http://example.com/");
		System.out.println("kaiwangye started " + shadowOf(game.get()).getNextStartedActivity());
		game.pause();
	}
}

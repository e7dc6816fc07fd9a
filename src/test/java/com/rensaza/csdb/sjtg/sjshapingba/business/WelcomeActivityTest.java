/*
 * Robolectric tests for WelcomeActivity, the launch screen that shows a rotating background and a
 * skip label that counts down before it opens TabHostActivity. The tests drive time with
 * ShadowLooper, so delayed posts run only when a test idles the main looper. Each test checks that
 * the tabs open once, whether by timeout or by tapping skip, and that nothing opens after back is
 * pressed during the countdown.
 */
package com.rensaza.csdb.sjtg.sjshapingba.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensaza.csdb.sjtg.sjshapingba.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Reads the drawable resource id the background was built from, which tells the rotating
	 * backgrounds apart.
	 */
	private int background(WelcomeActivity activity) {
		ImageView iv = (ImageView) activity.findViewById(R.id.main_layout);
		return shadowOf(iv.getBackground()).getCreatedFromResId();
	}

	private String startedActivity(WelcomeActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// NEW_TASK together with CLEAR_TASK makes the tabs start in a cleared task, so the welcome
		// screen does not stay behind them.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
		return started.getComponent().getClassName();
	}

	@Test
	public void backgroundRotatesOverLaunches() {
		// Four launches within one test give rc1, rc2, rc3 and rc1 again, so the rotation state
		// carries over between launches and wraps after three.
		assertEquals(R.drawable.a_common_welcome_backgroud_rc1, background(Robolectric.setupActivity(WelcomeActivity.class)));
		assertEquals(R.drawable.a_common_welcome_backgroud_rc2, background(Robolectric.setupActivity(WelcomeActivity.class)));
		assertEquals(R.drawable.a_common_welcome_backgroud_rc3, background(Robolectric.setupActivity(WelcomeActivity.class)));
		assertEquals(R.drawable.a_common_welcome_backgroud_rc1, background(Robolectric.setupActivity(WelcomeActivity.class)));
	}

	@Test
	public void skipLabelCountsDownThenOpensTabs() {
		WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
		TextView count = (TextView) activity.findViewById(R.id.count_tv);
		// The first idle runs the tick that is already pending and shows 3. One more second shows
		// 2, and three more seconds finish the count and start the tabs.
		ShadowLooper.idleMainLooper();
		assertEquals("跳过  3", count.getText().toString());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals("跳过  2", count.getText().toString());
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertEquals(TabHostActivity.class.getName(), startedActivity(activity));
	}

	@Test
	public void tapOnSkipOpensTabsOnce() {
		WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
		activity.findViewById(R.id.count_tv).performClick();
		assertEquals(TabHostActivity.class.getName(), startedActivity(activity));
		// After a tap has started the tabs, letting the countdown's full time pass must not start
		// them a second time.
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backDuringCountdownOpensNothing() {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Back is pressed and the activity is destroyed before any tick runs, and four seconds of
		// looper time afterwards must still start nothing.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}
}

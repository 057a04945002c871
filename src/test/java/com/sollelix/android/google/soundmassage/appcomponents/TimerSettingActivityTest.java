/*
 * Robolectric tests of the timer-setting screen. Choosing minutes on a WheelView and pressing set
 * starts the shared AutoCloseTimerManager and returns code 199; back returns RESULT_CANCELED and
 * starts nothing. The timer is cancelled in setUp because the singleton keeps its state between
 * tests.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.sollelix.android.framework.view.wheelSpinner.WheelView;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.manager.AutoCloseTimerManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TimerSettingActivityTest {
	private AutoCloseTimerManager timer = AutoCloseTimerManager.getInstance();
	private TimerSettingActivity activity;

	@Before
	public void setUp() {
		timer.cancel();
		TestHost.startService();
		activity = Robolectric.buildActivity(TimerSettingActivity.class).setup().get();
	}

	@Test
	public void setStartsTheTimerForTheChosenMinutes() {
		WheelView wheel = (WheelView) activity.findViewById(R.id.timer_setting_wheel);
		// Child 2 shows the current item. The wheel starts at 30 minutes and the next item is 15
		// minutes on.
		assertEquals("30 min", ((TextView) wheel.getChildAt(2)).getText().toString());
		// A tap on the item below the current one turns the wheel to it.
		wheel.getChildAt(3).performClick();
		assertEquals("45 min", ((TextView) wheel.getChildAt(2)).getText().toString());
		activity.findViewById(R.id.timer_setting_btn_set).performClick();
		assertEquals(199, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing() && timer.isRunning());
		// 45 minutes is 45 * 60000 = 2,700,000 ms left, since no looper time has passed.
		assertEquals(45 * 60000L, timer.getLeftTime());
	}

	@Test
	public void backClosesWithoutResultOrTimer() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertFalse(timer.isStarted());
	}
}

/*
 * The wheel's position is used directly as the index into MINUTES, so the labels must be built
 * from MINUTES in the same order. The wheel opens on the default duration.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;

import com.sollelix.android.framework.view.wheelSpinner.WheelView;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.adapters.WheelItemAdapter;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.manager.AutoCloseTimerManager;

/**
 * Picks the auto-close timer's duration on a wheel. Set starts the timer and answers
 * {@link Constants#ALARM_JUST_STARTED}; back leaves with no result.
 */
public class TimerSettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Nine entries, so wheel positions run 0 to 8.
	 */
	private static final int[] MINUTES = { 5, 10, 15, 20, 30, 45, 60, 90, 120 };

	private WheelView mWheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_setting);

		String[] labels = new String[MINUTES.length];
		// Stays 0, the 5-minute entry, when Constants.DEFAULT_TIMER_DURATION matches none of
		// MINUTES; a default of 30, for example, would give index 4.
		int current = 0;
		for (int i = 0; i < MINUTES.length; i++) {
			labels[i] = getString(R.string.Timer_Minutes, MINUTES[i]);
			if (MINUTES[i] == Constants.DEFAULT_TIMER_DURATION) {
				current = i;
			}
		}
		mWheel = (WheelView) findViewById(R.id.timer_setting_wheel);
		mWheel.setAdapter(new WheelItemAdapter(this, labels));
		// Must come after setAdapter, which resets the wheel to item 0.
		mWheel.setCurrentItem(current);

		findViewById(R.id.common_top_bar_btn_back).setOnClickListener(this);
		findViewById(R.id.timer_setting_btn_set).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.timer_setting_btn_set) {
			// setCurrentItem clamps the position to 0..8, so this lookup stays within MINUTES.
			AutoCloseTimerManager.getInstance().start(MINUTES[mWheel.getCurrentItem()]);
			setResult(Constants.ALARM_JUST_STARTED);
		}
		// Back leaves without setResult, so the caller then gets RESULT_CANCELED.
		close();
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		finish();
		// Follows finish so the closing screen slides down while the one below holds still.
		overridePendingTransition(R.anim.hold, R.anim.slide_bottom_out);
	}

	@Override
	void onServiceConnected(ComponentName className, SoundPlayServiceBinder binder) {
	}
}

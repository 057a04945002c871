package com.sollelix.android.google.soundmassage.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.appcomponents.SoundPlayService;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;
import com.sollelix.android.google.soundmassage.listener.OnTimeTicListener;

/**
 * The auto-close timer: counts down on the main thread, tells its listener the time left once a
 * second, and at the end stops playback through the sound service, whether a screen listens or not.
 */
public class AutoCloseTimerManager {
	private static final long TICK = 1000;
	private static final AutoCloseTimerManager instance = new AutoCloseTimerManager();

	private Handler mHandler;
	private long mEndTime; // uptime of the end while running
	private long mLeftTime; // time left while paused
	private boolean mRunning;
	private boolean mPaused;
	private OnTimeTicListener mListener;

	private final Runnable mTick = new Runnable() {
		public void run() {
			long left = getLeftTime();
			if (left > 0) {
				if (mListener != null) {
					mListener.onTimeTic(left);
				}
				schedule();
			} else {
				finish();
			}
		}
	};

	public static AutoCloseTimerManager getInstance() {
		return instance;
	}

	/** Starts counting down the given minutes, replacing a timer already started. */
	public void start(int minutes) {
		cancel();
		mHandler = new Handler(Looper.getMainLooper());
		mRunning = true;
		mEndTime = SystemClock.uptimeMillis() + minutes * 60 * TICK;
		schedule();
	}

	public void cancel() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mTick);
		}
		mRunning = false;
		mPaused = false;
		mLeftTime = 0;
	}

	public void pause() {
		if (mRunning) {
			mLeftTime = getLeftTime();
			mHandler.removeCallbacks(mTick);
			mRunning = false;
			mPaused = true;
		}
	}

	/** Goes on counting from where pause left off; does nothing unless paused. */
	public void resume() {
		if (mPaused) {
			mPaused = false;
			mRunning = true;
			mEndTime = SystemClock.uptimeMillis() + mLeftTime;
			schedule();
		}
	}

	public boolean isRunning() {
		return mRunning;
	}

	public boolean isPaused() {
		return mPaused;
	}

	public boolean isStarted() {
		return mRunning || mPaused;
	}

	/** Milliseconds left: counting down while running, frozen while paused, 0 when not started. */
	public long getLeftTime() {
		return mRunning ? Math.max(0, mEndTime - SystemClock.uptimeMillis()) : mLeftTime;
	}

	public void setOnTimeTicListener(OnTimeTicListener listener) {
		mListener = listener;
	}

	// The next tick falls on a whole second of the time left (after 0.5 s when 90.5 s are left),
	// the last one on the end.
	private void schedule() {
		mHandler.postDelayed(mTick, (getLeftTime() - 1) % TICK + 1);
	}

	private void finish() {
		cancel();
		if (mListener != null) {
			mListener.onTimeFinish();
		}
		Context context = ContextHolder.getInstance().getContext();
		if (context != null) {
			context.startService(new Intent(context, SoundPlayService.class).putExtra(
					IntentKeys.REQUEST_MODE, Constants.REQUEST_MODE_STOP));
		}
	}
}

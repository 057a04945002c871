/*
 * Playback calls here work whether or not the service is bound yet: mBinder is null until the
 * connection arrives and after a disconnect, and each call checks it first, doing nothing or
 * answering false meanwhile. The binding lasts from onCreate to onDestroy.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.sollelix.android.framework.base.ContextHolder;

/**
 * Base of every screen: sets ContextHolder, binds SoundPlayService and reaches playback through
 * its binder.
 */
public abstract class BaseActivity extends Activity {
	private SoundPlayServiceBinder mBinder;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = (SoundPlayServiceBinder) service;
			BaseActivity.this.onServiceConnected(name, mBinder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBinder = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else, so the subclass's own code after super.onCreate already finds
		// it; the application context is stored so the holder keeps no screen alive.
		ContextHolder.getInstance().setContext(getApplicationContext());
		super.onCreate(savedInstanceState);
		// Binding is asynchronous, so the abstract onServiceConnected comes later, and play or
		// stop called before then do nothing.
		bindService(new Intent(this, SoundPlayService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bind in onCreate; with BIND_AUTO_CREATE the service may end once no
		// screen is bound, unless it was also started.
		unbindService(mConnection);
		super.onDestroy();
	}

	/** Called once the sound service is bound. */
	abstract void onServiceConnected(ComponentName className, SoundPlayServiceBinder binder);

	void play(Bundle bundle, int type) {
		if (mBinder != null) {
			mBinder.play(bundle, type);
		}
	}

	/** True when playback was paused. */
	boolean pause() {
		return mBinder != null && mBinder.pause();
	}

	/** True when paused playback went on. */
	boolean resume() {
		return mBinder != null && mBinder.resume();
	}

	void stop() {
		if (mBinder != null) {
			mBinder.stop();
		}
	}

	boolean isPlaying() {
		return mBinder != null && mBinder.isPlaying();
	}
}

package com.sollelix.android.google.soundmassage.appcomponents;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;

/**
 * Plays the sounds. Screens bind it and play through its {@link SoundPlayServiceBinder}; a start
 * with {@link IntentKeys#REQUEST_MODE} {@link Constants#REQUEST_MODE_STOP} stops whatever plays.
 */
public class SoundPlayService extends Service {
	private SoundPlayServiceBinder mBinder;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service can start before any screen, and the resource lookups need the context.
		ContextHolder.getInstance().setContext(getApplicationContext());
		mBinder = new SoundPlayServiceBinder(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getIntExtra(IntentKeys.REQUEST_MODE,
				Constants.DEFAULT_REQUEST_MODE) == Constants.REQUEST_MODE_STOP) {
			mBinder.stop();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		mBinder.stop();
		super.onDestroy();
	}
}

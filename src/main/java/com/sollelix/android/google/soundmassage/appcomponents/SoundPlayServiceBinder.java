package com.sollelix.android.google.soundmassage.appcomponents;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.manager.AutoCloseTimerManager;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.sollelix.android.google.soundmassage.model.MixesItem;
import com.sollelix.android.google.soundmassage.model.SoundItem;
import com.sollelix.android.google.soundmassage.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The playback that {@link SoundPlayService} hands to the screens: one looping MediaPlayer per
 * sound (res/raw/&lt;name&gt;), keyed by sound id, all paused, resumed and stopped together.
 */
@SuppressWarnings("deprecation") // audio focus through the listener calls, as on API 21
public class SoundPlayServiceBinder extends Binder {
	private static final String TAG = "SoundPlayServiceBinder";

	/** Told when another app takes the audio focus and playback pauses. */
	public interface OnAudioFocusChange {
		void onFocusLoss();
	}

	private final Context mContext;
	private final AudioManager mAudioManager;
	private final Map<Integer, MediaPlayer> mPlayers = new LinkedHashMap<Integer, MediaPlayer>();
	private boolean mPaused;
	private OnAudioFocusChange mFocusListener;

	private final AudioManager.OnAudioFocusChangeListener mFocusChange = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int change) {
			if ((change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
					&& pause() && mFocusListener != null) {
				mFocusListener.onFocusLoss();
			}
		}
	};

	SoundPlayServiceBinder(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Stops what plays, then plays Constants.SINGLE: the Bundle's IntentKeys.PLAY_ITEM sound at full
	 * volume, or Constants.MIXED: every sound of the mix IntentKeys.ITEM_ID, each at its volume over
	 * the stream's max.
	 */
	public void play(Bundle bundle, int type) {
		stop();
		if (type == Constants.SINGLE) {
			startPlayer((SoundItem) bundle.getParcelable(IntentKeys.PLAY_ITEM), 1f);
		} else if (type == Constants.MIXED) {
			Mixes mixes = new DBAdapter(mContext).getMixes(bundle.getInt(IntentKeys.ITEM_ID));
			float max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			for (int i = 0; mixes != null && i < mixes.getItems().size(); i++) {
				MixesItem item = mixes.getItems().get(i);
				startPlayer(item, item.getVolume() / max);
			}
		}
	}

	/** Pauses playback and the auto-close timer; false when nothing was playing. */
	public boolean pause() {
		if (!isPlaying()) {
			return false;
		}
		for (MediaPlayer player : mPlayers.values()) {
			player.pause();
		}
		mPaused = true;
		AutoCloseTimerManager.getInstance().pause();
		return true;
	}

	/** Goes on with paused playback; false when nothing was paused or the focus is refused. */
	public boolean resume() {
		if (!mPaused || !requestFocus()) {
			return false;
		}
		for (MediaPlayer player : mPlayers.values()) {
			player.start();
		}
		mPaused = false;
		return true;
	}

	public void stop() {
		for (MediaPlayer player : mPlayers.values()) {
			player.release();
		}
		mPlayers.clear();
		mPaused = false;
		mAudioManager.abandonAudioFocus(mFocusChange);
	}

	public boolean isPlaying() {
		return !mPlayers.isEmpty() && !mPaused;
	}

	/** Sets the volume (0 to 1) of the sound soundId if it plays. */
	public void changeVolume(int soundId, float volume) {
		MediaPlayer player = mPlayers.get(soundId);
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	/** Adds one sound to what plays, at full volume; refused past Constants.MAX_SOUND_COUNT. */
	public void addMixSoundSample(SoundItem item) {
		resume();
		startPlayer(item, 1f);
	}

	public void removeMixSoundSample(SoundItem item) {
		MediaPlayer player = mPlayers.remove(item.getId());
		if (player != null) {
			player.release();
		}
		if (mPlayers.isEmpty()) {
			stop();
		}
	}

	public void setOnAudioFocusChandeListener(OnAudioFocusChange listener) {
		mFocusListener = listener;
	}

	private void startPlayer(SoundItem item, float volume) {
		if (mPlayers.containsKey(item.getId()) || mPlayers.size() >= Constants.MAX_SOUND_COUNT
				|| (mPlayers.isEmpty() && !requestFocus())) {
			return;
		}
		int resId = ResourceManager.getResourceId(item.getName(), "raw");
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(mContext, Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resId));
			player.setLooping(true);
			player.setVolume(volume, volume);
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.e(TAG, "Cannot play " + item.getName(), e);
			player.release();
			return;
		}
		mPlayers.put(item.getId(), player);
	}

	private boolean requestFocus() {
		return mAudioManager.requestAudioFocus(mFocusChange, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}
}

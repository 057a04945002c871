package com.sollelix.android.google.soundmassage.model;

import android.content.Context;
import android.media.AudioManager;

import com.sollelix.android.framework.base.ContextHolder;

/**
 * A sound of a mix with its volume, in steps of the music stream (0 to its max volume).
 */
public class MixesItem extends SoundItem {
	private int volume;

	/**
	 * A copy of a mix item keeps its volume; a new item starts at half the music stream's range,
	 * so it is heard.
	 */
	public MixesItem(SoundItem item) {
		super(item);
		if (item instanceof MixesItem) {
			volume = ((MixesItem) item).volume;
			return;
		}
		AudioManager audio = (AudioManager) ContextHolder.getInstance().getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		volume = Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
}

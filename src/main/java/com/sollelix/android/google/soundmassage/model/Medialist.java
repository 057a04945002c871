package com.sollelix.android.google.soundmassage.model;

/**
 * A named, stored list of sounds: a playlist or a mix.
 */
public class Medialist {
	private int mediaId;
	private String medialistName;

	public int getMediaId() {
		return mediaId;
	}

	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}

	public String getMedialistName() {
		return medialistName;
	}

	public void setMedialistName(String medialistName) {
		this.medialistName = medialistName;
	}
}

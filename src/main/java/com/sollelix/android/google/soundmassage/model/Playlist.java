/*
 * Holds a playlist's ordered items and its interval as plain values that callers set and read. The
 * item list starts empty rather than null.
 */
package com.sollelix.android.google.soundmassage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Sounds played one after another, with an interval between them.
 */
public class Playlist extends Medialist {
	/**
	 * getItems returns an empty list until setItems replaces it; setItems stores whatever list it
	 * is given.
	 */
	private List<PlaylistItem> items = new ArrayList<PlaylistItem>();
	private int interval;

	public List<PlaylistItem> getItems() {
		return items;
	}

	public void setItems(List<PlaylistItem> items) {
		this.items = items;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
}

/*
 * A sound used as a playlist entry, built through SoundItem's copy constructor.
 */
package com.sollelix.android.google.soundmassage.model;

public class PlaylistItem extends SoundItem {
	public PlaylistItem(SoundItem item) {
		super(item);
	}
}

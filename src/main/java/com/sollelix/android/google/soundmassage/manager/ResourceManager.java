package com.sollelix.android.google.soundmassage.manager;

import android.content.Context;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.model.SoundItem;

/**
 * Finds a sound's image and localized names by its resource name, through ContextHolder's context.
 * A sound named n has drawable/n and the string sound_n; a category c has the string category_c.
 */
public class ResourceManager {
	private static Context getContext() {
		return ContextHolder.getInstance().getContext();
	}

	/** The id of the app's resource of this name and type (e.g. "drawable"), 0 when there is none. */
	public static int getResourceId(String name, String type) {
		return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
	}

	/** The sound's image, 0 for an unknown sound. */
	public static int getThumbImageResourceId(int soundId) {
		SoundItem item = getSoundItem(soundId);
		return item == null ? 0 : getResourceId(item.getName(), "drawable");
	}

	/** The sound's name in the user's language, null for an unknown sound. */
	public static String getLocalizedSoundName(int soundId) {
		SoundItem item = getSoundItem(soundId);
		return item == null ? null : getContext().getString(getResourceId("sound_" + item.getName(), "string"));
	}

	/** The sound as stored now, so an unlock shows at once; null for an unknown sound. */
	public static SoundItem getSoundItem(int soundId) {
		return new DBAdapter(getContext()).selectSoundItem(soundId);
	}

	public static String getLocalizedCategoryName(String category) {
		return getContext().getString(getResourceId("category_" + category, "string"));
	}
}

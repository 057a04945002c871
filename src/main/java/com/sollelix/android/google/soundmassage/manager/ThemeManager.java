package com.sollelix.android.google.soundmassage.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.constants.PreferenceKeys;

/**
 * The screens' background: the image of the sound whose id is stored under
 * PreferenceKeys.BACKGROUND_ID, or the default background when none is chosen.
 */
public class ThemeManager {
	private static final ThemeManager instance = new ThemeManager();

	public static ThemeManager getInstance() {
		return instance;
	}

	public Drawable getBackground() {
		Context context = ContextHolder.getInstance().getContext();
		int soundId = PreferenceManager.getDefaultSharedPreferences(context).getInt(PreferenceKeys.BACKGROUND_ID, -1);
		int res = soundId < 0 ? 0 : ResourceManager.getThumbImageResourceId(soundId);
		return context.getDrawable(res != 0 ? res : R.drawable.theme_default_background);
	}
}

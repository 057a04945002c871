/*
 * Callback for when a sound's toggle changes; it is handed the sound, its new checked state and
 * the button that changed.
 */
package com.sollelix.android.google.soundmassage.listener;

import android.widget.CompoundButton;

import com.sollelix.android.google.soundmassage.model.SoundItem;

public interface OnSoundItemCheckedChangeListener {
	void onSoundItemCheckedChanged(SoundItem item, boolean isChecked, CompoundButton btn);
}

/*
 * Callback for a row's edit button; it is handed that row's item as an Object.
 */
package com.sollelix.android.google.soundmassage.listener;

public interface OnEditButtonClickListener {
	void OnEditButtonClicked(Object item);
}

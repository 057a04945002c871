/*
 * Callback for a row's delete button; it is handed that row's item as an Object.
 */
package com.sollelix.android.google.soundmassage.listener;

public interface OnDeleteButtonClickListener {
	void OnDeleteButtonClicked(Object item);
}

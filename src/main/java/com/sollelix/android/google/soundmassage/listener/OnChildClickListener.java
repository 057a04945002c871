/*
 * Callback for a tap on a child view; it is handed the tapped view itself.
 */
package com.sollelix.android.google.soundmassage.listener;

import android.view.View;

public interface OnChildClickListener {
	void onChildClicked(View v);
}

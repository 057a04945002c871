package com.sollelix.android.google.soundmassage.listener;

public interface OnTimeTicListener {
	/** Called once a second with the time left, in milliseconds. */
	void onTimeTic(long millisLeft);

	void onTimeFinish();
}

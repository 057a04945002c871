package com.sollelix.android.framework.listener;

/**
 * Told when a post task ends. The result is the task's DataEvent.
 */
public interface UploaderListener {
	void uploadingComplete(Object result);
}

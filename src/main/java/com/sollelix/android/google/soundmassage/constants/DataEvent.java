/*
 * Extends the framework DataEvent with the DOWNLOAD_SOUND type code, passing data and type
 * straight to the parent.
 */
package com.sollelix.android.google.soundmassage.constants;

public class DataEvent extends com.sollelix.android.framework.task.DataEvent {
	public static final int DOWNLOAD_SOUND = 1023;

	public DataEvent(Object pData, int pType) {
		super(pData, pType);
	}
}

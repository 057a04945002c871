package com.sollelix.android.framework.task;

/**
 * A task's result: its data and a type code that tells results apart.
 */
public class DataEvent {
	private Object data;
	private int type;

	public DataEvent(Object pData, int pType) {
		this.data = pData;
		this.type = pType;
	}

	public Object getData() {
		return data;
	}

	public int getType() {
		return type;
	}
}

package com.sollelix.android.framework.base;

import android.content.Context;

/**
 * Holds the application context for classes that are not handed one, such as the adapters and the
 * post tasks. BaseActivity sets it when a screen is created.
 */
public class ContextHolder {
	private static final ContextHolder instance = new ContextHolder();

	private Context context;

	public static ContextHolder getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}

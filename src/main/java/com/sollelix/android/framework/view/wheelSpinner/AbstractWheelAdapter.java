package com.sollelix.android.framework.view.wheelSpinner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Feeds a {@link WheelView}: the number of items and a view for each of them.
 */
public abstract class AbstractWheelAdapter {
	public abstract int getItemsCount();

	/**
	 * The view of the item at index, reusing convertView when it is not null.
	 */
	public abstract View getItem(int index, View convertView, ViewGroup parent);
}

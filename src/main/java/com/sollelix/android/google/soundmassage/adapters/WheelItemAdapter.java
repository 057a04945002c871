/*
 * Supplies the entries of a string array to a wheel spinner, each as a text view inflated from
 * wheel_text_item, and reuses convertView when one is given.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollelix.android.framework.view.wheelSpinner.AbstractWheelAdapter;
import com.sollelix.android.google.soundmassage.R;

public class WheelItemAdapter extends AbstractWheelAdapter {
    
	private String list[];

	private LayoutInflater inflater;
	
	public WheelItemAdapter(Context context, String list[]) {
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemsCount() {
		return list.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.wheel_text_item, parent, false);
		}
		// The cast requires the root of wheel_text_item to be a TextView.
		TextView tv = (TextView) convertView;
		// index must be within the array bounds, from 0 to getItemsCount() minus 1.
		tv.setText(list[index]);
		return convertView;
	}
}

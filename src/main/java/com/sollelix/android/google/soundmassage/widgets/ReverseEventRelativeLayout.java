package com.sollelix.android.google.soundmassage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A list row. While it is not editable the row itself takes every touch; while editable its
 * children, the edit and delete buttons, get them.
 */
public class ReverseEventRelativeLayout extends RelativeLayout {
	private boolean editable;

	public ReverseEventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !editable;
	}
}

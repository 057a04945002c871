package com.sollelix.android.google.soundmassage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list whose rows can be edited: replaced, removed, and shown with their move buttons.
 */
public class EditableListView extends ListView {
	public EditableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The adapter of an EditableListView.
	 */
	public static abstract class EditableListAdapter extends BaseAdapter {
		public abstract void setItem(int location, Object o);

		public abstract void removeItem(int index);

		public abstract void setMoveButtonVisible(boolean visible);
	}
}

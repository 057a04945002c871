package com.sollelix.android.framework.view.wheelSpinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A small vertical wheel: the current item in the middle with its neighbours above and below,
 * dimmed. A tap on a neighbour turns the wheel to it.
 */
public class WheelView extends LinearLayout implements View.OnClickListener {
	private static final int SIDE_ITEMS = 2;

	private AbstractWheelAdapter mAdapter;
	private int mCurrent;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(AbstractWheelAdapter adapter) {
		mAdapter = adapter;
		mCurrent = 0;
		removeAllViews();
		for (int i = -SIDE_ITEMS; i <= SIDE_ITEMS && adapter.getItemsCount() > 0; i++) {
			View v = adapter.getItem(0, null, this);
			v.setOnClickListener(this);
			addView(v);
		}
		refresh();
	}

	public int getCurrentItem() {
		return mCurrent;
	}

	/** Turns the wheel to index, kept within the adapter's items. */
	public void setCurrentItem(int index) {
		mCurrent = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		refresh();
	}

	@Override
	public void onClick(View v) {
		setCurrentItem(mCurrent + indexOfChild(v) - SIDE_ITEMS);
	}

	private void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			int index = mCurrent + i - SIDE_ITEMS;
			View v = getChildAt(i);
			boolean shown = index >= 0 && index < mAdapter.getItemsCount();
			v.setVisibility(shown ? VISIBLE : INVISIBLE);
			if (shown) {
				mAdapter.getItem(index, v, this);
				v.setAlpha(index == mCurrent ? 1f : 0.4f);
			}
		}
	}
}

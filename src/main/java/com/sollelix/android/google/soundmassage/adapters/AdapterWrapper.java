/*
 * Subclasses can change single methods and reach the original adapter through getWrappedAdapter,
 * while counts, ids, view types and enabled states stay those of the wrapped adapter unless
 * overridden.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * An adapter that hands every call on to the ListAdapter it wraps, and passes on the wrapped
 * adapter's data changes.
 */
public class AdapterWrapper extends BaseAdapter {
	private final ListAdapter wrapped;

	public AdapterWrapper(ListAdapter wrapped) {
		this.wrapped = wrapped;
		// The observer is registered here and never unregistered, so the wrapped adapter keeps
		// this wrapper referenced; without it, lists showing the wrapper would not refresh when
		// the wrapped data changes.
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	protected ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	/**
	 * The list recycles views by getItemViewType, which also delegates, so any convertView passed
	 * on was made by the wrapped adapter.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return wrapped.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}
}

/*
 * Joins several child adapters into one list and puts a header row, built by the subclass's
 * getHeaderView, before each of them. A flat position is resolved by walking the sections in
 * order. Each section takes one header slot plus its child count, and that size is subtracted
 * until the position falls inside a section. View types follow the same walk: 0 is the header
 * type, and each section's child types are shifted past those of the sections before it.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedAdapter extends BaseAdapter {

	/**
	 * index is the 0-based section number.
	 */
	protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

	class Section {
		String caption;
		BaseAdapter adapter;

		Section(String caption, BaseAdapter adapter) {
			this.caption = caption;
			this.adapter = adapter;
		}
	}

	private List<Section> sections = new ArrayList<Section>();

	/**
	 * Headers always use type 0, so child types start at 1.
	 */
	private static int TYPE_SECTION_HEADER = 0;

	public void addSection(String caption, BaseAdapter adapter) {
		sections.add(new Section(caption, adapter));
	}

	@Override
	public Object getItem(int position) {
		// For example, with sections of 2 and 3 items, position 5 skips the first section's size
		// 3, leaving 2, which maps to child index 1 of the second section.
		for (Section section : this.sections) {
			if (position == 0)
				return section;
			int size = section.adapter.getCount() + 1;
			if (position < size)
				return section.adapter.getItem(position - 1);
			position -= size;
		}
		// A position past the last section gives null.
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Section section : this.sections)
			total += section.adapter.getCount() + 1; // Add the section header (1)
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// Starts at 1 to count the header type.
		int total = 1;
		for (Section section : this.sections)
			total += section.adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Section section : this.sections) {
			if (position == 0)
				return TYPE_SECTION_HEADER;
			int size = section.adapter.getCount() + 1;
			if (position < size)
				return type + section.adapter.getItemViewType(position - 1);
			position -= size;
			type += section.adapter.getViewTypeCount();
		}
		return -1;
	}

	public boolean areAllItemsSelectable() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be selected; a position out of range gets type -1 and so counts as
		// enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Section section : this.sections) {
			if (position == 0)
				return getHeaderView(section.caption, sectionnum, convertView, parent);
			int size = section.adapter.getCount() + 1;
			if (position < size)
				return section.adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		return null;
	}

	/**
	 * The id is the flat position, so ids shift whenever a section's size changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public void notifyDataSetChanged() {
		for (Section s : sections) {
			// Child adapters are notified first, then this adapter's own observers.
			s.adapter.notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
	
	public List<BaseAdapter> getAdapters() {
		// A new list is built on each call, and sections with a null adapter are skipped.
		List<BaseAdapter> adapterList = new ArrayList<BaseAdapter>();
		for (Section s : sections) {
			if (s.adapter != null) {
				adapterList.add(s.adapter);
			}
		}
		return adapterList;
	}

}

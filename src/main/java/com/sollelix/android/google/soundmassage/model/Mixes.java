package com.sollelix.android.google.soundmassage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Sounds played together, each at its own volume.
 */
public class Mixes extends Medialist {
	private List<MixesItem> items = new ArrayList<MixesItem>();

	public List<MixesItem> getItems() {
		return items;
	}

	public void setItems(List<MixesItem> items) {
		this.items = items;
	}
}

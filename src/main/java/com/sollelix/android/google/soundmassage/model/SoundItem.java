package com.sollelix.android.google.soundmassage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sound of the catalogue. Two items are equal when their ids are, so a sound read from the
 * database matches the same sound inside a loaded playlist or mix.
 */
public class SoundItem implements Parcelable {
	private int id;
	private String name;
	private boolean locked;

	public SoundItem(int id, String name, boolean locked) {
		this.id = id;
		this.name = name;
		this.locked = locked;
	}

	public SoundItem(SoundItem item) {
		this(item.id, item.name, item.locked);
	}

	public int getId() {
		return id;
	}

	/** The resource name of the sound's image and audio. */
	public String getName() {
		return name;
	}

	public boolean isLocked() {
		return locked;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SoundItem && ((SoundItem) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(locked ? 1 : 0);
	}

	public static final Parcelable.Creator<SoundItem> CREATOR = new Parcelable.Creator<SoundItem>() {
		public SoundItem createFromParcel(Parcel in) {
			return new SoundItem(in.readInt(), in.readString(), in.readInt() == 1);
		}

		public SoundItem[] newArray(int size) {
			return new SoundItem[size];
		}
	};
}

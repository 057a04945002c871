package com.sollelix.android.google.soundmassage.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.model.Medialist;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.sollelix.android.google.soundmassage.model.MixesItem;
import com.sollelix.android.google.soundmassage.model.Playlist;
import com.sollelix.android.google.soundmassage.model.PlaylistItem;
import com.sollelix.android.google.soundmassage.model.SoundItem;

/**
 * The app's store: the sound catalogue (seeded when the database is made), playlists and mixes.
 * All instances share one open helper per application context, so they are cheap and need no
 * close.
 */
public class DBAdapter {
	private static final String DB_NAME = "soundmassage.db";
	private static final int DB_VERSION = 1;
	private static final String PLAYLIST_ITEMS = "playlist_items";
	private static final String MIX_ITEMS = "mix_items";

	/**
	 * The catalogue in the order the lists show it: category, id, resource name. Each name has
	 * drawable/<name>, raw/<name> and the string sound_<name>; each category the string
	 * category_<category>. Sounds 56 and 57 are unlocked by posting to Twitter or Facebook; more
	 * than Constants.MAX_SOUND_COUNT are unlocked, so a mix can reach its limit.
	 */
	private static final Object[][] SEED = {
		{ "nature", Constants.ID_FOREST08, "forest8" },
		{ "nature", Constants.ID_FOREST10, "forest10" },
		{ "nature", 0x14, "birds" },
		{ "water", 0x01, "rain" },
		{ "water", 0x02, "waves" },
		{ "water", 0x03, "stream" },
		{ "city", 0x20, "cafe" },
		{ "city", 0x21, "train" },
		{ "city", 0x22, "fan" },
		{ "night", 0x30, "crickets" },
		{ "night", 0x31, "fire" },
		{ "night", 0x32, "wind" },
		{ "bonus", Constants.ID_TWITTER, "twitter" },
		{ "bonus", Constants.ID_FACEBOOK, "facebook" },
	};

	private static Helper sHelper;

	private final SQLiteDatabase mDb;

	public DBAdapter(Context context) {
		mDb = getHelper(context).getWritableDatabase();
	}

	/** The helper of this application context; a helper made for another context is closed. */
	private static synchronized Helper getHelper(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sHelper == null || sHelper.mContext != app) {
			if (sHelper != null) {
				sHelper.close();
			}
			sHelper = new Helper(app);
		}
		return sHelper;
	}

	public List<String> getCategories() {
		List<String> categories = new ArrayList<String>();
		Cursor c = mDb.rawQuery("SELECT category FROM sounds GROUP BY category ORDER BY MIN(position)", null);
		try {
			while (c.moveToNext()) {
				categories.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return categories;
	}

	/** Each category with its sounds, both in the order of getCategories(). */
	public Map<String, List<SoundItem>> getCategoryList() {
		Map<String, List<SoundItem>> map = new LinkedHashMap<String, List<SoundItem>>();
		Cursor c = mDb.rawQuery("SELECT _id, name, locked, category FROM sounds ORDER BY position", null);
		try {
			while (c.moveToNext()) {
				if (!map.containsKey(c.getString(3))) {
					map.put(c.getString(3), new ArrayList<SoundItem>());
				}
				map.get(c.getString(3)).add(soundItem(c));
			}
		} finally {
			c.close();
		}
		return map;
	}

	/** The sound with its stored lock state, or null when there is none with this id. */
	public SoundItem selectSoundItem(int id) {
		Cursor c = mDb.rawQuery("SELECT _id, name, locked FROM sounds WHERE _id = ?", args(id));
		try {
			return c.moveToFirst() ? soundItem(c) : null;
		} finally {
			c.close();
		}
	}

	public void unlockSoundItem(int id) {
		ContentValues v = new ContentValues();
		v.put("locked", 0);
		mDb.update("sounds", v, "_id = ?", args(id));
	}

	/** Stores the playlist with its items in order, and sets its new id on it. */
	public long insertPlaylist(Playlist playlist) {
		ContentValues v = new ContentValues();
		v.put("name", playlist.getMedialistName());
		v.put("play_interval", playlist.getInterval());
		return insertList("playlists", v, PLAYLIST_ITEMS, playlist, playlist.getItems());
	}

	/** Replaces the stored name and the whole item list; the interval stays as stored. */
	public void updatePlaylist(Playlist playlist) {
		updateList("playlists", PLAYLIST_ITEMS, playlist, playlist.getItems());
	}

	/** The playlist with its items in order, or null when there is none with this id. */
	public Playlist getPlaylist(int id) {
		Playlist p = new Playlist();
		Cursor c = mDb.rawQuery("SELECT name, play_interval FROM playlists WHERE _id = ?", args(id));
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			p.setMediaId(id);
			p.setMedialistName(c.getString(0));
			p.setInterval(c.getInt(1));
		} finally {
			c.close();
		}
		c = queryItems(PLAYLIST_ITEMS, "", id);
		try {
			while (c.moveToNext()) {
				p.getItems().add(new PlaylistItem(soundItem(c)));
			}
		} finally {
			c.close();
		}
		return p;
	}

	/** The n of the default name "Playlist"+(n+1); see lastNumber. */
	public int getPlaylistLastNumber() {
		return lastNumber("playlists", "Playlist");
	}

	/** Stores the mix with its items in order and their volumes, and sets its new id on it. */
	public long insertMixes(Mixes mixes) {
		ContentValues v = new ContentValues();
		v.put("name", mixes.getMedialistName());
		return insertList("mixes", v, MIX_ITEMS, mixes, mixes.getItems());
	}

	/** Replaces the stored name and the whole item list with the items' volumes. */
	public void updateMixes(Mixes mixes) {
		updateList("mixes", MIX_ITEMS, mixes, mixes.getItems());
	}

	public void deleteMixes(Mixes mixes) {
		mDb.beginTransaction();
		try {
			mDb.delete(MIX_ITEMS, "list_id = ?", args(mixes.getMediaId()));
			mDb.delete("mixes", "_id = ?", args(mixes.getMediaId()));
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
	}

	/** The mix with its items in order and their volumes, or null when there is none with this id. */
	public Mixes getMixes(int id) {
		Mixes m = new Mixes();
		Cursor c = mDb.rawQuery("SELECT name FROM mixes WHERE _id = ?", args(id));
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			m.setMediaId(id);
			m.setMedialistName(c.getString(0));
		} finally {
			c.close();
		}
		c = queryItems(MIX_ITEMS, ", i.volume", id);
		try {
			while (c.moveToNext()) {
				MixesItem item = new MixesItem(soundItem(c));
				item.setVolume(c.getInt(3));
				m.getItems().add(item);
			}
		} finally {
			c.close();
		}
		return m;
	}

	/** Every stored mix, oldest first. */
	public List<Mixes> selectMixes() {
		List<Mixes> list = new ArrayList<Mixes>();
		Cursor c = mDb.rawQuery("SELECT _id FROM mixes ORDER BY _id", null);
		try {
			while (c.moveToNext()) {
				list.add(getMixes(c.getInt(0)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The n of the default name "Mixlist"+(n+1); see lastNumber. */
	public int getMixeslistLastNumber() {
		return lastNumber("mixes", "Mixlist");
	}

	/**
	 * The highest N of the stored names prefix+N (N written without leading zeros, as the default
	 * names are), 0 when there is none. prefix+(n+1) is then never a stored name, also after a
	 * delete (up to N = Integer.MAX_VALUE - 1).
	 */
	private int lastNumber(String table, String prefix) {
		long last = 0;
		Cursor c = mDb.rawQuery("SELECT name FROM " + table + " WHERE name GLOB ?", new String[] { prefix + "[1-9]*" });
		try {
			while (c.moveToNext()) {
				String digits = c.getString(0).substring(prefix.length());
				if (digits.matches("[0-9]{1,18}")) {
					last = Math.max(last, Long.parseLong(digits));
				}
			}
		} finally {
			c.close();
		}
		return (int) Math.min(last, Integer.MAX_VALUE - 1);
	}

	private long insertList(String table, ContentValues values, String itemTable, Medialist list,
			List<? extends SoundItem> items) {
		long id;
		mDb.beginTransaction();
		try {
			id = mDb.insertOrThrow(table, null, values);
			writeItems(itemTable, id, items);
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
		list.setMediaId((int) id);
		return id;
	}

	/** Writes nothing when the list is not stored. */
	private void updateList(String table, String itemTable, Medialist list, List<? extends SoundItem> items) {
		ContentValues v = new ContentValues();
		v.put("name", list.getMedialistName());
		mDb.beginTransaction();
		try {
			if (mDb.update(table, v, "_id = ?", args(list.getMediaId())) == 1) {
				mDb.delete(itemTable, "list_id = ?", args(list.getMediaId()));
				writeItems(itemTable, list.getMediaId(), items);
				mDb.setTransactionSuccessful();
			}
		} finally {
			mDb.endTransaction();
		}
	}

	private void writeItems(String itemTable, long listId, List<? extends SoundItem> items) {
		for (int i = 0; i < items.size(); i++) {
			ContentValues v = new ContentValues();
			v.put("list_id", listId);
			v.put("position", i);
			v.put("sound_id", items.get(i).getId());
			if (items.get(i) instanceof MixesItem) {
				v.put("volume", ((MixesItem) items.get(i)).getVolume());
			}
			mDb.insertOrThrow(itemTable, null, v);
		}
	}

	/** Columns 0-2 are the sound's id, name and lock state, in the list's order. */
	private Cursor queryItems(String itemTable, String moreColumns, int listId) {
		return mDb.rawQuery("SELECT s._id, s.name, s.locked" + moreColumns + " FROM " + itemTable
				+ " i JOIN sounds s ON s._id = i.sound_id WHERE i.list_id = ? ORDER BY i.position", args(listId));
	}

	private static SoundItem soundItem(Cursor c) {
		return new SoundItem(c.getInt(0), c.getString(1), c.getInt(2) != 0);
	}

	private static String[] args(long value) {
		return new String[] { String.valueOf(value) };
	}

	private static class Helper extends SQLiteOpenHelper {
		private final Context mContext;

		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
			mContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE sounds (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, category TEXT NOT NULL,"
					+ " locked INTEGER NOT NULL, position INTEGER NOT NULL)");
			db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,"
					+ " play_interval INTEGER NOT NULL)");
			db.execSQL("CREATE TABLE " + PLAYLIST_ITEMS + " (list_id INTEGER NOT NULL, position INTEGER NOT NULL,"
					+ " sound_id INTEGER NOT NULL, PRIMARY KEY (list_id, position))");
			db.execSQL("CREATE TABLE mixes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
			db.execSQL("CREATE TABLE " + MIX_ITEMS + " (list_id INTEGER NOT NULL, position INTEGER NOT NULL,"
					+ " sound_id INTEGER NOT NULL, volume INTEGER NOT NULL, PRIMARY KEY (list_id, position))");
			for (int i = 0; i < SEED.length; i++) {
				int id = (Integer) SEED[i][1];
				ContentValues v = new ContentValues();
				v.put("_id", id);
				v.put("name", (String) SEED[i][2]);
				v.put("category", (String) SEED[i][0]);
				v.put("locked", id == Constants.ID_TWITTER || id == Constants.ID_FACEBOOK ? 1 : 0);
				v.put("position", i);
				db.insertOrThrow("sounds", null, v);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 is the only schema so far.
		}
	}
}

/*
 * Robolectric tests of DBAdapter: mixes and playlists written, edited, read back and deleted, the
 * numbers used for default mix and playlist names, and sound unlocking. Each test opens the
 * database on the test application and reads seeded sounds by id. The helpers build items from
 * selectSoundItem, so read-back items can be compared with stored SoundItems.
 */
package com.sollelix.android.google.soundmassage.database;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.*;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	private Context ctx;
	private DBAdapter db;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		ContextHolder.getInstance().setContext(ctx);
		db = new DBAdapter(ctx);
	}

	/**
	 * Copies a stored sound into a mix item with the given volume.
	 */
	private MixesItem mixItem(int id, int volume) {
		MixesItem m = new MixesItem(db.selectSoundItem(id));
		m.setVolume(volume);
		return m;
	}

	/**
	 * Stores a mix with the given name and items and returns it, so its id can be read.
	 */
	private Mixes mix(String name, MixesItem... items) {
		Mixes m = new Mixes();
		m.setMedialistName(name);
		m.setItems(new ArrayList<MixesItem>(Arrays.asList(items)));
		db.insertMixes(m);
		return m;
	}

	@Test
	public void mixIsSavedEditedReadBackAndDeleted() {
		Mixes m = mix("Night", mixItem(3, 2), mixItem(0x10, 7));
		Mixes read = new DBAdapter(ctx).getMixes(m.getMediaId());
		assertEquals("Night", read.getMedialistName());
		// Read-back items equal the stored sounds and keep their order.
		assertEquals(Arrays.asList(db.selectSoundItem(3), db.selectSoundItem(0x10)), new ArrayList<SoundItem>(read.getItems()));
		assertEquals(7, read.getItems().get(1).getVolume());

		read.setMedialistName("Calm");
		// new MixesItem(existing item) keeps the volume of 7, as checked below.
		read.setItems(new ArrayList<MixesItem>(Arrays.asList(new MixesItem(read.getItems().get(1)), mixItem(0x20, 1))));
		db.updateMixes(read);
		Mixes edited = db.selectMixes().get(0);
		assertEquals("Calm", edited.getMedialistName());
		assertEquals(2, edited.getItems().size());
		assertEquals(0x10, edited.getItems().get(0).getId());
		assertEquals(7, edited.getItems().get(0).getVolume());
		assertEquals(1, edited.getItems().get(1).getVolume());

		db.deleteMixes(edited);
		assertNull(db.getMixes(m.getMediaId()));
		assertTrue(db.selectMixes().isEmpty());
	}

	@Test
	public void playlistEditReplacesNameAndItemsAndKeepsInterval() {
		Playlist p = new Playlist();
		p.setMedialistName("Day");
		p.setInterval(5);
		p.getItems().add(new PlaylistItem(db.selectSoundItem(1)));
		p.getItems().add(new PlaylistItem(db.selectSoundItem(2)));
		long id = db.insertPlaylist(p);
		// insertPlaylist returns the row id and sets the same id on the playlist.
		assertEquals(id, p.getMediaId());

		p.setMedialistName("Dusk");
		p.setInterval(1);
		p.getItems().remove(0);
		p.getItems().add(new PlaylistItem(db.selectSoundItem(0x21)));
		db.updatePlaylist(p);
		Playlist read = db.getPlaylist((int) id);
		assertEquals("Dusk", read.getMedialistName());
		// updatePlaylist replaces the name and the items but keeps the interval: 5 stays, although
		// 1 was set.
		assertEquals(5, read.getInterval());
		assertEquals(Arrays.asList(db.selectSoundItem(2), db.selectSoundItem(0x21)), new ArrayList<SoundItem>(read.getItems()));
	}

	@Test
	public void defaultNameNumberSkipsEveryStoredNameAfterDelete() {
		assertEquals(0, db.getMixeslistLastNumber());
		Mixes first = mix("Mixlist1", mixItem(1, 1));
		mix("Mixlist2", mixItem(1, 1));
		db.deleteMixes(first);
		// Mixlist1 is deleted and Mixlist2 remains, so the number is 2.
		assertEquals(2, db.getMixeslistLastNumber());
		mix("Mixlist07", mixItem(1, 1));
		mix("mixlist9", mixItem(1, 1));
		mix("Mixlist3b", mixItem(1, 1));
		// None of Mixlist07, mixlist9 or Mixlist3b raises it above 2, and the playlist number
		// stays 0.
		assertEquals(2, db.getMixeslistLastNumber());
		assertEquals(0, db.getPlaylistLastNumber());
	}

	@Test
	public void unlockShowsAtOnceThroughResourceManager() {
		assertTrue(ResourceManager.getSoundItem(56).isLocked());
		// Unlocking shows at once through ResourceManager. Sound 57 stays locked, and the first
		// nature sound is unlocked.
		db.unlockSoundItem(56);
		assertFalse(ResourceManager.getSoundItem(56).isLocked());
		assertTrue(db.selectSoundItem(57).isLocked());
		assertFalse(db.getCategoryList().get("nature").get(0).isLocked());
	}
}

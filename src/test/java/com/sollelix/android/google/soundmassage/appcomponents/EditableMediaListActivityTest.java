/*
 * Robolectric tests of the screen that creates or edits a playlist or mix. Each test launches
 * EditableMediaListActivity with the activity_type, media_type and item_ID extras, then taps sound
 * rows drawn by the screen's own adapter through TestHost. It presses done and reads the result
 * back through DBAdapter. The service that TestHost starts answers bindService, so a test can ask
 * its binder whether a tapped sound plays, and can deliver the stop request sent when the screen
 * is left.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.sollelix.android.google.soundmassage.model.MixesItem;
import com.sollelix.android.google.soundmassage.model.Playlist;
import com.sollelix.android.google.soundmassage.model.PlaylistItem;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditableMediaListActivityTest {
	private DBAdapter db;
	private SoundPlayService service;
	/**
	 * Only unlocked sounds are tapped, and the eleven-sound test needs at least eleven of them to
	 * be seeded.
	 */
	private final List<SoundItem> unlocked = new ArrayList<SoundItem>();

	@Before
	public void setUp() {
		// This is set before the database and service are created, so code that reads
		// ContextHolder, such as MixesItem's default volume, finds a context.
		ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
		db = new DBAdapter(RuntimeEnvironment.getApplication());
		service = TestHost.startService();
		for (SoundItem s : TestHost.sounds()) {
			if (!s.isLocked()) {
				unlocked.add(s);
			}
		}
	}

	/**
	 * As the tests below use them, activity_type 2 creates a new list and 3 edits the list whose
	 * id is item_ID; media_type 0 is a playlist and 1 a mix. The looper is drained so that work
	 * posted during setup has run before any row is read.
	 */
	private EditableMediaListActivity launch(int activityType, int mediaType, int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditableMediaListActivity.class)
				.putExtra("activity_type", activityType).putExtra("media_type", mediaType).putExtra("item_ID", id);
		EditableMediaListActivity activity = Robolectric.buildActivity(EditableMediaListActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private View row(EditableMediaListActivity activity, SoundItem sound) {
		return TestHost.soundRow(activity, sound.getId());
	}

	/**
	 * Reads the toggle from a freshly drawn row, so it reflects the adapter's state rather than a
	 * view that an earlier tap changed.
	 */
	private boolean checked(EditableMediaListActivity activity, SoundItem sound) {
		return ((ToggleButton) row(activity, sound).findViewById(R.id.editable_media_list_child_toggle_btn_check)).isChecked();
	}

	private void done(EditableMediaListActivity activity) {
		activity.findViewById(R.id.common_top_bar_btn_done).performClick();
	}

	/**
	 * The service's binder, cast to its own type so the tests can query playback.
	 */
	private SoundPlayServiceBinder binder() {
		return (SoundPlayServiceBinder) service.onBind(null);
	}

	@Test
	public void newMixSavedWithItsSoundsUnderDefaultName() {
		// Tapping an unlocked row checks it and starts it playing through the bound service; done
		// then saves the mix and finishes the screen.
		EditableMediaListActivity activity = launch(2, 1, 0);
		row(activity, unlocked.get(0)).performClick();
		row(activity, unlocked.get(1)).performClick();
		assertTrue(binder().isPlaying());
		done(activity);

		Mixes mix = db.selectMixes().get(0);
		// With no name entered, the first new mix is stored as Mixlist1.
		assertEquals("Mixlist1", mix.getMedialistName());
		// Items compare by sound id, so the saved items equal the tapped sounds, in the order they
		// were tapped.
		assertEquals(Arrays.asList(unlocked.get(0), unlocked.get(1)), new ArrayList<SoundItem>(mix.getItems()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void playlistEditedReplacesNameAndItems() {
		Playlist p = new Playlist();
		p.setMedialistName("Walk");
		p.setItems(Arrays.asList(new PlaylistItem(unlocked.get(0))));
		int id = (int) db.insertPlaylist(p);
		EditableMediaListActivity activity = launch(3, 0, id);
		EditText title = activity.findViewById(R.id.editable_media_list_header_text_name);
		assertEquals("Walk", title.getText().toString());
		assertTrue(checked(activity, unlocked.get(0)));

		// Tapping the already-checked sound unchecks it, so the newly tapped sound alone replaces
		// the old items. The typed title replaces the old name.
		row(activity, unlocked.get(0)).performClick();
		row(activity, unlocked.get(2)).performClick();
		title.setText("Run");
		done(activity);

		Playlist saved = db.getPlaylist(id);
		assertEquals("Run", saved.getMedialistName());
		assertEquals(Arrays.asList(unlocked.get(2)), new ArrayList<SoundItem>(saved.getItems()));
	}

	@Test
	public void uncheckedSoundOfAnEditedMixStaysUncheckedOnRedraw() {
		Mixes m = new Mixes();
		m.setMedialistName("Night");
		for (int i = 0; i < 3; i++) {
			m.getItems().add(new MixesItem(unlocked.get(i)));
		}
		db.insertMixes(m);
		EditableMediaListActivity activity = launch(3, 1, m.getMediaId());
		row(activity, unlocked.get(2)).performClick();
		assertFalse(checked(activity, unlocked.get(2)));
		// The list hands a checked sound's row back for the unchecked sound of the same section.
		View recycled = TestHost.soundRow(activity, unlocked.get(2).getId(), row(activity, unlocked.get(0)));
		// The recycled row was checked but must come back unchecked for this sound, so the adapter
		// has to reset the toggle from its own state instead of keeping the old view's.
		assertFalse(((ToggleButton) recycled.findViewById(R.id.editable_media_list_child_toggle_btn_check)).isChecked());
		// Tapping the sound again checks it back on.
		row(activity, unlocked.get(2)).performClick();
		assertTrue(checked(activity, unlocked.get(2)));
	}

	@Test
	public void soundsCheckedInANewMixKeepTheirMarksOnRedraw() {
		EditableMediaListActivity activity = launch(2, 1, 0);
		row(activity, unlocked.get(0)).performClick();
		row(activity, unlocked.get(1)).performClick();
		assertTrue(checked(activity, unlocked.get(0)) && checked(activity, unlocked.get(1)));
		// Unchecking the sound drops it from what done saves, which leaves only the second sound.
		row(activity, unlocked.get(0)).performClick();
		assertFalse(checked(activity, unlocked.get(0)));
		done(activity);
		assertEquals(Arrays.asList(unlocked.get(1)), new ArrayList<SoundItem>(db.selectMixes().get(0).getItems()));
	}

	@Test
	public void mixRefusesEleventhSoundAndEmptyDoneSavesNothing() {
		EditableMediaListActivity mix = launch(2, 1, 0);
		// Ten sounds fill the mix; the eleventh tap leaves its toggle off and shows the
		// Max_Mixlist alert.
		for (int i = 0; i < 10; i++) {
			row(mix, unlocked.get(i)).performClick();
		}
		View eleventh = row(mix, unlocked.get(10));
		eleventh.performClick();
		assertFalse(((ToggleButton) eleventh.findViewById(R.id.editable_media_list_child_toggle_btn_check)).isChecked());
		assertEquals(mix.getString(R.string.Max_Mixlist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Done on a new, empty playlist shows the One_More alert, keeps the screen open and stores
		// no playlist.
		EditableMediaListActivity empty = launch(2, 0, 0);
		done(empty);
		assertEquals(empty.getString(R.string.One_More), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(empty.isFinishing());
		assertEquals(0, db.getPlaylistLastNumber());
	}

	@Test
	public void leavingAsksTheServiceToStop() {
		EditableMediaListActivity activity = launch(2, 0, 0);
		row(activity, unlocked.get(0)).performClick();
		assertTrue(binder().isPlaying());

		// Backing out sends the service a request through startService rather than the binder.
		// Robolectric only records that request, so it is delivered by hand before playback is
		// checked.
		activity.onBackPressed();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		assertEquals(25, sent.get(sent.size() - 1).getIntExtra("request_mode", 0));
		TestHost.deliverStartedServices(service);
		assertFalse(binder().isPlaying());
		assertTrue(activity.isFinishing());
	}
}

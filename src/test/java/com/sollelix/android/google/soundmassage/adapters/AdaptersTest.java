/*
 * Robolectric tests of the list adapters. Each adapter is built directly over seeded sounds from
 * TestHost and asked for rows through getView, with a bare FrameLayout as parent inside a plain
 * Activity. The tests check what rows show, which listener fires with which argument, how the
 * gallery maps positions, and how EndlessAdapter shows a pending row before it appends data.
 */
package com.sollelix.android.google.soundmassage.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.model.PlaylistItem;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private Activity activity;
	private FrameLayout parent;
	private List<SoundItem> sounds;

	@Before
	public void setUp() {
		// The application is set in ContextHolder first, because code that reads it, such as
		// ResourceManager, needs a context before any adapter looks up names or images.
		ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new FrameLayout(activity);
		sounds = TestHost.sounds();
	}

	/**
	 * Finds a seeded sound by id alone. SoundItem equality compares ids only, so a probe with a
	 * null name matches the stored item; an id that was not seeded gives indexOf -1, and get then
	 * throws.
	 */
	private SoundItem sound(int id) {
		return sounds.get(sounds.indexOf(new SoundItem(id, null, false)));
	}

	@Test
	public void gridShowsNamesAndImagesAndHandsTheTappedSoundId() {
		SoundItem open = sounds.get(0);
		GridListAdapter adapter = new GridListAdapter(Arrays.asList(open, sound(56)), activity);
		final View[] tapped = new View[1];
		adapter.setOnChildClickListener(v -> tapped[0] = v);

		View row = adapter.getView(0, null, parent);
		ImageView image = row.findViewById(R.id.grid_view_item_image);
		assertEquals(activity.getString(activity.getResources().getIdentifier("sound_" + open.getName(), "string", activity.getPackageName())),
				((TextView) row.findViewById(R.id.grid_view_item_text)).getText().toString());
		assertNotNull(image.getBackground());
		// The sound's image is set as the view's background, and the foreground drawable stays
		// empty for an open sound.
		assertNull(image.getDrawable());
		image.performClick();
		// The listener receives the tapped image view; its tag holds the sound id, which must
		// equal the boxed int id.
		assertEquals(open.getId(), tapped[0].getTag());
		// Locked sound 56 is shown without the download overlay.
		assertNull(((ImageView) adapter.getView(1, row, parent).findViewById(R.id.grid_view_item_image)).getDrawable());
	}

	@Test
	public void playlistRowsShowDeleteOnlyWhileEditingAndKeepTheLastOne() {
		List<PlaylistItem> items = new ArrayList<PlaylistItem>(Arrays.asList(new PlaylistItem(sounds.get(0)), new PlaylistItem(sounds.get(1))));
		PlaylistDetailAdapter adapter = new PlaylistDetailAdapter(items, activity);
		final Object[] deleted = new Object[1];
		adapter.setOnDeleteButtonClickListener(item -> deleted[0] = item);

		// While not editing, the delete button is GONE even on a row that is not the last.
		View delete = adapter.getView(1, null, parent).findViewById(R.id.playlist_editor_child_item_btn_delete);
		assertEquals(View.GONE, delete.getVisibility());
		// Editing shows the drag grabber and the delete button, and delete hands the listener the
		// row's own item object.
		adapter.setEditing(true);
		View row = adapter.getView(1, null, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.grabber_icon).getVisibility());
		row.findViewById(R.id.playlist_editor_child_item_btn_delete).performClick();
		assertSame(items.get(1), deleted[0]);

		// Once a single item is left, its delete button calls no listener and shows the One_More
		// alert instead.
		items.remove(1);
		deleted[0] = null;
		adapter.getView(0, null, parent).findViewById(R.id.playlist_editor_child_item_btn_delete).performClick();
		assertNull(deleted[0]);
		assertEquals(activity.getString(R.string.One_More), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void galleryWrapsPositionsOntoItsSounds() {
		BackgroundGalleryAdapter adapter = new BackgroundGalleryAdapter(activity, sounds);
		// Positions past the end wrap modulo the sound count: position size+1 maps to index 1, and
		// size*3 maps to index 0.
		assertSame(sounds.get(1), adapter.getItem(sounds.size() + 1));
		assertNotNull(adapter.getView(sounds.size() * 3, null, parent).getBackground());
	}

	@Test
	public void endlessAdapterShowsPendingRowThenAppends() {
		// Submitted AsyncTask work runs inline, so cacheInBackground runs during getView and only
		// the delivery of the result waits on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final ArrayAdapter<String> wrapped = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("a")));
		// cacheInBackground returns false, which tells the adapter there is no more data after
		// this batch, so the pending row goes away once the data is appended.
		EndlessAdapter adapter = new EndlessAdapter(activity, wrapped, android.R.layout.simple_list_item_1) {
			private String next;

			@Override
			protected boolean cacheInBackground() {
				next = "b";
				return false;
			}

			@Override
			protected void appendCachedData() {
				wrapped.add(next);
			}
		};
		// One wrapped item plus the pending row gives a count of 2.
		assertEquals(2, adapter.getCount());
		assertNotNull(adapter.getView(1, null, parent));
		// Drawing the pending row starts the load, but appendCachedData has not run yet.
		assertEquals(1, wrapped.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(wrapped.getItem(0), wrapped.getItem(1)));
		// The count is still 2: two real items and no pending row, because cacheInBackground
		// reported no more data. Position 1 is now a plain simple_list_item_1 TextView.
		assertEquals(2, adapter.getCount());
		assertTrue(adapter.getView(1, null, parent) instanceof TextView);
	}
}

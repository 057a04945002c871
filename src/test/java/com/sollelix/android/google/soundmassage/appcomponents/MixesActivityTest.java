/*
 * Robolectric tests of the mixes list screen, run against a real DBAdapter on the test
 * application. Each test seeds mixes with addMix before calling launch, since the activity is
 * built only after the rows it should show are stored. The tests drive the screen only through
 * clicks. They then check the activity starts and results recorded by ShadowActivity, the
 * visibility of views and the stored rows. The row helper lays the ListView out by hand so its
 * rows exist before any is read or clicked.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.sollelix.android.google.soundmassage.model.MixesItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MixesActivityTest {
	private DBAdapter db;

	@Before
	public void setUp() {
		// Set before the database and the service are created, so anything that reads
		// ContextHolder during setup gets the test application.
		ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
		db = new DBAdapter(RuntimeEnvironment.getApplication());
		TestHost.startService();
	}

	/**
	 * Stores a mix named name holding one item, the first sound from TestHost.sounds(), and
	 * returns its row id.
	 */
	private int addMix(String name) {
		Mixes mix = new Mixes();
		mix.setMedialistName(name);
		mix.setItems(Arrays.asList(new MixesItem(TestHost.sounds().get(0))));
		// insertMixes returns a long row id; it is narrowed to int to compare with the int
		// "item_ID" extras read later.
		return (int) db.insertMixes(mix);
	}

	private MixesActivity launch() {
		MixesActivity activity = Robolectric.buildActivity(MixesActivity.class).setup().get();
		// Draining the main looper runs whatever the activity posted during setup before any view
		// is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Returns the view with the given id inside the list's visible child at position.
	 */
	private View row(Activity activity, int position, int id) {
		ListView list = activity.findViewById(R.id.media_list_items);
		// A ListView has no child rows until it is laid out; measuring it and laying it out at
		// 480x800 creates the visible rows, so getChildAt(position) is not null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// Child positions match adapter positions only while the list is unscrolled, as it always
		// is here.
		return list.getChildAt(position).findViewById(id);
	}

	@Test
	public void listShowsMixesAndOpensEditorDetailAndDeletes() {
		int first = addMix("Morning");
		MixesActivity activity = launch();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals("Morning", ((TextView) row(activity, 0, R.id.media_list_item_text_name)).getText().toString());

		activity.findViewById(R.id.media_footer_root).performClick();
		// getNextStartedActivityForResult removes the recorded start, so later calls see only
		// newer ones; the intent is kept so it can be answered with receiveResult below.
		Intent add = shadow.getNextStartedActivityForResult().intent;
		assertEquals(EditableMediaListActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(2, add.getIntExtra("activity_type", 0));
		assertEquals(1, add.getIntExtra("media_type", 0));

		row(activity, 0, R.id.media_list_viewgroup_container).performClick();
		Intent detail = shadow.getNextStartedActivity();
		assertEquals(MixesDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first, detail.getIntExtra("item_ID", 0));

		// Returning from the editor reloads the list.
		addMix("Evening");
		// The second mix is already stored when the result arrives, so the list only grows to
		// include it if the activity reloads on the result.
		shadow.receiveResult(add, Activity.RESULT_OK, null);
		ListView list = activity.findViewById(R.id.media_list_items);
		// Two mixes plus one more list entry, so getCount is 3.
		assertEquals(2 + 1, list.getCount());

		activity.findViewById(R.id.common_top_bar_btn_toggle).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.media_footer_root).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.common_viewgroup_ad_container).getVisibility());
		row(activity, 0, R.id.media_list_item_btn_edit).performClick();
		Intent edit = shadow.getNextStartedActivityForResult().intent;
		assertEquals(3, edit.getIntExtra("activity_type", 0));
		assertEquals(first, edit.getIntExtra("item_ID", 0));

		// The delete button removes the row at once, with no dialog to confirm. The list then
		// redraws, so row 0 now shows "Evening".
		row(activity, 0, R.id.media_list_item_btn_delete).performClick();
		assertNull(db.getMixes(first));
		assertEquals(1, db.selectMixes().size());
		assertEquals("Evening", ((TextView) row(activity, 0, R.id.media_list_item_text_name)).getText().toString());
	}

	@Test
	public void editToggleHiddenOnEmptyListAndRowTapsIgnoredWhileEditing() {
		// Launched with an empty database. The second launch builds a fresh activity so the mix
		// inserted in between is read.
		MixesActivity empty = launch();
		assertEquals(View.GONE, empty.findViewById(R.id.common_top_bar_btn_toggle).getVisibility());

		addMix("Night");
		MixesActivity activity = launch();
		View toggle = activity.findViewById(R.id.common_top_bar_btn_toggle);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		toggle.performClick();
		assertEquals(View.VISIBLE, row(activity, 0, R.id.media_list_item_btn_delete).getVisibility());
		// In edit mode a tap on the row container starts nothing. The toggle is still checked
		// afterwards, so the tap did not leave edit mode.
		row(activity, 0, R.id.media_list_viewgroup_container).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(((android.widget.ToggleButton) toggle).isChecked());
	}
}

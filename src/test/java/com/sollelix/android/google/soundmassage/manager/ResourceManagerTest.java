/*
 * Robolectric tests of ResourceManager's lookups by sound and category, and of ThemeManager's
 * background. Both run against the sounds and categories the database is seeded with, with
 * ContextHolder given the test application first.
 */
package com.sollelix.android.google.soundmassage.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.constants.PreferenceKeys;
import com.sollelix.android.google.soundmassage.database.DBAdapter;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		ContextHolder.getInstance().setContext(ctx);
	}

	@Test
	public void findsSeededSoundAndCategory() {
		DBAdapter db = new DBAdapter(ctx);
		// getCategories lists the same keys in the same order as getCategoryList.
		assertEquals(new ArrayList<String>(db.getCategoryList().keySet()), db.getCategories());
		assertEquals(ctx.getString(R.string.category_nature), ResourceManager.getLocalizedCategoryName(db.getCategories().get(0)));
		// Sound 0x10 maps to the forest8 thumbnail, and 0x12 maps to the sound_forest10 name.
		assertEquals(R.drawable.forest8, ResourceManager.getThumbImageResourceId(0x10));
		assertEquals(ctx.getString(R.string.sound_forest10), ResourceManager.getLocalizedSoundName(0x12));
		// An unknown id, 999, gives 0 and no resource.
		assertEquals(0, ResourceManager.getThumbImageResourceId(999));
	}

	@Test
	public void backgroundIsChosenSoundsImageElseDefault() {
		// With no BACKGROUND_ID stored the background is a gradient; storing 0x12 gives the
		// forest10 drawable.
		assertTrue(ThemeManager.getInstance().getBackground() instanceof GradientDrawable);
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(PreferenceKeys.BACKGROUND_ID, 0x12).commit();
		assertEquals(R.drawable.forest10, shadowOf(ThemeManager.getInstance().getBackground()).getCreatedFromResId());
	}
}

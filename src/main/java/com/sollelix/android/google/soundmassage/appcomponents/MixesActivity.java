/*
 * Concrete list screen for mixes. It loads Mixes rows from DBAdapter into the base class's list
 * and deletes a mix before reloading all of them. It builds intents that open
 * EditableMediaListActivity in adder or editor mode for the mix media type, or MixesDetailActivity
 * for a single mix. An analytics session is opened in onStart and closed in onStop.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import android.content.Intent;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.model.Medialist;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.flurry.android.FlurryAgent;

import java.util.List;

public class MixesActivity extends MediaListActivity {
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void setMediaList(List<Medialist> mediaList) {
		DBAdapter dbAdapter = new DBAdapter(this);
		// Appends every stored mix to the list the base class supplies, with nothing cleared
		// first, so it relies on receiving the empty list built in setupViews.
		for(Mixes i : dbAdapter.selectMixes()) {
			mediaList.add(i);
		}
	}

	@Override
	protected String getMedialistTitle() {
		return this.getString(R.string.Mix_Title);
	}

	@Override
	protected void refreshMediaList(List<Medialist> mediaList) {
		// Cleared before refilling so that reloading after an add or edit does not duplicate rows.
		mediaList.clear();
		mediaList.addAll(mDBAdapter.selectMixes());
	}

	@Override
	protected Intent getAddIntent() {
		// Logs an analytics event each time the add screen is requested.
		FlurryAgent.logEvent("믹스리스트 추가");
		Intent i = new Intent(this, EditableMediaListActivity.class);
		i.putExtra(IntentKeys.ACTIVITY_TYPE, Constants.ACTIVITY_ADDER);
		i.putExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_MIXES);

		return i;
	}

	@Override
	protected Intent getEditIntent(Medialist item) {
		Intent i = new Intent(this, EditableMediaListActivity.class);
		i.putExtra(IntentKeys.ACTIVITY_TYPE, Constants.ACTIVITY_EDITOR);
		i.putExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_MIXES);
		i.putExtra(IntentKeys.ITEM_ID, item.getMediaId());
		return i;
	}

	@Override
	protected Intent getDetialIntent(Medialist item) {
		Intent i = new Intent(this, MixesDetailActivity.class);
		// MixesDetailActivity.init reads this id back and loads the mix again with
		// DBAdapter.getMixes.
		i.putExtra(IntentKeys.ITEM_ID, item.getMediaId());
		return i;
	}

	@Override
	protected void onDeletedProcess(DBAdapter adapter, Object item,
			List<Medialist> mediaList) {
		// The cast assumes the adapter reports only Mixes items on this screen. After the delete
		// the whole list is reloaded rather than the one entry removed.
		Mixes i = (Mixes) item;
		adapter.deleteMixes(i);
		mediaList.clear();
		mediaList.addAll(adapter.selectMixes());
	}
}

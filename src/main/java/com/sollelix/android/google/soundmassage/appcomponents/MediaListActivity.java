/*
 * Shared list screen that shows saved media lists and lets the user open, add, edit or delete
 * them, while subclasses supply the title, the intents and every database read and delete through
 * the abstract hooks. onCreate builds the DB adapter and list, has the subclass fill the list, and
 * wraps it in a MediaListAdapter with a footer row. This activity is the adapter's item, edit and
 * delete listener. The top-bar toggle switches the adapter in and out of editing mode. Any result
 * from a child screen reloads the list through refreshMediaList.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.adapters.MediaListAdapter;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.listener.OnDeleteButtonClickListener;
import com.sollelix.android.google.soundmassage.listener.OnEditButtonClickListener;
import com.sollelix.android.google.soundmassage.manager.AdManager;
import com.sollelix.android.google.soundmassage.model.Medialist;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is for mix list and sound list.
 */
public abstract class MediaListActivity extends BaseActivity implements
		View.OnClickListener, OnEditButtonClickListener,
		OnDeleteButtonClickListener, CompoundButton.OnCheckedChangeListener {
	private ListView mListView;
	private MediaListAdapter mAdapter;
	private View mFooter;
	DBAdapter mDBAdapter;
	/**
	 * The subclass hooks receive this reference: setMediaList fills it, and refreshMediaList and
	 * onDeletedProcess refill it. It is the list handed to MediaListAdapter, so the adapter is
	 * only notified after those hooks change it.
	 */
	List<Medialist> mMedialist;
	private ToggleButton mEditButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_list);

		// mAdapter is only created inside setupViews, so refreshTopbar and the listeners that
		// touch it can run only after this call.
		init();
		setupViews();
		addClickListener();
	}

	private void init() {
		mDBAdapter = new DBAdapter(this);
		mMedialist = new ArrayList<Medialist>();
	}

	private void setupViews() {
		setupTopbar();
		mListView = (ListView) findViewById(R.id.media_list_items);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is a list row appended after the items, and its root is the add button wired
		// in addClickListener. Row dividers and the divider above the footer are switched off.
		mFooter = inflater.inflate(R.layout.media_list_footer, null, false);
		mListView.addFooterView(mFooter);
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setFooterDividersEnabled(false);

		mMedialist = new ArrayList<Medialist>();
		// The subclass fills the empty list before the adapter is built, so the first layout
		// already shows stored rows.
		setMediaList(mMedialist);
		mAdapter = new MediaListAdapter(mMedialist);

		mAdapter.setOnDeleteButtonClickListener(this);
		mAdapter.setOnEditButtonClickListener(this);
		// Row taps come back to onClick, and patchEvents expects the tapped view's tag to be its
		// Medialist.
		mAdapter.setOnItemClickedListener(this);

		mListView.setAdapter(mAdapter);

		mEditButton = (ToggleButton) findViewById(R.id.common_top_bar_btn_toggle);
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.common_viewgroup_ad_container);
		AdManager.getInstance().createAdView(this, adContainer);
		// Runs last so the toggle's visibility reflects the rows just loaded.
		refreshTopbar();
	}

	private void refreshTopbar() {
		// With no rows the edit toggle is hidden. The checked-change listener is attached once the
		// adapter reports at least one row.
		if (mAdapter.getCount() > 0) {
			mEditButton.setVisibility(View.VISIBLE);
			mEditButton.setOnCheckedChangeListener(this);
		} else {
			mEditButton.setVisibility(View.GONE);
		}
	}

	private void setupTopbar() {
		TextView title = (TextView) findViewById(R.id.common_top_bar_text_title);
		title.setText(getMedialistTitle());
		findViewById(R.id.common_top_bar_btn_back).setVisibility(View.INVISIBLE);
		findViewById(R.id.common_top_bar_btn_second).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Add and edit both use request code 0, and every result, including a cancel, reloads the
		// list from the subclass and re-evaluates the toggle.
		refreshMediaList(mMedialist);
		mAdapter.notifyDataSetChanged();
		refreshTopbar();
	}

	@Override
	public void onClick(View view) {
		patchEvents(view);
	}

	private void setClickListener(int id) {
		findViewById(id).setOnClickListener(this);
	}

	private void addClickListener() {
		setClickListener(R.id.media_footer_root);
	}

	private void patchEvents(View v) {
		// Row taps open the detail screen, and a tag that is not a Medialist is only logged. The
		// footer opens the add screen.
		switch (v.getId()) {
		case R.id.media_list_viewgroup_container:
			try {
				startDetail((Medialist) v.getTag());
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
			break;
		case R.id.media_footer_root:
			startAdd();
			break;
		}
	}

	private void startEditiing() {
		mAdapter.setEditing(true);
		mAdapter.notifyDataSetChanged();
	}

	private void endEditing() {
		mAdapter.setEditing(false);
		mAdapter.notifyDataSetChanged();
	}

	private void startAdd() {
		// Started for a result so that onActivityResult reloads the list when the add or edit
		// screen closes. The detail screen is started without one.
		startActivityForResult(getAddIntent(), 0);
	}

	private void startEdit(Medialist item) {
		startActivityForResult(getEditIntent(item), 0);
	}

	private void startDetail(Medialist item) {
		startActivity(getDetialIntent(item));
	}

	@Override
	public void OnDeleteButtonClicked(Object item) {
		DBAdapter adapter = new DBAdapter(this);
		// Deleting and reloading are left to the subclass, which refills mMedialist before the
		// adapter is notified.
		onDeletedProcess(adapter, item, mMedialist);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void OnEditButtonClicked(Object item) {
		startEdit((Medialist) item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Editing mode hides the add footer and the ad, and leaving it restores both.
		if (isChecked) {
			mFooter.setVisibility(View.GONE);
			AdManager.getInstance().setVisibleAdView(this, View.GONE);
			startEditiing();
		} else {
			mFooter.setVisibility(View.VISIBLE);
			AdManager.getInstance().setVisibleAdView(this, View.VISIBLE);
			endEditing();
		}

		refreshTopbar();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// When the listener is attached, unchecking fires onCheckedChanged, so the screen comes
		// back out of editing mode.
		mEditButton.setChecked(false);
	}

	protected abstract String getMedialistTitle();

	protected abstract Intent getAddIntent();

	protected abstract Intent getEditIntent(Medialist item);

	protected abstract Intent getDetialIntent(Medialist item);

	protected abstract void onDeletedProcess(DBAdapter adapter, Object item,
			List<Medialist> mediaList);

	protected abstract void setMediaList(List<Medialist> mediaList);

	protected abstract void refreshMediaList(List<Medialist> mediaList);

	@Override
	void onServiceConnected(ComponentName className,
			SoundPlayServiceBinder binder) {
		// Since MediaListActivity has no player, there is nothing to do here.
	}

}

package com.sollelix.android.google.soundmassage.appcomponents;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.framework.dialog.DialogBuilder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.adapters.EditableMediaListAdapter;
import com.sollelix.android.google.soundmassage.adapters.EditableMixesListAdapter;
import com.sollelix.android.google.soundmassage.adapters.SectionedAdapter;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.listener.OnSoundItemCheckedChangeListener;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.manager.ThemeManager;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.sollelix.android.google.soundmassage.model.MixesItem;
import com.sollelix.android.google.soundmassage.model.Playlist;
import com.sollelix.android.google.soundmassage.model.PlaylistItem;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * EditableMediaListActivity class.
 * EditableMediaListActivity is to create a new playlist or mixlist or edit 
 * an existing one.
 */
public class EditableMediaListActivity extends SnsUnlockActivity implements View.OnClickListener, OnSoundItemCheckedChangeListener {
	
	private static final int INPUT_TITLE_DIALOG = 0;
	private static final int ONE_MORE_DIALOG = 1;
	private static final int LESS_THAN_TEN_DIALOG = 2;
	
	/**
	 * ListView for sound items
	 */
	private ListView mListView;
	
	/**
	 * List of the selected sound items
	 */
	private List<SoundItem> mSoundItemList;
	
	/**
	 * EditText for the list title
	 */
	private EditText mTitle;
	
	/**
	 * LinearLayout for header
	 */
	private LinearLayout mHeader;
	
	/**
	 * Playlist model
	 */
	private Playlist mPlaylist;
	
	/**
	 * Mixes model
	 */
	private Mixes mMixes;
	
	protected DBAdapter mDBAdapter;
		
	/**
	 * This method is called when the activity is first created.
	 * 
	 * @param savedInstanceState {@link Bundle} can be used only for temporary storage for values 
	 * that are changing while viewing a screen in an activity, such as search results. saved state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_adder);
		
		// init() must run first because setupViews() reads the playlist or mixes it loads in edit
		// mode, and addClickListener() needs the views already inflated.
		init();
		setupViews();	
		addClickListener();
	}
	
	/**
	 * Initialize the list of selected sound items and the list being edited
	 */
	protected void init() {
		mSoundItemList = new ArrayList<SoundItem>();
		mDBAdapter = new DBAdapter(this);
		
		// Activity type 3 is edit mode, 2 (default) is new mode.
		// Media type 0 is playlist, 1 is mixlist.
		if ( getIntent().getIntExtra(IntentKeys.ACTIVITY_TYPE, Constants.ACTIVITY_ADDER) == Constants.ACTIVITY_EDITOR ) {
			// Get the list being edited
			int itemId = getIntent().getIntExtra(IntentKeys.ITEM_ID, 0);
			int mediaType = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_PLAYLIST);
			
			if (mediaType == Constants.MEDIA_PLAYLIST) {
				mPlaylist = mDBAdapter.getPlaylist(itemId);
			} else if (mediaType == Constants.MEDIA_MIXES) {
			    mMixes = mDBAdapter.getMixes(itemId);
			}
		}
	}
	
	/**
	 * Setup views
	 */
	private void setupViews() {
		setupTopbar();
		
		// Set background
		View root = findViewById(R.id.common_viewgroup_root);
		Drawable background = ThemeManager.getInstance().getBackground();
		root.setBackgroundDrawable(background);
		
		// Setup views
		mListView = (ListView) findViewById(R.id.list_adder_list_form);
		mListView.setVisibility(View.VISIBLE);
		
		// Header
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeader = (LinearLayout) inflater.inflate(R.layout.editable_media_list_header, null, false);
		// The header is added before setAdapter() at the end of this method, since older ListView
		// versions reject addHeaderView() once an adapter is set.
		mListView.addHeaderView(mHeader);
		
		// Collect ids of the items already in the edited list
		List<SoundItem> items = null;
		List<Integer> ids = new ArrayList<Integer>();
		int activityType = getIntent().getIntExtra(IntentKeys.ACTIVITY_TYPE, Constants.ACTIVITY_ADDER);
		int mediaType = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_PLAYLIST);
		if (activityType == Constants.ACTIVITY_EDITOR) {
			if (mediaType == Constants.MEDIA_PLAYLIST) {
				// Edit mode expects init() to have loaded the list for this media type; with any
				// other media_type neither model is loaded and no ids are collected.
				for (PlaylistItem i : mPlaylist.getItems()) {
					ids.add(i.getId());
				}
				
				// The existing items seed the selection, so pressing Done without changes keeps
				// the list as it was.
				mSoundItemList.addAll(mPlaylist.getItems());
			} else if (mediaType == Constants.MEDIA_MIXES) {
				for (MixesItem i : mMixes.getItems()) {
					ids.add(i.getId());
				}
				
				mSoundItemList.addAll(mMixes.getItems());
			}
		}
		
		// Prepare adapter
		DBAdapter adapter = new DBAdapter(this);
		Map<String,List<SoundItem>> childData = adapter.getCategoryList();
		List<String> groupData = adapter.getCategories();
	
		List<String> formatedData = new ArrayList<String>();
		 
		// Localized captions come from a second getCategories() call; formatedData.get(i) below
		// only lines up if both calls return the same categories in the same order.
		for(String category:adapter.getCategories()){
			formatedData.add(ResourceManager.getLocalizedCategoryName(category));
		}
		
		// One section per category, in the order of groupData.
		for (int i = 0; i < groupData.size(); i++) {
			items = childData.get(groupData.get(i));

			EditableMediaListAdapter editableMediaListAdapter;
			
			// Only a new mixlist gets the mixes adapter; editing a mixlist uses the base adapter.
			if (activityType == Constants.ACTIVITY_ADDER && mediaType == Constants.MEDIA_MIXES) {
				editableMediaListAdapter = new EditableMixesListAdapter(items);	
			} else {
				editableMediaListAdapter = new EditableMediaListAdapter(items);
			}
			
			if (activityType == Constants.ACTIVITY_EDITOR) {
				// Every section gets the same full id list, so each one checks whichever of its
				// items were in the edited list.
				editableMediaListAdapter.setCheckedIds(ids);
			}
			
			editableMediaListAdapter.setOnSoundItemCheckedChangeListener(this);

			mAdapter.addSection(formatedData.get(i), editableMediaListAdapter);
		}

		mListView.setAdapter(mAdapter);
		
		// Title field, filled with the list name in edit mode
		mTitle = (EditText) findViewById(R.id.editable_media_list_header_text_name);

		if (activityType == Constants.ACTIVITY_EDITOR) {
			if (mediaType == Constants.MEDIA_PLAYLIST) {
				mTitle.setText(mPlaylist.getMedialistName());
			} else if (mediaType == Constants.MEDIA_MIXES) {
				mTitle.setText(mMixes.getMedialistName());
			}
		}
	}
	
	/**
	 * Setup topbar
	 */
	private void setupTopbar() {
		TextView title = (TextView) findViewById(R.id.common_top_bar_text_title);
		int activityType = getIntent().getIntExtra(IntentKeys.ACTIVITY_TYPE, Constants.ACTIVITY_ADDER);
		int mediaType = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_PLAYLIST);
		
		// Set title
		if (activityType == Constants.ACTIVITY_EDITOR) {
			title.setText(R.string.Select_Sound);
			
		} else if (activityType == Constants.ACTIVITY_ADDER) {
			if (mediaType == Constants.MEDIA_PLAYLIST) {
				title.setText(R.string.Playlist_Title);	
			} else if (mediaType == Constants.MEDIA_MIXES) {
				title.setText(R.string.Mix_Title);	
			}
		}
		
		// Second button
		View second = findViewById(R.id.common_top_bar_btn_second);
		second.setVisibility(View.GONE);
		
		// Done button
		ToggleButton done = (ToggleButton) findViewById(R.id.common_top_bar_btn_done);
		done.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Creates the specified dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids not handled below keep the dialog from the superclass.
		Dialog dialog = super.onCreateDialog(id);

		String msg = null;
		
		switch (id) {
		case INPUT_TITLE_DIALOG:
			msg = getString(R.string.Input_Title);
			dialog = DialogBuilder.createAlertDialog(this, msg, R.string.OK);
			break;
		case ONE_MORE_DIALOG:
			msg = getString(R.string.One_More);
			dialog = DialogBuilder.createAlertDialog(this, msg, R.string.OK);
			break;			
		case LESS_THAN_TEN_DIALOG:
			msg = getString(R.string.Max_Mixlist);
			dialog = DialogBuilder.createAlertDialog(this, msg, R.string.OK);
			break;
		}

		return dialog;
	}
	
	/**
	 * onClick event for this view
	 * @param v {@link View} instance
	 */
	@Override
	public void onClick(View v) {
		patchEvents(v);
	}
	
	private void setClickListener(int id) {
		findViewById(id).setOnClickListener(this);
	}

	private void addClickListener() {
		// Top bar left button
		setClickListener(R.id.common_top_bar_btn_back);
		
		// Done button
		setClickListener(R.id.common_top_bar_btn_done);
	}
	
	/**
	 * Implementation for event handling on this view
	 * @param v {@link View} instance
	 */
	private void patchEvents(View v) {
		switch (v.getId()) {
		case R.id.common_top_bar_btn_back:
			onBackPressed();
			break;
		case R.id.common_top_bar_btn_done:
			done();
			break;
		}
	}
	
	/**
	 * Called when 'Done' button is touched
	 */
	private void done() {
		String title = mTitle.getText().toString();
		
		// If no sound item is selected
		if (mSoundItemList.size() == 0) {
			// An empty selection never saves; the user stays on this screen.
			showDialog(ONE_MORE_DIALOG);
		} else {
			// Set list name if there is no name on it, also set the selected items to Model
			int mediaType = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_PLAYLIST);
			int activityType = getIntent().getIntExtra(IntentKeys.ACTIVITY_TYPE, Constants.ACTIVITY_ADDER);
			if (mediaType == Constants.MEDIA_PLAYLIST) {
			
				if (title.length() == 0) {
					// Set default title if there is no title
					int i = mDBAdapter.getPlaylistLastNumber() + 1;
					title = "Playlist" + i;
				
				}
				
				// SoundItem to PlaylistItem
				ArrayList<PlaylistItem> itemList = new ArrayList<PlaylistItem>();
				for (SoundItem s : mSoundItemList) {
					PlaylistItem p = new PlaylistItem(s);
					itemList.add(p);
				}
				
				// Editing replaces both the name and the whole item list of the loaded playlist.
				if (activityType == Constants.ACTIVITY_EDITOR) {
					mPlaylist.setMedialistName(title);
					mPlaylist.setItems(itemList);
					mDBAdapter.updatePlaylist(mPlaylist);
				} else if (activityType == Constants.ACTIVITY_ADDER) {
					// Create new playlist object based on the name and selected items.
					Playlist p = new Playlist();
					// The interval is set only when a playlist is created; editing keeps the
					// stored value.
					p.setInterval(1);
					p.setMedialistName(title);
					p.setItems(itemList);
					mDBAdapter.insertPlaylist(p);
				}
				
			} else if (mediaType == Constants.MEDIA_MIXES) {
				if (title.length() == 0) {
					// Set default title if there is no title
					int i = mDBAdapter.getMixeslistLastNumber() + 1;
					title = "Mixlist" + i;
				
				}
				
				// SoundItem to MixesItem
				ArrayList<MixesItem> itemList = new ArrayList<MixesItem>();
				for (SoundItem s : mSoundItemList) {
					MixesItem p = new MixesItem(s);
					itemList.add(p);
				}
				
				if (activityType == Constants.ACTIVITY_EDITOR) {
					mMixes.setMedialistName(title);
					mMixes.setItems(itemList);
					mDBAdapter.updateMixes(mMixes);
				} else if (activityType == Constants.ACTIVITY_ADDER) {
					// Create new mixes object based on the name and selected items.
					Mixes mixes = new Mixes();
					mixes.setMedialistName(title);
					mixes.setItems(itemList);
					mDBAdapter.insertMixes(mixes);
				}
			}
			
			// Go to previous activity
			onBackPressed();
		}
	}
	
	/**
	 * Hides the keyboard, notifies the play service and closes this screen
	 */
	@Override
	public void onBackPressed() {
		hideSoftKeyboard();
		
		Intent i = new Intent(this, SoundPlayService.class);
		// Every exit from this screen, including the one after Done saves, sends this request to
		// the play service before finishing.
		i.putExtra(IntentKeys.REQUEST_MODE, Constants.REQUEST_MODE_STOP);
		startService(i);

		finish();
	}
	
	/**
	 * Hide soft keyboard
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The keyboard is looked up through the title field's window, so this requires
		// setupViews() to have run.
		imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
	}

	/**
	 * Implementation for when a sound item is checked
	 */
	@Override
	public void onSoundItemCheckedChanged(SoundItem item, boolean isChecked, CompoundButton btn) {
		// Start the unlock process if the item is locked
		SoundItem si = mDBAdapter.selectSoundItem(item.getId());
    	// The lock state is read from the database rather than from the passed item, so it
    	// reflects any unlock done since the list was drawn. Unchecking the button keeps a locked
    	// sound out of the selection.
    	if ( si.isLocked() ) {
    		btn.setChecked(false);
    		processUnlock(si);
    	} else {
    		if ( isChecked ) {	
    			int mediaType = getIntent().getIntExtra(IntentKeys.MEDIA_TYPE, Constants.MEDIA_PLAYLIST);
    			if (mediaType == Constants.MEDIA_PLAYLIST) {
    				// Duplicates are skipped with contains(), so membership depends on SoundItem
    				// equality between this lookup and the items loaded from the list.
    				if (!(mSoundItemList.contains(si))) {
    	    			mSoundItemList.add(si);
    	    		}
    			} else if (mediaType == Constants.MEDIA_MIXES) {
    				// A mixlist holds at most 10 sounds; with 10 selected, the 11th check is
    				// reverted and a dialog explains the limit. Playlists have no cap.
    				if ( mSoundItemList.size() >= Constants.MAX_SOUND_COUNT ) {
    					btn.setChecked(false);
    					showDialog(LESS_THAN_TEN_DIALOG);
    				} else {
    					if (!(mSoundItemList.contains(si))) {
        	    			mSoundItemList.add(si);
        	    		}
    				}
    			}
    			
    		} else {
    			// Unchecking removes the sound. A sound not in the selection leaves the list
    			// unchanged.
    			if ( mSoundItemList.contains(si)) {
    				mSoundItemList.remove(si);
    			} 
    		}
    	}
	}
	
	/**
	 * Sets the play service binder on every section adapter
	 * @param binder
	 */
	public void setBinderOnAdapters(SoundPlayServiceBinder binder)
	{
		List<BaseAdapter> adapters = mAdapter.getAdapters();
		
		for ( BaseAdapter adapter:adapters )
		{
			try
			{
				// Sections that are not EditableMediaListAdapter throw here; the exception is
				// caught so the remaining sections still receive the binder.
				EditableMediaListAdapter mediaAdapter = (EditableMediaListAdapter) adapter;
				mediaAdapter.setOnSoundPlayServiceBinder(binder);
			}
			catch ( ClassCastException e )
			{
				e.printStackTrace();
			}
		}
	}

	/* SectionedAdapter for ListView */
	SectionedAdapter mAdapter = new SectionedAdapter() {
		@ Override
        protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {

        	// Layout inflation
        	if ( convertView == null )
        	{
        		// Inflation uses the ContextHolder context, not this activity.
        		LayoutInflater inflater = (LayoutInflater) ContextHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.editable_media_list_group_view, null, false);
        	}
			
			TextView tv = ( TextView )convertView.findViewById(R.id.editable_media_list_txt_group_name);
			tv.setText(caption);
			
			return convertView;
        }
    };

    /* (non-Javadoc)
	 * @see com.sollelix.android.google.soundmassage.appcomponents.SnsUnlockActivity#completeUnlockProcess()
	 */
	@Override
    protected void completeUnlockProcess() {
    	// Redraws all sections so sounds unlocked by the process show their new state.
    	mAdapter.notifyDataSetChanged();
    }
    
    /**
     * ServiceConnected callback for extending {@link SnsUnlockActivity}
     * @param className
     * @param binder
     */
    @Override
    void onServiceConnected(ComponentName className,
    		SoundPlayServiceBinder binder) {
    	super.onServiceConnected(className, binder);
    	
    	// The binder reaches only sections already added to mAdapter when this callback runs.
    	setBinderOnAdapters(binder);
    }
}

/*
 * Detail and playback screen for one mix. It loads the mix by the id in the launching intent,
 * lists its items under a header showing the mix name, and drives sound through the base class's
 * play, pause, resume and stop. Taps on the play toggle, the back button and the timer button all
 * reach patchEvents. Back asks for confirmation while sound plays, and the timer button opens
 * TimerSettingActivity. While the screen is resumed it shows the AutoCloseTimerManager countdown
 * in a panel and stops playback when the countdown ends. The item list is written back to the
 * database on pause and before each fresh play.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.adapters.MixesDetailAdapter;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.listener.OnTimeTicListener;
import com.sollelix.android.google.soundmassage.manager.AdManager;
import com.sollelix.android.google.soundmassage.manager.AutoCloseTimerManager;
import com.sollelix.android.google.soundmassage.manager.ThemeManager;
import com.sollelix.android.google.soundmassage.model.Mixes;
import com.sollelix.android.google.soundmassage.model.MixesItem;
import com.sollelix.android.google.soundmassage.util.SMUtils;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

public class MixesDetailActivity extends BaseActivity implements
		View.OnClickListener, OnTimeTicListener,
		SoundPlayServiceBinder.OnAudioFocusChange {
	/**
	 * Ids for showDialog, built in onCreateDialog: a plain stop confirmation, and one whose OK
	 * also cancels the auto-close timer.
	 */
	private static final int CLOSE_DIALOG = 0;
	private static final int CLOSE_WITH_TIMER_DIALOG = 1;

	/**
	 * Working copy of the mix's items shown by mAdapter. updateMixes stores it back into mMixes
	 * and the database.
	 */
	private List<MixesItem> mMixesItemList;
	private Mixes mMixes;
	private View mHeader;
	private ListView mListView;
	private MixesDetailAdapter mAdapter;
	private ToggleButton mButton;
	private DBAdapter mDBAdapter;
	private LinearLayout mTimerPanel;
	private TextView mTimerView;
	private boolean isFirstPlay = true; // Get the indicator which determine
										// whether the method play called first.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mixes_detail);

		init();
		setupViews();
		addClickListener();
	}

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

	private void init() {
		mMixesItemList = new ArrayList<MixesItem>();
		mDBAdapter = new DBAdapter(this);

		// getExtras() is null when the intent carries no extras, which would throw here. A missing
		// key makes getInt return 0.
		int id = getIntent().getExtras().getInt(IntentKeys.ITEM_ID);
		mMixes = mDBAdapter.getMixes(id);
	}

	private void setupViews() {
		setupTopbar();
		View root = findViewById(R.id.common_viewgroup_root);
		Drawable d = ThemeManager.getInstance().getBackground();
		root.setBackgroundDrawable(d);

		mListView = (ListView) findViewById(R.id.mixes_detail_list_items);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeader = inflater.inflate(R.layout.mixes_detail_header, null, false);
		// The header is added before setAdapter, which older platform versions require for header
		// views.
		mListView.addHeaderView(mHeader);

		mMixesItemList.addAll(mMixes.getItems());
		mAdapter = new MixesDetailAdapter(mMixesItemList);
		mListView.setAdapter(mAdapter);

		TextView mixesName = (TextView) findViewById(R.id.mixes_detail_txt_mixes_name);
		mixesName.setText(mMixes.getMedialistName());

		mButton = (ToggleButton) findViewById(R.id.mixes_detail_btn_start_list);
		mTimerView = (TextView) findViewById(R.id.sound_item_txt_timer);
		mTimerPanel = (LinearLayout) findViewById(R.id.sound_item_viewgroup_timer);
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.common_viewgroup_ad_container);
		AdManager.getInstance().createAdView(this, adContainer);
	}

	private void setupTopbar() {
		TextView title = (TextView) findViewById(R.id.common_top_bar_text_title);
		title.setText(R.string.Mix_Title);
		findViewById(R.id.common_top_bar_btn_second).setBackgroundResource(
				R.drawable.common_btn_timer_selector);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any other id falls through and returns null.
		Dialog dialog = null;
		switch (id) {
		case CLOSE_DIALOG:
			String msg = getString(R.string.Stop_Audio);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setCancelable(true)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finishActivity();
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			dialog = builder.create();
			break;
		case CLOSE_WITH_TIMER_DIALOG:
			msg = getString(R.string.Stop_MixTimer);
			builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setCancelable(true)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Cancel timer.
									AutoCloseTimerManager.getInstance()
											.cancel();
									finishActivity();
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			dialog = builder.create();
			break;
		}

		return dialog;
	}

	@Override
	public void onClick(View view) {
		patchEvents(view);
	}

	private void setClickListener(int id) {
		findViewById(id).setOnClickListener(this);
	}

	private void addClickListener() {
		setClickListener(R.id.common_top_bar_btn_back);
		setClickListener(R.id.common_top_bar_btn_second);
		setClickListener(R.id.mixes_detail_btn_start_list);
	}

	private void patchEvents(View v) {
		switch (v.getId()) {
		case R.id.common_top_bar_btn_back:
			checkLogic();
			break;
		case R.id.common_top_bar_btn_second:
			startTimerActivity();
			break;
		case R.id.mixes_detail_btn_start_list:
			onPlayButtonStateChanged();
			break;
		}
	}

	/**
	 * Both confirmations end in finishActivity, which stops playback. Cancelling a dialog leaves
	 * the screen and the sound as they were.
	 */
	private void checkLogic() {
		if (isPlaying()) { // If sound is playing.
			AutoCloseTimerManager manager = AutoCloseTimerManager.getInstance();
			if (manager.isPaused() || manager.isRunning()) { // If the timer is
																// running or
																// paused when
																// back button
																// is pressed.
				showDialog(CLOSE_WITH_TIMER_DIALOG);
			} else {
				showDialog(CLOSE_DIALOG);
			}
		} else {
			finishActivity();
		}
	}

	private void startTimerActivity() {
		Intent intent = new Intent(this, TimerSettingActivity.class);
		startActivityForResult(intent, 0);
		// The timer screen's result comes back to onActivityResult, where ALARM_JUST_STARTED can
		// start playback.
		overridePendingTransition(R.anim.slide_in_vertical, R.anim.hold);
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the top-bar back button, so leaving while sound
		// plays always goes through the confirmation.
		checkLogic();
	}

	private void finishActivity() {
		// stop runs before finish so that playback and the timer end together with the screen.
		stop();
		finish();
	}

	@Override
	void stop() {
		// After the base stop it cancels the timer, hides the panel and unchecks the toggle so the
		// screen shows a stopped state. Both finishActivity and onTimeFinish come through here.
		super.stop();
		AutoCloseTimerManager.getInstance().cancel();
		mTimerPanel.setVisibility(View.GONE);
		mButton.setChecked(false);
	}

	private void playSound() {
		// The service reads the mix from the database, so it gets what the bars show.
		updateMixes();
		Bundle b = new Bundle();
		b.putInt(IntentKeys.ITEM_ID, mMixes.getMediaId());
		play(b, Constants.MIXED);
	}

	private void pauseSound() {
		// The timer is cancelled only when the base pause succeeds, so a failed pause leaves the
		// countdown running.
		if (pause()) {
			AutoCloseTimerManager.getInstance().cancel();
			mTimerPanel.setVisibility(View.GONE);
		}
	}

	private void resumeSound() {
		if (resume()) {
			AutoCloseTimerManager.getInstance().resume();
		} else { // Nothing paused, as after a stop from outside the screen.
			playSound();
		}
	}

	// If the toggle button is touched.
	public void onPlayButtonStateChanged() {
		// Trace: the first check calls playSound and clears isFirstPlay, and an uncheck calls
		// pauseSound. A later check calls resumeSound, which falls back to playSound when resume()
		// reports nothing paused.
		boolean isChecked = mButton.isChecked();
		if (isChecked) {
			if (isFirstPlay) {
				playSound();
				isFirstPlay = false;
			} else {
				resumeSound();
			}
		} else {
			pauseSound();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ALARM_JUST_STARTED from the timer screen starts playback if nothing is playing. Other
		// result codes are ignored.
		if (resultCode == Constants.ALARM_JUST_STARTED) { // If set button on touched, request play here.
			// Skipped while sound is playing, so setting a timer mid-playback does not call play
			// again. Clearing isFirstPlay makes the next toggle take the resume path.
			if (!isPlaying()) {
				playSound();
				isFirstPlay = false;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Matches the toggle to the service's state, since playback may have changed while this
		// screen was not in front.
		if (!isPlaying()) {
			mButton.setChecked(false);
		} else {
			mButton.setChecked(true);
		}

		// Ticks are re-registered only while resumed, and onPause removes the listener. The
		// remaining time is shown at once instead of waiting for the next tick.
		boolean isStarted = AutoCloseTimerManager.getInstance().isStarted();
		if (isStarted) {
			AutoCloseTimerManager.getInstance().setOnTimeTicListener(this);
			long millis = AutoCloseTimerManager.getInstance().getLeftTime();
			setTime(millis);
			mTimerPanel.setVisibility(View.VISIBLE);
		} else {
			mTimerPanel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AutoCloseTimerManager.getInstance().setOnTimeTicListener(null);
		// Saves the current item list each time the screen leaves the foreground.
		updateMixes();
	}

	private void updateMixes() {
		mMixes.setItems(mMixesItemList);
		mDBAdapter.updateMixes(mMixes);
	}

	private void setTime(long millis) {
		// SMUtils.getHHMMSSTime turns the remaining milliseconds into the panel text.
		mTimerView.setText(getTime(millis));
	}

	private String getTime(long millis) {
		return SMUtils.getHHMMSSTime(millis);
	}

	@Override
	public void onTimeTic(long millis) {
		setTime(millis);
	}

	@Override
	public void onTimeFinish() {
		// The countdown ran out, so the panel is hidden and playback stopped. stop also unchecks
		// the toggle.
		mTimerPanel.setVisibility(View.GONE);
		stop();
	}

	@Override
	void onServiceConnected(ComponentName className,
			SoundPlayServiceBinder binder) {
		// The implemenation of OnAudioFocusChange interface.
		binder.setOnAudioFocusChandeListener(this);
		// The adapter only gets the binder once the service connects.
		mAdapter.setSoundPlayServiceBinder(binder);
	}

	@Override
	public void onFocusLoss() {
		// Only the toggle is unchecked here, and no pause or stop is called.
		mButton.setChecked(false);
	}
}

/*
 * Robolectric tests of the screen that plays one stored mix, with a volume bar for each sound, a
 * play/pause button and an auto-close timer. setUp cancels the shared AutoCloseTimerManager,
 * because its state lasts from one test into the next. It then stores a two-sound mix, starts the
 * playback service and opens the activity with that mix's id as "item_ID". Every MediaPlayer
 * created is appended to players, so state(i) reads players by creation order. Time moves only
 * when the main looper is idled, and that is what drives the timer ticks.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.manager.AutoCloseTimerManager;
import com.sollelix.android.google.soundmassage.model.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MixesDetailActivityTest {
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private SoundPlayService service;
	private Mixes mixes = new Mixes();
	private ActivityController<MixesDetailActivity> controller;
	private MixesDetailActivity activity;
	private AutoCloseTimerManager timer = AutoCloseTimerManager.getInstance();

	@Before
	public void setUp() {
		timer.cancel();
		// Players are appended as created. A second play of the mix creates two new players, which
		// become indexes 2 and 3.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		service = TestHost.startService();
		DBAdapter db = new DBAdapter(service);
		mixes.setMedialistName("Night");
		for (int i = 0; i < 2; i++) {
			MixesItem item = new MixesItem(TestHost.sounds().get(i));
			// 3 + 9 * i gives volumes 3 and 12 to the two sounds.
			item.setVolume(3 + 9 * i);
			mixes.getItems().add(item);
		}
		// After insertMixes, getMediaId gives the stored id that is passed as "item_ID".
		db.insertMixes(mixes);
		controller = Robolectric.buildActivity(MixesDetailActivity.class,
				new Intent(service, MixesDetailActivity.class).putExtra("item_ID", mixes.getMediaId())).setup();
		activity = controller.get();
		// Duration.ZERO runs only the tasks already due, without moving the clock.
		idle(Duration.ZERO);
	}

	private void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private State state(int i) {
		return shadowOf(players.get(i)).getState();
	}

	@Test
	public void playsTheMixAndKeepsVolumeChanges() {
		assertEquals("Night", ((TextView) view(R.id.mixes_detail_txt_mixes_name)).getText().toString());
		// Child 2 holds the bar at 12, the second sound's row, so one child comes before the first
		// sound's row.
		SeekBar bar = ((ListView) view(R.id.mixes_detail_list_items)).getChildAt(2).findViewById(R.id.mixes_detail_child_seekbar_volume);
		assertEquals(12, bar.getProgress());
		view(R.id.mixes_detail_btn_start_list).performClick();
		assertEquals(2, players.size());
		// A player's volume is the bar value divided by the bar's max, so 3 on the bar gives 3 /
		// max.
		assertEquals(3f / bar.getMax(), shadowOf(players.get(0)).getLeftVolume(), 1e-4);
		bar.setProgress(6);
		// The listener's stop-tracking callback is called by hand, as at the end of a drag; after
		// it, player 1 plays at 6 / max.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(6f / bar.getMax(), shadowOf(players.get(1)).getLeftVolume(), 1e-4);
		// The same button pauses and resumes, as the next two checks show.
		view(R.id.mixes_detail_btn_start_list).performClick();
		assertEquals(State.PAUSED, state(1));
		view(R.id.mixes_detail_btn_start_list).performClick();
		assertEquals(State.STARTED, state(1));
		controller.pause();
		// After the activity is paused, the stored mix holds the new volume 6 for its second item.
		assertEquals(6, new DBAdapter(activity).getMixes(mixes.getMediaId()).getItems().get(1).getVolume());
	}

	@Test
	public void timerResultPlaysTicksAndStopsAtTheEnd() {
		view(R.id.common_top_bar_btn_second).performClick();
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TimerSettingActivity.class.getName(), request.intent.getComponent().getClassName());
		// The activity is paused while the timer screen is in front. The timer is started by hand
		// for one minute, and 199 is returned, the code TimerSettingActivity sets on set.
		controller.pause();
		timer.start(1);
		shadowOf(activity).receiveResult(request.intent, 199, null);
		// Once resumed, the activity starts the mix and shows the timer at one minute.
		controller.resume();
		assertEquals(State.STARTED, state(1));
		TextView time = (TextView) view(R.id.sound_item_txt_timer);
		assertEquals("00:01:00", time.getText().toString());
		// One second of looper time is one tick, from 00:01:00 down to 00:00:59.
		idle(Duration.ofSeconds(1));
		assertEquals("00:00:59", time.getText().toString());
		// The remaining 59 seconds end the timer, which hides the timer row and ends the players.
		idle(Duration.ofSeconds(59));
		assertEquals(View.GONE, view(R.id.sound_item_viewgroup_timer).getVisibility());
		assertEquals(State.END, state(1));
		// Play starts the mix again after the timer's stop.
		view(R.id.mixes_detail_btn_start_list).performClick();
		// Play after the timer's stop builds new players, and index 3 is the second sound of that
		// round.
		assertEquals(State.STARTED, state(3));
		view(R.id.mixes_detail_btn_start_list).performClick();
		// The second click paused the mix, so back finishes at once with no dialog, unlike
		// backWhilePlayingAsksAndOkStops.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void playAfterATimerStopWhileAwayPlaysTheMixAgain() {
		view(R.id.mixes_detail_btn_start_list).performClick();
		timer.start(1);
		// The activity is stopped, so no screen is showing when the timer ends. The stop then
		// reaches the service as a started-service intent, which TestHost.deliverStartedServices
		// hands over.
		controller.pause().stop();
		idle(Duration.ofSeconds(60));
		TestHost.deliverStartedServices(service);
		assertEquals(State.END, state(1));
		controller.start().resume();
		view(R.id.mixes_detail_btn_start_list).performClick();
		// Four players: two from the first play and two from the play after coming back.
		assertEquals(4, players.size());
		assertEquals(State.STARTED, state(3));
	}

	@Test
	public void volumeSetWhileStoppedIsUsedByPlay() {
		SeekBar bar = ((ListView) view(R.id.mixes_detail_list_items)).getChildAt(2).findViewById(R.id.mixes_detail_child_seekbar_volume);
		// The volume is set before anything plays; the player created later by play starts at 9 /
		// max.
		bar.setProgress(9);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		view(R.id.mixes_detail_btn_start_list).performClick();
		assertEquals(9f / bar.getMax(), shadowOf(players.get(1)).getLeftVolume(), 1e-4);
	}

	@Test
	public void backWhilePlayingAsksAndOkStops() {
		view(R.id.mixes_detail_btn_start_list).performClick();
		// While playing, back asks first. The negative button keeps the activity, so it does not
		// finish.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.Stop_Audio), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(Duration.ZERO);
		assertFalse(activity.isFinishing());
		// With the timer running the question changes. The positive button then stops playback,
		// cancels the timer and finishes the activity.
		timer.start(5);
		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.Stop_MixTimer), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(Duration.ZERO);
		assertTrue(activity.isFinishing() && state(0) == State.END && !timer.isStarted());
	}
}

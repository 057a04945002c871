/*
 * Robolectric tests of the playback service through its binder. They cover playing a stored mix or
 * one sound, volume changes, pause, resume and stop, sample players up to a limit, loss of audio
 * focus and the timer's stop. setUp resets the shared timer and its tick listener, records each
 * MediaPlayer in creation order and gets the binder by calling onBind directly. State and volume
 * are read from ShadowMediaPlayer.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.*;
import android.os.*;

import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.manager.AutoCloseTimerManager;
import com.sollelix.android.google.soundmassage.model.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayServiceTest {
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private List<SoundItem> sounds;
	private SoundPlayService service;
	private SoundPlayServiceBinder binder;
	private AutoCloseTimerManager timer = AutoCloseTimerManager.getInstance();

	@Before
	public void setUp() {
		timer.cancel();
		// With no tick listener, the last test's timer ends with no screen listening.
		timer.setOnTimeTicListener(null);
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		service = TestHost.startService();
		binder = (SoundPlayServiceBinder) service.onBind(null);
		sounds = TestHost.sounds();
	}

	private State state(int i) {
		return shadowOf(players.get(i)).getState();
	}

	private float volume(int i) {
		return shadowOf(players.get(i)).getLeftVolume();
	}

	/**
	 * Plays one sound, passed as the "play_item" parcelable, with mode 8.
	 */
	private void playSingle(SoundItem item) {
		Bundle b = new Bundle();
		b.putParcelable("play_item", item);
		binder.play(b, 8);
	}

	@Test
	public void mixPlaysEachSoundAtItsVolume() {
		Mixes mixes = new Mixes();
		mixes.setMedialistName("Night");
		for (int i = 0; i < 2; i++) {
			MixesItem item = new MixesItem(sounds.get(i));
			item.setVolume(3 + 9 * i);
			mixes.getItems().add(item);
		}
		new DBAdapter(service).insertMixes(mixes);
		Bundle b = new Bundle();
		b.putInt("item_ID", mixes.getMediaId());
		binder.play(b, 11);
		// Mix volumes are divided by the music stream's max, so a volume of 3 gives 3 / max.
		float max = ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(2, players.size());
		assertTrue(players.get(1).isLooping() && state(1) == State.STARTED && state(0) == State.STARTED);
		assertEquals(3 / max, volume(0), 1e-4);
		assertEquals(12 / max, volume(1), 1e-4);
		// changeVolume sets the player for that sound id to the given fraction and leaves the
		// other players alone.
		binder.changeVolume(sounds.get(1).getId(), 0.5f);
		assertEquals(0.5f, volume(1), 1e-4);
		assertEquals(3 / max, volume(0), 1e-4);
		// A single sound replaces the mix and plays alone at full volume.
		playSingle(sounds.get(2));
		assertTrue(state(0) == State.END && state(1) == State.END && state(2) == State.STARTED);
		assertEquals(1f, volume(2), 1e-4);
	}

	@Test
	public void pauseResumeAndStopActOnlyWhenTheyCan() {
		// Before anything plays, pause and resume both return false.
		assertFalse(binder.pause() || binder.resume());
		playSingle(sounds.get(0));
		timer.start(5);
		// Pausing the player also pauses the running timer.
		assertTrue(binder.pause());
		assertEquals(State.PAUSED, state(0));
		assertTrue(timer.isPaused());
		// A second pause returns false, and isPlaying is false while paused.
		assertFalse(binder.pause() || binder.isPlaying());
		assertTrue(binder.resume());
		assertEquals(State.STARTED, state(0));
		assertFalse(binder.resume());
		binder.stop();
		assertEquals(State.END, state(0));
		// After stop, resume has nothing to resume and returns false.
		assertFalse(binder.isPlaying() || binder.resume());
	}

	@Test
	public void samplesAreAddedUpToTheLimitAndRemovedOneByOne() {
		List<SoundItem> items = new ArrayList<SoundItem>();
		// Eleven samples, ids 100 to 110, reuse the sound names in turn. Only ten players are
		// created, so the eleventh is not added.
		for (int i = 0; i <= 10; i++) {
			items.add(new SoundItem(100 + i, sounds.get(i % sounds.size()).getName(), false));
			binder.addMixSoundSample(items.get(i));
		}
		assertEquals(10, players.size());
		binder.removeMixSoundSample(items.get(0));
		// Removing a sample ends only its own player.
		assertTrue(state(0) == State.END && state(1) == State.STARTED);
		// With one slot free, the eleventh sample now gets player index 10.
		binder.addMixSoundSample(items.get(10));
		assertEquals(State.STARTED, state(10));
		for (SoundItem item : items) {
			// items.get(0) was already removed and is removed again here.
			binder.removeMixSoundSample(item);
		}
		assertFalse(binder.isPlaying());
		assertEquals(State.END, state(10));
	}

	@Test
	public void focusLossPausesAndTimerEndStopsThroughRequestMode() {
		int[] losses = { 0 };
		// The callback counts each loss of focus.
		binder.setOnAudioFocusChandeListener(() -> losses[0]++);
		playSingle(sounds.get(0));
		AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
		// Calls the listener from the last focus request as the system would on a loss; the player
		// pauses.
		shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(1, losses[0]);
		assertEquals(State.PAUSED, state(0));
		assertTrue(binder.resume());
		// The timer runs out with no screen listening: it sends request_mode 25.
		timer.start(1);
		// A minute of looper time ends the timer, but the player keeps playing until the service
		// handles the intent delivered next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(timer.isStarted());
		assertEquals(State.STARTED, state(0));
		TestHost.deliverStartedServices(service);
		assertEquals(State.END, state(0));
	}
}

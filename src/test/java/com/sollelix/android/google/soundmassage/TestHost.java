package com.sollelix.android.google.soundmassage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.sollelix.android.google.soundmassage.appcomponents.SoundPlayService;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Runs the sound service for tests, as the device would for the screens that bind it. */
public class TestHost {
	/** The service, media info for every seeded sound, and its binder handed to bindService. */
	public static SoundPlayService startService() {
		Application app = RuntimeEnvironment.getApplication();
		SoundPlayService service = Robolectric.buildService(SoundPlayService.class).create().get();
		for (SoundItem s : sounds()) {
			Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/"
					+ ResourceManager.getResourceId(s.getName(), "raw"));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundPlayService.class),
				service.onBind(new Intent(app, SoundPlayService.class)));
		return service;
	}

	/** Every seeded sound, in the catalogue's order. */
	public static List<SoundItem> sounds() {
		List<SoundItem> all = new ArrayList<SoundItem>();
		for (List<SoundItem> category : new DBAdapter(RuntimeEnvironment.getApplication()).getCategoryList().values()) {
			all.addAll(category);
		}
		return all;
	}

	/** The row of the sound in the editor's list, drawn by the screen's own list adapter. */
	public static View soundRow(Activity editor, int soundId) {
		return soundRow(editor, soundId, null);
	}

	/** The same, drawn into convertView when one is given, as the list does with a row it recycles. */
	public static View soundRow(Activity editor, int soundId, View convertView) {
		ListView list = editor.findViewById(R.id.list_adder_list_form);
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View v = list.getAdapter().getView(p, null, list);
			Object tag = v.getTag(R.id.tag_sound_item);
			if (tag != null && ((SoundItem) tag).getId() == soundId) {
				return convertView == null ? v : list.getAdapter().getView(p, convertView, list);
			}
		}
		throw new AssertionError("no row for sound " + soundId);
	}

	/** Hands every Intent passed to startService so far to the service. */
	public static void deliverStartedServices(SoundPlayService service) {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			service.onStartCommand(i, 0, 0);
		}
	}
}

package com.sollelix.android.google.soundmassage.appcomponents;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.sollelix.android.framework.listener.UploaderListener;
import com.sollelix.android.framework.sns.TwitterSession;
import com.sollelix.android.framework.sns.task.AbstractSnsPostTask;
import com.sollelix.android.framework.sns.task.FacebookPostTask;
import com.sollelix.android.framework.sns.task.TwitterPostTask;
import com.sollelix.android.framework.task.DataEvent;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.SoundItem;
import com.sollelix.android.google.soundmassage.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that unlocks sound 56 by a tweet and sound 57 by a Facebook post naming the app and
 * the sound. A successful post unlocks the sound in the database, then completeUnlockProcess().
 */
public abstract class SnsUnlockActivity extends BaseActivity implements UploaderListener {
	private static final String TAG = "SnsUnlockActivity";
	private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	/** Called once a sound was unlocked, to show its new state. */
	protected abstract void completeUnlockProcess();

	/** Starts the unlock of a locked sound; only sounds 56 and 57 can be unlocked here. */
	protected void processUnlock(SoundItem si) {
		switch (si.getId()) {
		case Constants.ID_TWITTER:
			if (!tweet()) {
				startActivityForResult(new Intent(this, TwitterWebAuth.class), Constants.REQUEST_LOGIN_TWITTER);
				overridePendingTransition(R.anim.slide_in_vertical, R.anim.hold);
			}
			break;
		case Constants.ID_FACEBOOK:
			post(new FacebookPostTask(null, message(si.getId()), new Facebook(FACEBOOK_APP_ID)));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login screen answers RESULT_OK whether or not it saved a session.
		if (requestCode == Constants.REQUEST_LOGIN_TWITTER) {
			tweet();
		}
	}

	/** Tweets the unlock message with the saved session; false when no one is logged in. */
	private boolean tweet() {
		TwitterSession session = TwitterSession.restore(this);
		if (session != null) {
			post(new TwitterPostTask(null, message(Constants.ID_TWITTER), session.getTw()));
		}
		return session != null;
	}

	private String message(int soundId) {
		return getString(R.string.Sns_Unlock_Message, getString(R.string.app_name),
				ResourceManager.getLocalizedSoundName(soundId));
	}

	private void post(AbstractSnsPostTask task) {
		task.setListener(this);
		task.execute();
	}

	/**
	 * The result is the task's DataEvent: a tweet's Status, or Facebook's answer holding the new
	 * post's id. Anything else is a failed post, and the sound stays locked.
	 */
	@Override
	public void uploadingComplete(Object result) {
		Object data = result instanceof DataEvent ? ((DataEvent) result).getData() : null;
		int soundId = -1;
		if (data instanceof twitter4j.Status) {
			soundId = Constants.ID_TWITTER;
		} else if (data instanceof String && hasId((String) data)) {
			soundId = Constants.ID_FACEBOOK;
		}
		if (soundId == -1) {
			Log.e(TAG, "post failed: " + data);
			Toast.makeText(this, R.string.Sns_Post_Failed, Toast.LENGTH_SHORT).show();
			return;
		}
		new DBAdapter(this).unlockSoundItem(soundId);
		completeUnlockProcess();
	}

	private static boolean hasId(String response) {
		try {
			return new JSONObject(response).has("id");
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	void onServiceConnected(ComponentName className, SoundPlayServiceBinder binder) {
	}
}

/*
 * Keeps a Twitter4J client in a process-wide cached instance and stores its OAuth token and secret
 * in private SharedPreferences. save writes both values and caches the instance only if the commit
 * succeeds. restore returns the cached instance, or rebuilds a client from the stored pair.
 * clearSavedSession wipes the stored values and the cache, so restore returns null until save runs
 * again.
 */
package com.sollelix.android.framework.sns;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollelix.android.google.soundmassage.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterSession {

	private static final String TAG = "TSession";	
	private static final String KEY = "twitter-session";
	private static final String TOKEN = "token";
	private static final String TOKEN_SECRET = "token_secret";
	private static TwitterSession singleton = null;
	
	/** The Twitter4J implementation of the users Twitter session */
	private Twitter tw;
	
	public Twitter getTw() {
		return tw;
	}

	public TwitterSession(Twitter tw) {		
		this.tw = tw;			
	}
			
	/**
	 * Stores the session data on disk
	 * 
	 *  @param ctx is the android context
	 *  @param accessToken is the Twitter4J access token
	 */
	public boolean save(Context ctx, AccessToken accessToken) {
		boolean bResult = false;
		SharedPreferences.Editor ed;
		ed = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		ed.putString(TOKEN, accessToken.getToken());
		ed.putString(TOKEN_SECRET, accessToken.getTokenSecret());
		// commit writes synchronously and reports success, so the cache is set only once the token
		// pair is written.
		if(ed.commit()){
			bResult = true;
			Log.d(TAG, "Stores the session data on disk commit");
			singleton = this;
		}

		return bResult;
	}


	public static TwitterSession restore(Context ctx) {
		TwitterSession tSession = null;
		//get cached session
		if( singleton != null) {
			tSession = singleton;
		}
		else {
			SharedPreferences ed;
			String token, tokenSecret;
			ed = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE);
			token = ed.getString(TOKEN, null);
			tokenSecret = ed.getString(TOKEN_SECRET, null);

			// Both values must be present; if either is missing the method returns null and caches
			// nothing.
			if(token != null && tokenSecret != null){		//해당 정보를 이용하여 OAuth 정보를 setting			
				AccessToken accessToken = new AccessToken(token, tokenSecret);
				Twitter twitter = new TwitterFactory(TwitterConfig.getTwitterConfiguration()).getInstance(accessToken);
				tSession = new TwitterSession(twitter);
				singleton = tSession;
			}
		}
		return tSession;
	}


	public static void clearSavedSession(Context ctx) {
		SharedPreferences.Editor ed;
		ed = ctx.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		ed.clear();
		ed.commit();

		// Resetting the cache stops restore from handing back the cleared session.
		singleton = null;
	}

}

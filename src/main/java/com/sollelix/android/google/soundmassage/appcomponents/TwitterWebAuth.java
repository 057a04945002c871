/*
 * Runs a Twitter OAuth sign-in inside a WebView screen. On each resume a background task builds a
 * twitter4j client from TwitterConfig, asks for a request token tied to the callback prefix, and
 * hands the authorization URL to the UI thread to load. The WebViewClient checks every navigation,
 * and one starting with the callback prefix has its oauth_verifier exchanged on a background
 * thread for an access token, which TwitterSession saves before the screen finishes with
 * RESULT_OK. The twitter field is shared by both tasks, so the callback step depends on the resume
 * task having set it first.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sollelix.android.framework.sns.TwitterConfig;
import com.sollelix.android.framework.sns.TwitterSession;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterWebAuth extends BaseActivity implements OnClickListener {
	private static final String TAG = "TwitterWebAuth";
	public static final String KEY_ACCESS_TOKEN = "twitter.access.token";
	public static final String KEY_ACCESS_TOKEN_SECRET = "twitter.access.token.secret";
	public static final int REQUEST_CODE = 4096;
	public static final String KEY_OAUTH_VERIFIER = "oauth_verifier";
	private WebView mWebView;
	private View mLoadingSpinner;
	/**
	 * Null until the resume task assigns it; the callback task calls getOAuthAccessToken on it.
	 */
	private Twitter twitter = null;
	private RequestToken requestToken;
	/**
	 * Passed to getOAuthRequestToken and matched as a prefix in shouldOverrideUrlLoading, so both
	 * places must agree.
	 */
	final String CALLBACK_URL = "myapp://oauth";
	private String authorizationUrl = null;
	Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sns_webauth);
		setupViews();
		addBtnListener();
		// Removing every cookie means the login page opens without an earlier web session.
		clearCookies();
	}

	private void setupTopbar() {
		final TextView mLblTopbarTitle = (TextView) findViewById(R.id.common_top_bar_text_title);
		mLblTopbarTitle.setText(R.string.Connect_to_Twitter);
		findViewById(R.id.common_top_bar_btn_back).setVisibility(View.GONE);
		findViewById(R.id.common_top_bar_btn_second).setBackgroundResource(
				R.drawable.common_btn_close_selector);
	}

	private void setupViews() {
		setupTopbar();
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setWebViewClient(new TwitterWebViewClient());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mLoadingSpinner = findViewById(R.id.loading_spinner);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Only RESULT_CLOSE_ALL is acted on: this screen sets the same result and finishes,
		// passing the close request up to whoever started it.
		switch (resultCode) {
		case Constants.RESULT_CLOSE_ALL:
			setResult(Constants.RESULT_CLOSE_ALL);
			finish();
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Created on every resume, so returning to the screen asks for a fresh request token and
		// reloads the page.
		AsyncTask<Object, Object, Object> twitterTask = new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				TwitterFactory factory = new TwitterFactory(
						TwitterConfig.getTwitterConfiguration());

				twitter = factory.getInstance();

				try {
					// On TwitterException the trace is printed and authorizationUrl is not
					// assigned here, which the null check below catches.
					requestToken = twitter
							.getOAuthRequestToken(CALLBACK_URL);
					authorizationUrl = requestToken.getAuthorizationURL();
				} catch (TwitterException e) {
					e.printStackTrace();
				}

				// No request token could be obtained, so there is nothing to load
				if (authorizationUrl == null) {
					return null;
				}

				Log.d(TAG, "AuthURL: " + authorizationUrl);

				// A WebView may only be used on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						mWebView.loadUrl(authorizationUrl);
						// JavaScript is enabled for the login page, and password and form saving
						// are turned off.
						WebSettings settings = mWebView.getSettings();
						settings.setJavaScriptEnabled(true);
						settings.setSavePassword(false);
						settings.setSaveFormData(false);
					}
				});
				return null;
			}
		};
		twitterTask.execute("");
	}

	public void clearCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	private class TwitterWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The spinner stays visible from each page start until onPageFinished hides it.
			mLoadingSpinner.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the URL is handled here and must not be loaded;
			// false lets it load normally.
			boolean routeData = false;
			Log.d(TAG, "Redirect URL: " + url);
			if (url.startsWith(CALLBACK_URL)) {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						String verifier = Uri.parse(url).getQueryParameter(
								KEY_OAUTH_VERIFIER);
						// With no verifier nothing is saved, yet the screen still finishes with
						// RESULT_OK below.
						if (verifier != null) {

							try {
								AccessToken at = twitter.getOAuthAccessToken(verifier);
								TwitterSession session = new TwitterSession(twitter);
								session.save(getApplicationContext(), at);
							} catch (TwitterException e) {
								e.printStackTrace();
							}
						}

						// The launching intent is handed back unchanged as the result data.
						Intent intent = getIntent();
						setResult(Activity.RESULT_OK, intent);
						finish();
						return null;
					}

				}.execute();
				routeData = true;
			}
			return routeData;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mLoadingSpinner.setVisibility(View.GONE);
		}
	}

	private void setBtnListener(final int id) {
		// Every button registered here reports to this activity's onClick.
		findViewById(id).setOnClickListener(this);
	}

	private void addBtnListener() {
		setBtnListener(R.id.common_top_bar_btn_second);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close button behaves exactly like the back key.
		case R.id.common_top_bar_btn_second:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// A first back press only hides a visible spinner; a press with no spinner shown closes
		// the screen with a slide-out animation.
		if (mLoadingSpinner.isShown()) {
			mLoadingSpinner.setVisibility(View.GONE);
		} else {
			finish();
			overridePendingTransition(R.anim.hold, R.anim.slide_bottom_out);
		}
	}

	/**
	 * Required by BaseActivity; this screen does nothing when the service connects.
	 */
	@Override
	void onServiceConnected(ComponentName className,
			SoundPlayServiceBinder service) {

	}
}

package com.sollelix.android.framework.sns;

import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The app's twitter4j configuration. The API and OAuth addresses are twitter4j's own defaults,
 * which its system properties (twitter4j.restBaseURL, twitter4j.oauth.*URL) override.
 */
public class TwitterConfig {
	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	public static Configuration getTwitterConfiguration() {
		return new ConfigurationBuilder()
				.setOAuthConsumerKey(CONSUMER_KEY)
				.setOAuthConsumerSecret(CONSUMER_SECRET)
				.build();
	}
}

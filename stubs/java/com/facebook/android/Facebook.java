package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Facebook Android SDK's Facebook class (its Graph and old REST API requests).
 * Nothing goes over the network: each post, a feed message ("me/feed" with "message") or a photo
 * with its caption (no path, "method" photos.upload with a "picture" byte array), is kept in
 * memory and answered with a JSON id, {"id":"<n>"}; any other request gets a JSON error.
 */
public class Facebook {
	private static final List<Bundle> posts = new ArrayList<Bundle>();

	public Facebook(String appId) {
	}

	public String request(String graphPath, Bundle params, String method)
			throws FileNotFoundException, MalformedURLException, IOException {
		boolean feed = "me/feed".equals(graphPath) && params.getString("message") != null;
		boolean photo = graphPath == null && "photos.upload".equals(params.getString("method"))
				&& params.getByteArray("picture") != null;
		if (!"POST".equals(method) || !(feed || photo)) {
			return "{\"error\":{\"type\":\"GraphMethodException\",\"message\":\"Unsupported request\"}}";
		}
		synchronized (posts) {
			posts.add(new Bundle(params));
			return "{\"id\":\"" + posts.size() + "\"}";
		}
	}

	/** Every post kept so far, oldest first. */
	public static List<Bundle> getPosts() {
		synchronized (posts) {
			return new ArrayList<Bundle>(posts);
		}
	}
}

/*
 * Posts a tweet, or uploads a photo to TwitPic and tweets its link, on a background thread, then
 * reports the resulting twitter4j Status to a listener. With no Uri, only the message is sent,
 * with a single retry on a 403. With a Uri, the image is uploaded through twitter4j's media
 * support, signed with the same OAuth credentials as the given Twitter instance. The tweet is then
 * the message followed by the returned URL. onPostExecute passes the DataEvent to the listener set
 * through setListener, if any.
 */
package com.sollelix.android.framework.sns.task;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.framework.listener.UploaderListener;
import com.sollelix.android.framework.task.DataEvent;
import com.sollelix.android.google.soundmassage.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import twitter4j.media.MediaProvider;

public class TwitterPostTask extends AbstractSnsPostTask {
    private static final String TAG = "TwitterPostTask";

    private Twitter twitter = null;
    private UploaderListener listener = null;

    final Context context = ContextHolder.getInstance().getContext();

    private Uri uri;
    private String message;

    public TwitterPostTask(Uri uri, String message, Twitter twitter) {
        this.uri = uri;
        this.message = message;
        this.twitter = twitter;
    }

    @Override
    public void setListener(UploaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected DataEvent doInBackground(Void... params) {
        // Stays null when posting fails, so the listener can receive an event holding a null
        // status.
        twitter4j.Status status = null;

        if (uri == null) {
            try {
                status = twitter.updateStatus(message);
            } catch (TwitterException e) {
                e.printStackTrace();

                // Only a 403 triggers one retry, which sends the message with the device uptime in
                // milliseconds appended so the text differs from the first attempt. Any other
                // status code, or a failed retry, leaves status null.
                if (e.getStatusCode() == 403) {
                    try {
                        status = twitter.updateStatus(message + " " + SystemClock.uptimeMillis());
                    } catch (TwitterException e1) {
                        e1.printStackTrace();

                        Log.e("NR", "TwitterException code: " + e1.getExceptionCode() + ", StatusCode: " + e1.getStatusCode());
                    }
                }
            }
        } else {
            InputStream in = null;

            try {
                // A separate configuration copies the consumer key and secret and the access token
                // and secret from the existing Twitter instance, then selects TwitPic as the media
                // provider. This way the upload is made for the same account that posts the tweet.
                ConfigurationBuilder conf = new ConfigurationBuilder()
                    .setOAuthConsumerKey(twitter.getConfiguration().getOAuthConsumerKey())
                    .setOAuthConsumerSecret(twitter.getConfiguration().getOAuthConsumerSecret())
                    .setOAuthAccessToken(twitter.getOAuthAccessToken().getToken())
                    .setOAuthAccessTokenSecret(twitter.getOAuthAccessToken().getTokenSecret())
                    .setMediaProvider(MediaProvider.TWITPIC.toString())
                    .setMediaProviderAPIKey("YOUR_TWITPIC_API_KEY");

                in = context.getContentResolver().openInputStream(uri);

                ImageUploadFactory imageUploadFactory = new ImageUploadFactory(conf.build());
                ImageUpload imageUpload = imageUploadFactory.getInstance(MediaProvider.TWITPIC);
                // The Uri's last path segment serves as the file name and the message as the
                // description; the call returns the URL of the uploaded image.
                String upoadPhotoUrl = imageUpload.upload(uri.getLastPathSegment(), in, message);

                Log.d(TAG, "upload photo URL : " + upoadPhotoUrl);

                // If the upload throws, execution jumps to the catch blocks and no tweet is sent.
                // Exceptions other than the two caught below leave doInBackground uncaught.
                status = twitter.updateStatus(message + " " + upoadPhotoUrl);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (TwitterException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {}
            }
        }

        // The status is null on any failure path above.
        return new DataEvent(status, 61);
    }

    @Override
    protected void onPostExecute(Object result) {
        Log.d(TAG, "onPostExecute");

        if (listener != null) {
            listener.uploadingComplete(result);
        }
    }
}

/*
 * Posts either a text message or a photo with a caption to Facebook on a background thread, then
 * hands the response to a listener. With no Uri, the message goes to the user's feed through the
 * path "me/feed". With a Uri, the content is read fully into memory and sent with the
 * "photos.upload" method. doInBackground wraps the response string in a DataEvent, and
 * onPostExecute passes that event to the listener given through setListener. The listener only has
 * to be set before the task finishes; if it is not set, the result is dropped.
 */
package com.sollelix.android.framework.sns.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.framework.listener.UploaderListener;
import com.sollelix.android.framework.task.DataEvent;
import com.sollelix.android.google.soundmassage.util.Log;
import com.facebook.android.Facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class FacebookPostTask extends AbstractSnsPostTask {
    private static final String TAG = "FacebookPostTask";

    private Facebook facebook = null;
    private UploaderListener listener = null;

    /**
     * Taken from ContextHolder when the task object is built; its ContentResolver opens the Uri in
     * the photo branch.
     */
    final Context context = ContextHolder.getInstance().getContext();

    private Uri uri;
    private String message;

    public FacebookPostTask(Uri uri, String message, Facebook facebook) {
        this.uri = uri;
        this.message = message;
        this.facebook = facebook;
    }

    @Override
    public void setListener(UploaderListener listener) {
        this.listener = listener;
    }

    @Override
    protected DataEvent doInBackground(Void... params) {
        // Every failure below is only printed, so res keeps this initial value whenever the
        // request throws.
        String res = "";

        if (uri == null) {
            Bundle fParams = new Bundle();
            fParams.putString("message", message);

            try {
                res = facebook.request("me/feed", fParams, "POST");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            InputStream in = null;

            try {
                Log.d(TAG, uri.toString());

                in = context.getContentResolver().openInputStream(uri);

                byte[] btyeImg = getBytesFromStream(in);

                String method = "photos.upload";
                Bundle fParams = new Bundle();
                fParams.putString("method", method);
                fParams.putByteArray("picture", btyeImg);
                fParams.putString("caption", message);

                // No path is passed here; the call is named by the "method" entry in the bundle
                // instead.
                res = facebook.request(null, fParams, "POST");

                Log.d(TAG, "Response: " + res);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
            }
        }

        return new DataEvent(res, 62);
    }

    @Override
    protected void onPostExecute(Object result) {
        Log.d(TAG, "onPostExecute");

        // Without a listener the result is simply discarded.
        if (listener != null) {
            listener.uploadingComplete(result);
        }
    }
}

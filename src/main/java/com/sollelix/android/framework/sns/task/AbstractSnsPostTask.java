package com.sollelix.android.framework.sns.task;

import android.os.AsyncTask;

import com.sollelix.android.framework.listener.UploaderListener;
import com.sollelix.android.framework.task.DataEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the post tasks: the post runs in doInBackground and yields a DataEvent, which
 * AsyncTask hands to the subclass's onPostExecute(Object) for its listener.
 */
public abstract class AbstractSnsPostTask extends AsyncTask<Void, Void, Object> {

	@Override
	protected abstract DataEvent doInBackground(Void... params);

	public abstract void setListener(UploaderListener listener);

	/** Reads the stream to its end; the caller closes it. */
	protected byte[] getBytesFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}

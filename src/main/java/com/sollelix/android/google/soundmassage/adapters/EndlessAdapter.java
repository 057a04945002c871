/*
 * Wraps another ListAdapter and adds one extra "pending" row at the end while more data may exist.
 * When that row is first drawn, an AppendTask loads data in the background through
 * cacheInBackground, then adds it on the UI thread through appendCachedData. Its boolean result,
 * or onException's result on failure, decides whether a pending row is still shown after the
 * refresh. Subclasses supply the two abstract methods, and either a pending layout resource
 * through the first constructor or their own getPendingView.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.sollelix.android.google.soundmassage.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EndlessAdapter extends AdapterWrapper {
    private View pendingView = null;
    /**
     * Atomic because the background thread writes it in doInBackground while the UI thread reads
     * it in getCount and getView.
     */
    private AtomicBoolean keepOnAppending = new AtomicBoolean(true);
    private int pendingResource = -1;

    private Context context;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        super(wrapped);

        this.context = context;
        this.pendingResource = pendingResource;
    }

    public EndlessAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    @Override
    public int getCount() {
        // For example, with 20 wrapped rows and appending still on, the count is 21 and position
        // 20 is the pending row.
        if (keepOnAppending.get()) {
            return super.getCount() + 1;
        }

        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the pending row the ignore type so the list does not hand it to other rows for
        // recycling.
        if (position == getWrappedAdapter().getCount()) {
            return(IGNORE_ITEM_VIEW_TYPE);
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type is reserved for the pending row.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;

        if (position == super.getCount() && keepOnAppending.get()) {
            // pendingView stays set while a load runs, so repeated getView calls for the last row
            // reuse it and start only one AppendTask at a time.
            if (pendingView == null) {
                pendingView = getPendingView(parent);

                new AppendTask().execute();
            }

            result = pendingView;
        } else {
            result = super.getView(position, convertView, parent);
        }

        return result;
    }

    // CALLED IN BACKGROUND THREAD, do not update UI here

    protected abstract boolean cacheInBackground() throws Exception;

    // called on UI thread to append data retrieved in
    // cacheInBackground() to the adapter

    protected abstract void appendCachedData();

    // return false if an exception occurs

    protected boolean onException(View pendingView, Exception e) {
        Log.e("EndlessAdapter", "Exception in cacheInBackground()", e);

        return(false);
    }

    protected View getPendingView(ViewGroup parent) {
        // The single-argument constructor leaves context null, so such subclasses must override
        // this method or fail here.
        if (context == null) {
            throw new RuntimeException("You must either override getPendingView() or supply a pending View resource via the constructor");
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return(inflater.inflate(pendingResource, parent, false));
    }

    protected Context getContext() {
        return(context);
    }

    class AppendTask extends AsyncTask<Void, Void, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {
            Exception result = null;

            try {
                // False from cacheInBackground ends appending, so no pending row is shown after
                // this load.
                keepOnAppending.set(cacheInBackground());
            } catch (Exception e) {
                result = e;
            }

            return(result);
        }

        @Override
        protected void onPostExecute(Exception e) {
            if (e == null) {
                appendCachedData();
            } else {
                // The default onException logs and returns false, so a failed load stops further
                // appending unless a subclass returns true.
                keepOnAppending.set(onException(pendingView, e));
            }

            // Clearing it lets the next display of the last row start a new load.
            pendingView = null;

            notifyDataSetChanged();
        }
    }
}

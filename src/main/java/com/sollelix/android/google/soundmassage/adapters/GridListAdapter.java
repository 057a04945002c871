/*
 * Supplies a grid of SoundItems, each shown as a thumbnail with its localized name. Locked sounds
 * carry a download overlay, except the Facebook and Twitter entries and the ID_MAIN_UPGRADE entry.
 * Rows are recycled through a ViewHolder stored in the view's tag. Taps on a thumbnail are
 * forwarded to the OnChildClickListener, which can read the item id from the image's tag.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.listener.OnChildClickListener;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import java.util.List;

public class GridListAdapter extends BaseAdapter implements View.OnClickListener {

    static class ViewHolder {
        TextView name;
        ImageView image;
    }

    private OnChildClickListener listener;

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    private LayoutInflater mInflater;

    private List<SoundItem> items;

    public GridListAdapter(List<SoundItem> items, Context context) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not the sound id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        if (vi == null) {
            vi = mInflater.inflate(R.layout.grid_view_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView)vi.findViewById(R.id.grid_view_item_image);
            holder.name = (TextView)vi.findViewById(R.id.grid_view_item_text);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder)vi.getTag();
        }

        SoundItem item = items.get(position);

        int icon = ResourceManager.getThumbImageResourceId(item.getId());
        holder.image.setBackgroundResource(icon);

        // ID_MAIN_UPGRADE is not a sound entry, so it has no lock state
        SoundItem i = null;
        // ID_MAIN_UPGRADE is never looked up, so i stays null and the overlay check below treats
        // it as unlocked.
        if (item.getId() != Constants.ID_MAIN_UPGRADE) {
            i = ResourceManager.getSoundItem(item.getId());
        }

        // Items not looked up (ID_MAIN_UPGRADE) never show the overlay; the same applies to the
        // Facebook and Twitter sounds. Clearing the drawable removes an overlay left on a recycled
        // view.
        if (i != null && i.isLocked() && i.getId() != Constants.ID_FACEBOOK && i.getId() != Constants.ID_TWITTER) {
            holder.image.setImageResource(R.drawable.btn_download_bg);
        } else {
            holder.image.setImageDrawable(null);
        }

        String title = ResourceManager.getLocalizedSoundName(item.getId());
        holder.name.setText(title);

        // The sound id rides on the clicked view so the listener can tell which item was tapped.
        holder.image.setTag(item.getId());
        holder.image.setOnClickListener(this);

        return vi;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any thumbnail is tapped; otherwise this call throws
        // NullPointerException.
        listener.onChildClicked(v);
    }
}

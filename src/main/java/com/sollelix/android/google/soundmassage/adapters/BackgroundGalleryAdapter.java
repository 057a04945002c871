/*
 * Backs a Gallery that appears endless. It reports Integer.MAX_VALUE rows and folds each position
 * back onto the list by modulo, so scrolling past the last item starts again at the first. Each
 * row is an inflated layout whose background is the drawable named after the SoundItem at that
 * position, resolved through ResourceManager.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import java.util.List;

/**
 * Endlessly repeating gallery adapter that shows each item's drawable as the view background
 */
public class BackgroundGalleryAdapter extends BaseAdapter {

    public BackgroundGalleryAdapter(Context context, List<?> list) {
        this.mList = list;
        this.mContext = context;
    }

    private List<?> mList;

    private Context mContext;

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Positions below the list size come back unchanged; for example, with 3 items, position 7
     * gives 7 % 3 = 1. An empty list makes the modulo divide by zero and throw
     * ArithmeticException, so the list must hold at least one item.
     */
    private int getPosition(int pPosition) {
        return pPosition >= mList.size() ? pPosition % mList.size() : pPosition;
    }

    @Override
    public Object getItem(int pos) {
        pos = getPosition(pos);
        return mList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids repeat every list-size positions, so different rows that show the same item share an
        // id.
        pos = getPosition(pos);
        return pos;
    }

    @Override
    public View getView(int pos, View contentview, ViewGroup viewgroup) {
        if (contentview == null) {
            contentview = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.background_gallery_image_item, null);
            contentview.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }

        // Every element must be a SoundItem for this cast to succeed. The position is folded
        // twice, which is harmless because an already folded index is below the size and stays
        // unchanged.
        SoundItem item = (SoundItem)getItem(getPosition(pos));
        int bg = ResourceManager.getResourceId(item.getName(), "drawable");
        contentview.setBackgroundResource(bg);

        return contentview;
    }
}

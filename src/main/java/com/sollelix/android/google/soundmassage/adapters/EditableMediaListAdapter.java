package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.appcomponents.SoundPlayServiceBinder;
import com.sollelix.android.google.soundmassage.constants.Constants;
import com.sollelix.android.google.soundmassage.constants.IntentKeys;
import com.sollelix.android.google.soundmassage.listener.OnSoundItemCheckedChangeListener;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * {@link SoundPlayServiceBinder} 를 통해 사운드 재생/정지를 요청한다.
 *
 * child view 를 누르면 이 어댑터의 onClick 이 호출되어 ToggleButton 의 상태를 바꾼다.
 * 필요한 SoundItem 은 child view 의 Tag 에 넣어 두고 그것을 이용한다.
 * </pre>
 */
public class EditableMediaListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * TYPE_PREMIUM hides the toggle and skips the lock overlay, the checked state and click
     * handling.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PREMIUM = 1;

    /** OnSoundItemCheckedChangeListener */
    protected OnSoundItemCheckedChangeListener mListener;

    /** 사운드 데이터 */
    private List<SoundItem> mList;

    /** 믹스 사운드를 구성하는 사운드의 아이디 데이터 */
    private List<Integer> mIds = new ArrayList<Integer>();

    /**
     * This may be null. Clicks then only flip the toggle and notify the listener.
     */
    protected SoundPlayServiceBinder mBinder;

    /** 리스트의 타입을 설정할 수 있다. */
    private int type = TYPE_DEFAULT;

    public EditableMediaListAdapter(List<SoundItem> list) {
        this.mList = list;
    }

    public void setListType(int type) {
        this.type = type;
    }

    public void setOnSoundItemCheckedChangeListener(OnSoundItemCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setOnSoundPlayServiceBinder(SoundPlayServiceBinder binder) {
        mBinder = binder;
    }

    /**
     * The given list is kept, not copied, and getView reads it on each bind.
     */
    public void setCheckedIds(List<Integer> ids) {
        mIds = ids;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SoundItem getItem(int location) {
        return this.mList.get(location);
    }

    @Override
    public long getItemId(int location) {
        return mList.get(location).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ContextHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.editable_media_list_child_view, null, false);

            holder = new ViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.editable_media_list_child_txt_name);
            holder.image = (ImageView)convertView.findViewById(R.id.editable_media_list_child_view_image);
            holder.button = (ToggleButton)convertView.findViewById(R.id.editable_media_list_child_toggle_btn_check);
            // Visibility is set only when a row is inflated, so setListType must be called before
            // the first getView.
            if (type == TYPE_PREMIUM) {
                holder.button.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        SoundItem item = getItem(position);
        int soundIc = ResourceManager.getThumbImageResourceId(item.getId());
        holder.image.setBackgroundResource(soundIc);
        String title = ResourceManager.getLocalizedSoundName(item.getId());
        holder.name.setText(title);

        if (type != TYPE_PREMIUM) {
            // The lock state comes from ResourceManager, not from the listed item.
            SoundItem i = ResourceManager.getSoundItem(item.getId());
            boolean isLocked = i.isLocked();

            // Locked items show the download overlay, except the Facebook and Twitter sounds.
            // Clearing the drawable removes an overlay left on a recycled row.
            if (isLocked && i.getId() != Constants.ID_FACEBOOK && i.getId() != Constants.ID_TWITTER) {
                holder.image.setImageResource(R.drawable.btn_download_bg);
            } else {
                holder.image.setImageDrawable(null);
            }

            // Each Integer is unboxed for the comparison, so a null entry in mIds would throw.
            // A recycled row is cleared first, so only the sounds in mIds show checked.
            holder.button.setChecked(false);
            for (Integer id : mIds) {
                if (id == item.getId()) {
                    holder.button.setChecked(true);
                }
            }

            convertView.setOnClickListener(this);
            // The item goes under its own key because the default tag already holds the
            // ViewHolder.
            convertView.setTag(R.id.tag_sound_item, item);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The whole row receives the click, so the toggle is flipped here by hand.
        ToggleButton btn = (ToggleButton)v.findViewById(R.id.editable_media_list_child_toggle_btn_check);
        boolean checked = !btn.isChecked();
        btn.setChecked(checked);

        SoundItem item = (SoundItem)v.getTag(R.id.tag_sound_item);
        SoundItem i = ResourceManager.getSoundItem(item.getId());
        boolean isLocked = i.isLocked();

        // Locked items still flip and are reported to the listener, but never play.
        if (!isLocked && mBinder != null) {
            if (checked) {
                Bundle b = new Bundle();
                b.putParcelable(IntentKeys.PLAY_ITEM, i);

                mBinder.play(b, Constants.SINGLE);
            } else {
                // Unchecking stops playback without naming the item.
                mBinder.stop();
            }
        }

        // The listener is told even when the item is locked or no binder is set.
        if (mListener != null) {
            mListener.onSoundItemCheckedChanged(item, checked, btn);
        }
        keepCheckedId(item, btn);
    }

    /**
     * The ids take the toggle's final state, which the listener may have turned back off.
     */
    protected void keepCheckedId(SoundItem item, ToggleButton btn) {
        mIds.remove(Integer.valueOf(item.getId()));
        if (btn.isChecked()) {
            mIds.add(item.getId());
        }
    }

    static class ViewHolder {
        TextView name;
        ImageView image;
        ToggleButton button;
    }
}

/*
 * Shows each sound of a mix with its localized name, its thumbnail and a volume seek bar. When the
 * user lets go of a slider, the new value is written both to the item list and, if a binder has
 * been set, to the playback service binder. Every bar's range is the device's maximum music-stream
 * volume, read once at construction. Each bar's tag carries the sound id, so one shared listener
 * can serve all rows. The list stores the raw step, while the binder gets a fraction from 0 to 1.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.appcomponents.SoundPlayServiceBinder;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.MixesItem;

import java.util.List;

public class MixesDetailAdapter extends BaseAdapter implements SeekBar.OnSeekBarChangeListener{

	/**
	 * Step count of STREAM_MUSIC, used as every seek bar's maximum; item volumes are stored on
	 * this scale.
	 */
	private int PROGRESS_MAX;

	private SoundPlayServiceBinder mBinder;

	private Context mContext;

	private AudioManager mAudioManager;

	private List<MixesItem> mList;

	public MixesDetailAdapter(List<MixesItem> list) {
		mList = list;
		mContext = ContextHolder.getInstance().getContext();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		PROGRESS_MAX = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Optional; until it is set, slider changes only update the list.
	 */
	public void setSoundPlayServiceBinder(SoundPlayServiceBinder binder){
		mBinder = binder;
	}

	public int getCount() {
		return mList.size();
	}

	public MixesItem getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return mList.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final MixesItem data = getItem(position);
		if( convertView == null ){
			LayoutInflater inflater = (LayoutInflater) ContextHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mixes_detail_child_sound_item, null, false);
		}

		// No view holder is used, so every bind looks the child views up again.
		TextView title = (TextView) convertView.findViewById(R.id.mixes_detail_child_txt_child_name);
		title.setText(ResourceManager.getLocalizedSoundName(data.getId()));

		ImageView image = (ImageView) convertView.findViewById(R.id.mixes_detail_child_view_child_image);
		int id = ResourceManager.getThumbImageResourceId(data.getId());
		image.setImageResource(id);

		SeekBar seekbar = (SeekBar) convertView.findViewById(R.id.mixes_detail_child_seekbar_volume);
		seekbar.setOnSeekBarChangeListener(this);
		// The maximum is set before the progress, so the stored volume is not clamped against a
		// smaller earlier maximum.
		seekbar.setMax(PROGRESS_MAX);
		seekbar.setProgress(data.getVolume());
		// The id is boxed to an Integer here and unboxed in onStopTrackingTouch.
		seekbar.setTag(data.getId());

		return convertView;
	}

	/**
	 * Left empty so that the setProgress call in getView and each step of a drag change nothing;
	 * the volume is applied only on release.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// For example, a maximum of 15 and progress 6 give 6 / 15 = 0.4.
		float volume = ((float)seekBar.getProgress() / seekBar.getMax()) ;
		Integer id = (Integer) seekBar.getTag();
		// Writing the step back to the list keeps the slider at the new position when the row is
		// rebound.
		setVolume(id, seekBar.getProgress());
		if (mBinder != null) {
			mBinder.changeVolume(id, volume);
		}
	}

	/**
	 * Updates every item that has the id, not just the first one found.
	 */
	private void setVolume(int id, int volume) {
		for (MixesItem mixesItem : mList) {
			if(mixesItem.getId() == id){
				mixesItem.setVolume(volume);
			}
		}
	}

}

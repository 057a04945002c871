/*
 * Binds playlist items to rows of an EditableListView, each showing the sound's localized name and
 * thumbnail. While editing is on, each row also shows a delete button and a grabber handle.
 * setEditing and setMoveButtonVisible write the same flag, and getView reads it on each bind. A
 * delete tap goes through the shared onClick, which refuses to remove the only remaining item and
 * shows an alert instead. setItem writes straight into the backing list.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.framework.dialog.DialogBuilder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.listener.OnDeleteButtonClickListener;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.PlaylistItem;
import com.sollelix.android.google.soundmassage.widgets.EditableListView;

import java.util.List;

public class PlaylistDetailAdapter extends EditableListView.EditableListAdapter implements View.OnClickListener{

	/**
	 * The same list the caller passed in; setItem replaces entries in it.
	 */
	private final List<PlaylistItem> mList;

	private OnDeleteButtonClickListener mDeleteButtonClickListener;

	/**
	 * The Activity supplies the alert's string and is passed to DialogBuilder to create it.
	 */
	private Activity mContext;

	private boolean isEditing = false;

	/**
	 * Created on the first refused delete and reused afterwards.
	 */
	private Dialog mDialog;

	public PlaylistDetailAdapter(List<PlaylistItem> list, Activity c) {
		mContext = c;
		mList = list;
	}

	public void setOnDeleteButtonClickListener(OnDeleteButtonClickListener listener) {
		mDeleteButtonClickListener = listener;
	}

	public void setEditing(boolean b) {
		isEditing = b;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaylistItem item = (PlaylistItem) getItem(position);

		ViewHolder holder;
		if( convertView == null ){
			LayoutInflater inflater = (LayoutInflater) ContextHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.playlist_detail_child_sound_item, null,false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.playlist_editor_child_item_txt_child_name);
			holder.image = (ImageView) convertView.findViewById(R.id.playlist_editor_child_item_view_child_image);
			holder.delete = convertView.findViewById(R.id.playlist_editor_child_item_btn_delete);
			holder.grabber = convertView.findViewById(R.id.grabber_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry clears the title and image, so a recycled row does not keep the previous
		// item's content.
		if(item != null){
			holder.title.setText(ResourceManager.getLocalizedSoundName(item.getId()));
			int id = ResourceManager.getThumbImageResourceId(item.getId());
			holder.image.setImageResource(id);
		}else{
			holder.title.setText("");
			holder.image.setImageBitmap(null);
		}
		// Reset on every bind because rows are recycled; onClick reads the item back from this
		// tag.
		holder.delete.setTag(item);

		// The delete button and the grabber are shown or hidden together by the same flag.
		if(isEditing){
			holder.delete.setVisibility(View.VISIBLE);
			holder.grabber.setVisibility(View.VISIBLE);
		}else{
			holder.delete.setVisibility(View.GONE);
			holder.grabber.setVisibility(View.GONE);
		}
		holder.delete.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void setItem(int location, Object o) {
		// The object must be a PlaylistItem, or the cast throws a ClassCastException.
		mList.set(location, (PlaylistItem) o);
	}

	@Override
	public void removeItem(int index) {
	}

	@Override
	public void setMoveButtonVisible(boolean visible) {
		// Writes the same flag as setEditing.
		isEditing = visible;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList.get(position).getId();
	}

	static class ViewHolder {
		TextView title;
		ImageView image;
		View delete;
		View grabber;
	}

	@Override
	public void onClick(View v) {
		PlaylistItem item = (PlaylistItem) v.getTag();
		// With two or more items the delete is forwarded to the listener. With exactly one, the
		// alert is shown instead, so this button never empties the playlist.
		if(getCount() > 1){
			mDeleteButtonClickListener.OnDeleteButtonClicked(item);
		}else{
			showDialog();
		}
	}

	private void showDialog() {
		String msg = mContext.getString(R.string.One_More);
		// The message string is fetched on every call but only used the first time, when the
		// dialog is built.
		if(mDialog == null){
			mDialog = DialogBuilder.createAlertDialog(mContext, msg, R.string.OK);
		}
		mDialog.show();
	}

}

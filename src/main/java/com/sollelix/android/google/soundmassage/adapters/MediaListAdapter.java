/*
 * Binds a list of Medialist objects to rows that show each list's name, and sends taps on a row's
 * edit button, delete button or container to three separately registered callbacks. Each row's
 * child views are cached in a ViewHolder kept as the row's tag. Each clickable view is also tagged
 * with its Medialist, so the one shared onClick can recover the item. The editing flag is read on
 * every bind and every click. It decides whether the edit and delete buttons or the other image
 * are shown, and whether container taps reach the item listener.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.listener.OnDeleteButtonClickListener;
import com.sollelix.android.google.soundmassage.listener.OnEditButtonClickListener;
import com.sollelix.android.google.soundmassage.model.Medialist;
import com.sollelix.android.google.soundmassage.widgets.ReverseEventRelativeLayout;

import java.util.List;

public class MediaListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Held by reference, so getCount and getItem read the caller's list directly and any change to
	 * it shows once the list is redrawn.
	 */
	private List<Medialist> mList;

	private OnEditButtonClickListener mEditButtonClickListener;

	private OnDeleteButtonClickListener mDeleteButtonClickListener;

	private View.OnClickListener mOnClickListener;

	public MediaListAdapter(List<Medialist> list) {
		mList = list;
	}

	public void setOnEditButtonClickListener(OnEditButtonClickListener listener) {
		mEditButtonClickListener = listener;
	}

	public void setOnDeleteButtonClickListener(OnDeleteButtonClickListener listener) {
		mDeleteButtonClickListener = listener;
	}

	public void setOnItemClickedListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	/**
	 * Only read in getView and onClick, so rows already on screen keep their old button state
	 * until they are bound again.
	 */
	public void setEditing(boolean b) {
		isEditing = b;
	}

	/* shows the edit and delete buttons of every item */
	private boolean isEditing = false;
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
		// The row id is the media id rather than the position.
		return mList.get(position).getMediaId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if( convertView == null ){
			LayoutInflater inflater = (LayoutInflater) ContextHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.media_list_item, null,false);
			holder = new ViewHolder();
			holder.edit = (Button) convertView.findViewById(R.id.media_list_item_btn_edit);
			holder.delete = (Button) convertView.findViewById(R.id.media_list_item_btn_delete);
			holder.ancer = (ImageView) convertView.findViewById(R.id.media_list_item_btn_ancer);
			holder.container = (ReverseEventRelativeLayout) convertView.findViewById(R.id.media_list_viewgroup_container);
			holder.name = (TextView) convertView.findViewById(R.id.media_list_item_text_name);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Medialist item = (Medialist) getItem(position);
		// Tags are set on every bind, not only on creation, because a recycled row may now show a
		// different item; onClick relies on these tags.
		holder.edit.setTag(item);
		holder.delete.setTag(item);
		holder.container.setTag(item);
		if(isEditing){
			holder.delete.setVisibility(View.VISIBLE);
			holder.edit.setVisibility(View.VISIBLE);
			holder.ancer.setVisibility(View.GONE);
			// The same flag is passed to the container through setEditable, so its state matches
			// the visible buttons.
			holder.container.setEditable(true);
		}else{
			holder.delete.setVisibility(View.GONE);
			holder.edit.setVisibility(View.GONE);
			holder.ancer.setVisibility(View.VISIBLE);
			holder.container.setEditable(false);
		}
		holder.name.setText(item.getMedialistName());

		// The adapter is the one listener for all three views; onClick tells them apart by view
		// id.
		holder.delete.setOnClickListener(this);
		holder.edit.setOnClickListener(this);
		holder.container.setOnClickListener(this);
		return convertView;
	}


	static class ViewHolder {
		TextView name;
		Button edit;
		Button delete;
		ImageView ancer;
		ReverseEventRelativeLayout container;
	}

	@Override
	public void onClick(View v) {
		// For all three sources the tag is the Medialist set in getView.
		Medialist medialist = (Medialist) v.getTag();
		int buttonId = v.getId();

		switch(buttonId){
		case R.id.media_list_item_btn_edit:
			// Neither callback is null-checked, so the matching setter must be called before a row
			// can be tapped.
			mEditButtonClickListener.OnEditButtonClicked(medialist);
			break;
		case R.id.media_list_item_btn_delete:
			mDeleteButtonClickListener.OnDeleteButtonClicked(medialist);
			break;
		case R.id.media_list_viewgroup_container:
			// Container taps are ignored while editing; otherwise the item listener gets the
			// container view, whose tag holds the Medialist.
			if(!isEditing){
				mOnClickListener.onClick(v);
			}
			break;
		}

	}
}

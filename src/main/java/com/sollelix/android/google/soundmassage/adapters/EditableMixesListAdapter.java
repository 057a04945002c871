/*
 * Reuses EditableMediaListAdapter's rows, but a tap edits the current mix instead of playing a
 * single sound. Checking an unlocked item adds it to the mix through the binder, and unchecking
 * removes it. The item is read from the tag that the parent's getView sets. keepCheckedId records
 * the toggle's final state only after the listener has run.
 */
package com.sollelix.android.google.soundmassage.adapters;

import android.view.View;
import android.widget.ToggleButton;

import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.android.google.soundmassage.model.SoundItem;

import java.util.List;

/**
 * <pre>
 * 믹스 편집용 리스트 어댑터. child view 를 누르면 ToggleButton 의 상태를 바꾸고,
 * Binder 를 통해 믹스에 사운드 샘플을 추가하거나 제거한다.
 * </pre>
 */
public class EditableMixesListAdapter extends EditableMediaListAdapter {

    public EditableMixesListAdapter(List<SoundItem> list) {
        super(list);
    }

    @Override
    public void onClick(View v) {
        ToggleButton btn = (ToggleButton)v.findViewById(R.id.editable_media_list_child_toggle_btn_check);
        boolean checked = !btn.isChecked();
        btn.setChecked(checked);

        SoundItem item = (SoundItem)v.getTag(R.id.tag_sound_item);
        SoundItem i = ResourceManager.getSoundItem(item.getId());
        boolean isLocked = i.isLocked();

        // For a locked item or a missing binder, the toggle and the listener still change but the
        // mix is left untouched.
        if (!isLocked && mBinder != null) {
            if (checked) {
                mBinder.addMixSoundSample(i);
            } else {
                mBinder.removeMixSoundSample(i);
            }
        }

        if (mListener != null) {
            mListener.onSoundItemCheckedChanged(item, checked, btn);
        }
        // Must run after the listener, because the listener may set the toggle back and the stored
        // ids follow the toggle's final state.
        keepCheckedId(item, btn);
    }
}

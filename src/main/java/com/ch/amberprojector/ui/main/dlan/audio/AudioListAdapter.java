/*
 * Binds each AudioItem to one item_audio row, showing its title and absolute path in two text
 * views. The list passed in becomes the adapter's data.
 */
package com.ch.amberprojector.ui.main.dlan.audio;

import com.ch.amberprojector.R;
import com.ch.amberprojector.media.model.AudioItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<AudioItem, BaseViewHolder> {

    public AudioListAdapter(List<AudioItem> data) {
        super(R.layout.item_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioItem item) {
        // BaseQuickAdapter calls this for every row it binds.
        helper.setText(R.id.audio_title, item.getTitle());
        helper.setText(R.id.audio_path, item.getPath());
    }
}

/*
 * Binds each found cast device to a row of the item_device layout. The row shows the device name,
 * and a connected label only for the connected device; BaseQuickAdapter calls convert each time a
 * row is bound.
 */
package com.ch.amberprojector.ui.main.dlan.device;

import com.ch.amberprojector.R;
import com.ch.amberprojector.cast.model.DlanDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DlanDevice, BaseViewHolder> {

    public DeviceListAdapter(List<DlanDevice> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DlanDevice item) {
        helper.setText(R.id.device_name, item.getName());
        // The empty string matters because rows are recycled: without it, a reused row would keep
        // the connected label of an earlier device.
        helper.setText(R.id.device_state, item.isConnected() ? helper.itemView.getContext().getString(R.string.device_connected) : "");
    }
}

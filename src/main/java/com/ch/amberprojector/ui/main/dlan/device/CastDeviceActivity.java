/*
 * Lets the user pick the cast target. onCreate starts a search, and each found device replaces the
 * adapter's data with DlanServiceHolder's live list. The end of the search sets the status text,
 * and a tap hands the device to connect before closing the page.
 */
package com.ch.amberprojector.ui.main.dlan.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.cast.model.DlanDevice;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;
import com.ch.amberprojector.event.PlaybackEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The cast page: searches the network for devices and lists them. A tap connects the device,
 * posts a connected PlaybackEvent and closes the page.
 */
public class CastDeviceActivity extends AbsActivity implements BaseQuickAdapter.OnItemClickListener,
        DlanServiceHolder.SearchListener {

    private DeviceListAdapter adapter;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_device);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateView = findViewById(R.id.search_state);
        RecyclerView recyclerView = findViewById(R.id.device_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with its own empty list, so onSearchFinished reports no devices when nothing was
        // found.
        adapter = new DeviceListAdapter(new ArrayList<DlanDevice>());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        DlanServiceHolder.getInstance().search(this);
    }

    @Override
    public void onDeviceFound(DlanDevice device) {
        // Hands over the holder's own list, not a copy, so from now on the adapter's data and that
        // list are the same object.
        adapter.setNewData(DlanServiceHolder.getInstance().getDevices());
    }

    @Override
    public void onSearchFinished() {
        stateView.setText(adapter.getData().isEmpty() ? R.string.no_device_found : R.string.tap_device);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes that shared list, in the order add appended the devices.
        DlanServiceHolder.getInstance().connect(this.adapter.getData().get(position));
        // Posted after connect, so receivers find the device through getSelectedDevice.
        EventBus.getDefault().post(new PlaybackEvent(true));
        finish();
    }
}

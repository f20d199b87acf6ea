/*
 * Lists the device's audio files and sends a tapped one to the connected cast receiver. The base
 * classes set the layout and call initViews and then loadData during creation, so the adapter
 * exists before the list is filled; the list is loaded again once storage permission is granted. A
 * tap with no connected device stores its position and opens the cast page. The EventBus
 * subscription plays that stored item when a PlaybackEvent reports a connection.
 */
package com.ch.amberprojector.ui.main.dlan.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.cast.control.DlanController;
import com.ch.amberprojector.cast.control.callback.ActionCallback;
import com.ch.amberprojector.cast.model.ActionResult;
import com.ch.amberprojector.cast.model.DlanDevice;
import com.ch.amberprojector.dlan.service.holder.DlanServiceHolder;
import com.ch.amberprojector.event.PlaybackEvent;
import com.ch.amberprojector.media.MediaRepository;
import com.ch.amberprojector.media.model.AudioItem;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.main.dlan.base.AbsLocalFirstActivity;
import com.ch.amberprojector.utils.DlanHelper;
import com.ch.amberprojector.utils.NavUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fourthline.cling.model.action.ActionInvocation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioDetailActivity extends AbsLocalFirstActivity implements BaseQuickAdapter.OnItemClickListener {

    private AudioListAdapter adapter;
    private RecyclerView recyclerView;
    private List<AudioItem> items = new ArrayList<>();

    /**
     * Index of an item tapped while no device was connected, or -1 when nothing is waiting.
     * Example: tapping row 3 while disconnected stores 3, and a later connected PlaybackEvent
     * plays row 3 and resets this to -1.
     */
    private int pendingPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DlanDevice device = DlanServiceHolder.getInstance().getSelectedDevice();
        if (device != null && device.isConnected()) {
            // Clearing a pending tap here keeps a later connection event from also playing an
            // older choice.
            pendingPosition = -1;
            playItem(position);
        } else {
            pendingPosition = position;
            NavUtils.openCastPage(this, "audio_page");
        }

        EventTracker.sendEvent(this, "audios_list_click");
    }

    @Override
    public String getTitleText() {
        return getString(R.string.dlan_audios);
    }

    @Override
    public void loadData() {
        items = MediaRepository.getInstance().getAudios();
        adapter.setNewData(items);
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AudioListAdapter(items);
        adapter.addFooterView(View.inflate(this, R.layout.dlan_bottom_view, null));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate, so the base class's initViews and loadData have
        // already run before any PlaybackEvent reaches this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch the list and the pending state directly; an
     * event with no connection leaves a pending tap waiting for a later one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaybackEvent event) {
        if (event.isConnected() && pendingPosition != -1) {
            playItem(pendingPosition);
            pendingPosition = -1;
        }
    }

    @Override
    public void onStoragePermissionGranted() {
        items = MediaRepository.getInstance().getAudios();
        adapter.setNewData(items);
    }

    @Override
    public void onResume() {
        super.onResume();
        // fromWhere comes from the launching intent and may be null or empty; the page-view event
        // is sent only when it has a value.
        if (!TextUtils.isEmpty(fromWhere)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", fromWhere);
            EventTracker.sendEventWithParams(this, "audios_list_pv", params);
        }
    }

    /**
     * Looks up the item in the list last given to the adapter and asks the controller to play the
     * local server URL with the item's path appended. With no controller the tap does nothing, and
     * both callbacks only log the outcome.
     */
    private void playItem(int position) {
        AudioItem item = items.get(position);
        Log.e("gtf", "onItemChildClick: " + item.getPath());
        DlanController controller = DlanHelper.getInstance().getController();
        if (controller != null) {
            controller.play(DlanHelper.getInstance().getServerUrl() + item.getPath(), 2, new ActionCallback<ActionInvocation>() {
                @Override
                public void onFailure(ActionResult<ActionInvocation> result) {
                    Log.e("gtf", "fail: 播放失敗");
                }

                @Override
                public void onSuccess(ActionResult<ActionInvocation> result) {
                    Log.e("gtf", "success: 播放成功");
                }
            });
        }
    }

}

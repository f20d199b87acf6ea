/*
 * Shows a fixed grid of three local entries (mirror, albums and audios) and opens the matching
 * screen on tap. onViewCreated builds the adapter and grid before loadItems fills the items list,
 * which the adapter holds by reference. Each entry's url field serves as a key, not a web address,
 * and onItemClick switches on it. Mirror opens the Miracast activity straight away, while albums
 * and audios wait until AppInitializer is ready. An event is reported for every in-range tap.
 */
package com.ch.amberprojector.ui.main.local;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.bean.WebBean;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.main.AbsMainFragment;
import com.ch.amberprojector.ui.main.adapter.WebShortcutAdapter;
import com.ch.amberprojector.ui.main.web.decoration.GridSpacingDecoration;
import com.ch.amberprojector.ui.otheractivity.GotoMiracastActivity;
import com.ch.amberprojector.utils.AppInitializer;
import com.ch.amberprojector.utils.AppLauncher;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends AbsMainFragment implements BaseQuickAdapter.OnItemClickListener {
    private WebShortcutAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter and then refilled by loadItems, so the grid
     * positions and onItemClick read the same entries in the same order.
     */
    private List<WebBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.local_recycler_view);
        adapter = new WebShortcutAdapter(items);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(4, 0, 0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills items anew, so a recreated view shows the three entries once.
     */
    private void loadItems() {
        items.clear();
        //Mirror(Miracast)
        WebBean mirrorBean = new WebBean();
        mirrorBean.setName(getString(R.string.name_mirror));
        mirrorBean.setIconRes(R.mipmap.icon_mirror);
        // These url strings are the keys that onItemClick switches on. Renaming one without
        // changing the matching case leaves that tile sending only the analytics event.
        mirrorBean.setUrl("mirror");
        items.add(mirrorBean);

        //Albums(Image)
        WebBean albumsBean = new WebBean();
        albumsBean.setName(getString(R.string.name_albums));
        albumsBean.setIconRes(R.mipmap.icon_albums);
        albumsBean.setUrl("albums");
        items.add(albumsBean);

        //Audios(Music)
        WebBean audiosBean = new WebBean();
        audiosBean.setName(getString(R.string.name_audios));
        audiosBean.setIconRes(R.mipmap.icon_audios);
        audiosBean.setUrl("audios");
        items.add(audiosBean);

        // Passing the list the adapter already holds makes it redraw the grid from the refilled
        // contents.
        adapter.setNewData(items);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadItems();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (items != null && items.size() > position) {
            WebBean bean = items.get(position);
            switch (bean.getUrl()) {
                case "mirror":
                    Intent intent = new Intent(activity, GotoMiracastActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case "albums":
                case "audios":
                    // Only albums or audios reach this check, so exactly one of the inner branches
                    // runs. If AppInitializer is not ready, the key string itself is saved as
                    // pending action code 2 before permission is requested.
                    if (AppInitializer.getInstance().isReady()) {//准备好了
                        if (TextUtils.equals(bean.getUrl(), "albums")) {//打开相册
                            AppLauncher.openAlbums(activity);
                        } else if (TextUtils.equals(bean.getUrl(), "audios")) {//打开音频
                            AppLauncher.openAudios(activity);
                        }
                    } else {//没有准备好
                        //把要加载的东西暂存起来
                        AppInitializer.getInstance().savePendingAction(2, bean.getUrl());
                        //请求权限
                        AppLauncher.requestPermission(activity);
                    }
                    break;

            }
            // Sent for every in-range tap, including mirror and any key that no case matches.
            EventTracker.sendEvent(activity,"category_local_click");
        }
    }
}

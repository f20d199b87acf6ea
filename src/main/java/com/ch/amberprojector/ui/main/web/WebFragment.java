/*
 * Shows web shortcuts read from the bundled default_web_data.json asset in a four-column grid and
 * opens the tapped entry's url with an ACTION_VIEW intent. onViewCreated must run initView before
 * loadData, because loadData hands the parsed list to the adapter that initView created. If
 * AppInitializer is not ready, the url is stored as pending action code 1 and permission is
 * requested instead of opening the page.
 */
package com.ch.amberprojector.ui.main.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.bean.WebBean;
import com.ch.amberprojector.bean.WebBeanList;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.main.AbsMainFragment;
import com.ch.amberprojector.ui.main.adapter.WebShortcutAdapter;
import com.ch.amberprojector.ui.main.web.decoration.GridSpacingDecoration;
import com.ch.amberprojector.utils.AppInitializer;
import com.ch.amberprojector.utils.AppLauncher;
import com.ch.amberprojector.utils.AssetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

public class WebFragment extends AbsMainFragment implements BaseQuickAdapter.OnItemClickListener {
    private WebShortcutAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty holder so the adapter can be built before the asset is parsed. loadData
     * then replaces the whole object, and onItemClick reads the replacement.
     */
    private WebBeanList webBeans = new WebBeanList();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.web_recycler_view);
        adapter = new WebShortcutAdapter(webBeans.getList());
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(4, 0, 0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(){
        String json = AssetUtils.readAsset(getActivity(), "default_web_data.json");
        Gson gson = new Gson();
        // Gson maps the JSON onto WebBeanList, so the asset's field names must match that class's
        // fields. Any field missing from the JSON stays at its default value.
        webBeans = gson.fromJson(json,WebBeanList.class);
        adapter.setNewData(webBeans.getList());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (webBeans != null && webBeans.getList().size() > position) {
            WebBean webBean = webBeans.getList().get(position);
            if (AppInitializer.getInstance().isReady()) {//准备好了
                Uri uri = Uri.parse(webBean.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {//没有准备好
                //把要加载的东西暂存起来
                AppInitializer.getInstance().savePendingAction(1, webBean.getUrl());
                //请求权限
                AppLauncher.requestPermission(activity);
            }
            // Reported for each in-range tap, whether the page was opened or deferred.
            EventTracker.sendEvent(activity,"category_web_click");
        }
    }
}

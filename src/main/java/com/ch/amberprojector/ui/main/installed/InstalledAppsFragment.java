/*
 * Shows the device's installed apps in a four-column grid and launches the one that is tapped.
 * When the view is created, initView first wires up the adapter, layout manager and spacing, and
 * then loadApps fetches the list. That order matters because loadApps pushes its data into the
 * adapter that initView made. A tap launches the app at once if AppInitializer reports ready;
 * otherwise it stores the package name as pending action code 3 and requests permission.
 */
package com.ch.amberprojector.ui.main.installed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.bean.InstallBean;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.main.AbsMainFragment;
import com.ch.amberprojector.ui.main.web.decoration.GridSpacingDecoration;
import com.ch.amberprojector.utils.AppInitializer;
import com.ch.amberprojector.utils.AppLauncher;
import com.ch.amberprojector.utils.InstalledAppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsFragment extends AbsMainFragment implements BaseQuickAdapter.OnItemClickListener {
    private InstalledAppAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Starts empty so the adapter has a list before loading. loadApps later swaps in the fetched
     * list, and onItemClick reads whichever list is current.
     */
    private List<InstallBean> apps = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_installed;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.installed_recycler_view);
        adapter = new InstalledAppAdapter(apps);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // The span count passed here has to match the layout manager's 4, because the decoration
        // decides which column a cell is in from the position modulo that count.
        GridSpacingDecoration decoration = new GridSpacingDecoration(4, 0, 0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    private void loadApps() {
        apps = InstalledAppUtils.getInstalledApps(activity);
        adapter.setNewData(apps);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadApps();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (apps != null && apps.size() > position) {
            if (AppInitializer.getInstance().isReady()) {//准备好了
                AppLauncher.launchApp(activity, apps.get(position).getPackageName());
            } else {//没有准备好
                //把要加载的东西暂存起来
                AppInitializer.getInstance().savePendingAction(3, apps.get(position).getPackageName());
                //请求权限
                AppLauncher.requestPermission(activity);
            }
            EventTracker.sendEvent(activity,"category_videoapp_click");
        }
    }
}

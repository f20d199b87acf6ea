/*
 * Base for the cast screens. onCreate sets the subclass layout, colours the status bar, wires the
 * toolbar, then calls initViews and loadData in that order, so subclasses can rely on their views
 * existing when data loads. The back icon and the system back press both go through exitActivity,
 * and the cast icon opens the cast page.
 */
package com.ch.amberprojector.ui.main.dlan.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorroto.sdk.amberadsdk.ad.listener.core.extra.IWindow;
import com.ch.amberprojector.R;
import com.ch.amberprojector.ads.AdManager;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.billing.BillingManager;
import com.ch.amberprojector.utils.DlanHelper;
import com.ch.amberprojector.utils.NavUtils;
import com.ch.amberprojector.utils.NetworkUtils;
import com.ch.amberprojector.utils.StatusBarUtils;

public abstract class AbsDlanBaseActivity extends AbsActivity {

    private TextView titleView;

    public abstract int getLayoutId();

    public abstract String getTitleText();

    public abstract void loadData();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtils.setColor(this, Color.GRAY);
        initToolbar();
        initViews();
        loadData();
    }

    /**
     * getTitleText is called here, before initViews and loadData, so a subclass's title must not
     * depend on data it loads later.
     */
    private void initToolbar() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(getTitleText());
        findViewById(R.id.toolbar_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCast();
            }
        });
    }

    /**
     * Ignores null or empty titles, and also calls made before the toolbar is set up.
     */
    public void updateTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the exit ad only when a window is loaded, the flag allows it, a network is available
     * and nothing was purchased. In that case finish is posted 400 ms later on this thread's
     * looper instead of being called at once; otherwise the activity closes immediately.
     */
    public void exitActivity() {
        IWindow window = AdManager.getInstance().getExitWindow();
        if (window != null && DlanHelper.getInstance().isExitAdEnabled() && NetworkUtils.isNetworkAvailable(this)
                && !BillingManager.getInstance().isPurchased()) {
            window.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 400);
        } else {
            finish();
        }
    }

    public void startCast() {
        NavUtils.openCastPage(this, "btn_cast");
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }
}

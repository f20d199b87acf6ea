/*
 * Shows a screen after casting ends, with a close icon and a button that goes to the home screen.
 * The close icon and the back key both just finish the activity. The button starts MainActivity
 * with an intent_from extra and then finishes this activity. Each resume reports a
 * cast_finish_show event.
 */
package com.ch.amberprojector.ui.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.amberprojector.R;
import com.ch.amberprojector.base.AbsActivity;
import com.ch.amberprojector.statistics.EventTracker;
import com.ch.amberprojector.ui.main.MainActivity;
import com.ch.amberprojector.utils.StatusBarUtils;

public class CastFinishActivity extends AbsActivity implements View.OnClickListener {
    private ImageView closeButton;
    private TextView todoButton;

    private void initViews() {
        closeButton = findViewById(R.id.icon_close);
        todoButton = findViewById(R.id.todo);

        closeButton.setOnClickListener(this);
        todoButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_close:
                finish();
                break;
            case R.id.todo:
                //进入首页
                Intent intent = new Intent(CastFinishActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_from", "intent_from_finish");
                startActivity(intent);
                // Finishing after the start keeps this screen off the back stack, so pressing back
                // from the home screen does not return here.
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_cast_finish);
        // Touches outside the window do not close it, so leaving takes the close icon, the back
        // key or the button.
        setFinishOnTouchOutside(false);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.sendEvent(this,"cast_finish_show");
    }
}

/*
 * Subclasses that override onResume or onPause must call super, or that screen skips its
 * MobclickAgent session call.
 */
package com.ch.amberprojector.base;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens. Pairs the Umeng session calls on every resume and pause.
 */
public class AbsActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

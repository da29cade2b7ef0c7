/*
 * Base for the app's activities. Each one is registered with UserAccountManager from onCreate
 * until onDestroy, and initImmersionBar runs right after super.onCreate. Page start and end are
 * reported under getPageId() on every resume and pause.
 */
package com.dalnora.pack.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.account.UserAccountManager;
import stats.EventTracker;

public abstract class AppBaseActivity extends AppCompatActivity {

    public abstract String getPageId();

    /**
     * Empty by default. It runs inside this class's onCreate, before the rest of a subclass's
     * onCreate body.
     */
    public void initImmersionBar() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAccountManager.getInstance().addActivity(this);
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserAccountManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPageStart(getPageId(), null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.trackPageEnd(getPageId(), null);
    }
}

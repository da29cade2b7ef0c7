/*
 * Launcher screen. While the stored "is_first_enter" flag is still true it shows the privacy
 * dialog, whose callback finishes the activity. A dismissal while the activity is not finishing
 * counts as agreement: it clears the flag, runs the BaseApplication start-up calls and continues.
 * startApp then waits for a network connection, requests remote config, logs in and loads the
 * splash ad. Every splash outcome except onAdShow leads to HomeActivity, and only once.
 */
package com.dalnora.pack;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.dialog.BaseDialog;
import com.dt.djmfxs.R;

import app.account.UserAccountManager;
import app.ad.AdManager;
import app.config.RemoteConfig;
import app.dialog.DialogHelper;
import common.SpHelper;
import network.NetworkUtils;

/**
 * The launcher. On the first launch the privacy terms are agreed first, which runs the start-up
 * that BaseApplication defers to later launches; then the splash ad, then HomeActivity.
 */
public class WelcomeActivity extends AppBaseActivity {
    /**
     * Guards goHome, so several splash callbacks start HomeActivity just once.
     */
    private boolean homeStarted;
    /**
     * Passed to HomeActivity as "new_user", which makes it show the new-user guide dialog.
     */
    private boolean firstLaunch;

    @Override
    public String getPageId() {
        return "p_welcome";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (SpHelper.getBoolean("is_first_enter", true)) {
            BaseDialog dialog = DialogHelper.showPrivacyDialog(this, this::finish);
            dialog.setOnDismissListener(d -> {
                // The dismiss listener fires for every dismissal. Only one that happens while the
                // activity is not finishing runs the agreement path.
                if (!isFinishing()) {
                    onPrivacyAgreed();
                }
            });
            dialog.show();
        } else {
            startApp();
        }
    }

    private void onPrivacyAgreed() {
        firstLaunch = true;
        // Saved before the start-up calls, so the dialog is not shown again on the next launch.
        SpHelper.put("is_first_enter", false);
        BaseApplication app = (BaseApplication) getApplication();
        app.initStatistics();
        app.initUsageStats();
        app.initBugly(true);
        BaseApplication.triggerTalkingData(app);
        BaseApplication.initChatSdkStatic(app);
        RemoteConfig.reportAgreementUrls();
        startApp();
    }

    private void startApp() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            // The dialog's callback runs startApp again, which checks the network again.
            DialogHelper.showNoNetDialog(this, d -> startApp());
            return;
        }
        // Not awaited; the splash ad loads at the same time.
        RemoteConfig.requestConfig();
        UserAccountManager.getInstance().loginAsTourist();
        UserAccountManager.getInstance().tryAutoLogin(0);
        ViewGroup container = findViewById(R.id.splash_container);
        AdManager.getInstance().loadSplashAd2(container, new AdManager.SplashCallback() {
            @Override
            public void onError() {
                // onError, onAdSkip, onAdTimeOver and onRenderFailed all go home; goHome ignores
                // repeated calls.
                goHome();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
                goHome();
            }

            @Override
            public void onAdTimeOver() {
                goHome();
            }

            @Override
            public void onRenderFailed() {
                goHome();
            }
        });
    }

    private void goHome() {
        // Also does nothing once the activity is finishing, e.g. after the privacy dialog's finish
        // callback.
        if (homeStarted || isFinishing()) {
            return;
        }
        homeStarted = true;
        startActivity(new Intent(this, HomeActivity.class).putExtra("new_user", firstLaunch));
        finish();
    }
}

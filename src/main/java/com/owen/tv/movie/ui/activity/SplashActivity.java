/*
 * Runs the launch flow: initView reads the saved main-screen choice and requests storage and
 * location permissions, and startCountdown runs once they are granted, or at once below Android M.
 * With no saved choice the user picks one of two main screens within a 20-second countdown that
 * picks the first on expiry; otherwise the saved screen opens after SPLASH_DELAY. In both paths
 * the main screen opens first and the splash ad follows, and this activity finishes when the ad
 * finishes, closes, is skipped or triggered, fails, or a MainExitEvent arrives.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dangbei.euthenia.ui.IAdContainer;
import com.owen.tv.movie.R;
import com.owen.tv.movie.event.MainExitEvent;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.v256cc.MainActivity_V256CC;

import org.greenrobot.eventbus.EventBus;
import unnamed.Permissions;
import unnamed.PermissionRequest;
import unnamed.PreferenceUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.ToastUtils;

/**
 * 启动界面。
 */

public class SplashActivity extends BaseActivity implements OnAdDisplayListener {

    /**
     * Milliseconds before opening the saved main screen; the ad follows 1000 ms later, and a
     * failed ad finishes the splash after this same delay.
     */
    public static final int SPLASH_DELAY = 500;

    @BindView(R.id.activity_splash_logo_layout)
    public ViewGroup mLogoLayout;
    @BindView(R.id.activity_splash_main_option_layout)
    public ViewGroup mMainOptionLayout;
    @BindView(R.id.activity_splash_main_option_countdown_tv)
    public TextView mOptionCountdownTv;

    // -1: not chosen yet, 0: MainActivity, 1: MainActivity_V256CC
    public int mainTemplate;
    /**
     * Seconds left in the choice countdown, lowered by one on each 1000 ms tick.
     */
    public int countdown = 20;
    /**
     * Kept in a field so a click or onDestroy can cancel the pending tick.
     */
    public Runnable countdownRunnable;


    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        applyNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so onMainExitEvent can close the splash.
        EventBus.getDefault().register(this);
        // The stored choice, -1 when never saved, decides between the countdown and direct
        // navigation.
        mainTemplate = PreferenceUtils.getInt("sp_key_switch_main_template", -1);
        checkPermissions();
    }

    private void checkPermissions() {
        try {
            // An exception while requesting is handled like a denial: a toast, then finish.
            requestStoragePermissions(Permissions.Group.STORAGE,
                    Permissions.Group.LOCATION);
        } catch (Exception e) {
            ToastUtils.show("存储和定位权限申请失败");
            finish();
        }
    }

    /**
     * 启动渠道入口选择界面的倒计时
     */
    private void startCountdown() {
        // Example: the label shows 20, then 19 after one second, and reaches 0 after 20 ticks,
        // where it clicks the first option, so the default choice is template 0.
        if (mainTemplate == -1) {
            mLogoLayout.setVisibility(View.GONE);
            mMainOptionLayout.setVisibility(View.VISIBLE);
            mOptionCountdownTv.setVisibility(View.VISIBLE);
            mOptionCountdownTv.setText(getString(
                    R.string.splash_select_option_countdown, countdown));
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    --countdown;
                    mOptionCountdownTv.setText(getString(
                            R.string.splash_select_option_countdown, countdown));
                    if (countdown == 0) {
                        // performClick goes through onMainOptionClick, which stops the countdown,
                        // saves the choice and navigates.
                        findViewById(R.id.activity_splash_main_option_douban_iv).performClick();
                    } else {
                        postDelayed(countdownRunnable, 1000);
                    }
                }
            };
            postDelayed(countdownRunnable, 1000);
        } else {
            scheduleNavigation();
        }
    }

    @OnClick({R.id.activity_splash_main_option_douban_iv, R.id.activity_splash_main_option_v256cc_iv})
    public void onMainOptionClick(View view) {
        switch (view.getId()) {
            case R.id.activity_splash_main_option_douban_iv:
                mainTemplate = 0;
                break;
            case R.id.activity_splash_main_option_v256cc_iv:
                mainTemplate = 1;
                break;
        }
        // Stops the countdown so it cannot fire a second navigation after a manual pick.
        removeCallbacks(countdownRunnable);
        // Persisted so later launches skip the option screen.
        PreferenceUtils.putInt("sp_key_switch_main_template", mainTemplate);
        openMainActivity();
        showSplashAd();
    }

    private void openMainActivity() {
        // Values other than 0 and 1 open nothing.
        switch (mainTemplate) {
            case 0:
                MainActivity.launch(this);
                break;
            case 1:
                MainActivity_V256CC.start(this);
                break;
        }
    }

    private void scheduleNavigation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, SPLASH_DELAY);

        // The ad starts 1000 ms after the main screen is opened.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplashAd();
            }
        }, SPLASH_DELAY + 1000);
    }


    private void finishDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_DELAY);
    }

    private void requestStoragePermissions(@NonNull String[]... permissions) {
        // Below Android M permissions come with the install, so the countdown starts straight
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startCountdown();
        } else {
            PermissionRequest.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(granted -> startCountdown())
                    .onDenied(denied -> {
                        ToastUtils.show("请开启存储和定位权限");
                        finish();
                    })
                    .start();
        }
    }


    public IAdContainer adContainer;

    private void showSplashAd() {
        try {
            // A null container shows no ad and leaves the splash open until another path finishes
            // it; an exception finishes at once.
            adContainer = DangbeiAdManager.getInstance().createSplashAdContainer(this);
            if (adContainer != null) {
                adContainer.setOnAdDisplayListener(this);  // 设置广告播放监听器
                adContainer.open();  // 播放广告
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onFetch() {
        // onFetch, onDisplaying and onTerminated only log; the other ad callbacks finish the
        // splash.
        Log.e("tvmovie-ad", "ad onFetch");
    }

    @Override
    public void onTriggered() {
        Log.e("tvmovie-ad", "ad onTriggered");
        finish();
    }

    @Override
    public void onDisplaying() {
        Log.e("tvmovie-ad", "ad onDisplaying");
    }

    @Override
    public void onSkipped() {
        Log.e("tvmovie-ad", "ad onSkipped");
        finish();
    }

    @Override
    public void onFinished() {
        Log.e("tvmovie-ad", "ad onFinished");
        finish();
    }

    @Override
    public void onFailed(Throwable throwable) {
        Log.e("tvmovie-ad", "ad onFailed", throwable);
        // A failed ad finishes after SPLASH_DELAY rather than at once.
        finishDelayed();
    }

    @Override
    public void onClosed() {
        Log.e("tvmovie-ad", "ad onClosed");
        finish();
    }

    @Override
    public void onTerminated() {
        Log.e("tvmovie-ad", "ad onTerminated");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Drops any pending countdown tick so it cannot click a view after destroy.
        removeCallbacks(countdownRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainExitEvent(MainExitEvent event) {
        finish();
    }
}

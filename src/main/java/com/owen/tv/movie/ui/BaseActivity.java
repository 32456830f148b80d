/*
 * Base for MVP activities that adds LoadSir state screens, a two-press back exit and a helper for
 * starting activities from any context. initLoadSir registers the whole activity with LoadSir, and
 * showLoading, showError, showEmpty and showContent switch between its callback views. Those four
 * methods need initLoadSir to have run first, or loadService is still null. onCreate drops saved
 * fragment state before the framework can restore it.
 */
package com.owen.tv.movie.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.owen.base.frame.MvpBaseActivity;
import com.owen.base.frame.MvpBasePresenter;
import com.owen.tv.movie.R;
import com.owen.tv.movie.event.MainExitEvent;

import unnamed.BaseView;
import unnamed.LoadingCallback;
import unnamed.EmptyCallback;
import unnamed.ErrorCallback;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends MvpBasePresenter<V>, V extends BaseView> extends MvpBaseActivity<P, V> {

    public boolean backPressedOnce;

    public LoadService loadService;

    /**
     * 在 Context 不为 Activity 的情况下，启动页面需添加 FLAG_ACTIVITY_NEW_TASK。
     */
    public static void applyNewTaskFlag(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the intent instead of
        // adding to them.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void initLoadSir() {
        super.initLoadSir();
        // Retry taps call reload, which does nothing unless a subclass overrides it.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                reload();
            }
        });
    }

    public void reload(){ }

    /**
     * The first press shows a hint and arms the flag, which a delayed task clears after 2000. A
     * second press while the flag is still set posts MainExitEvent on EventBus before the default
     * back handling runs.
     */
    public void handleBackPress() {
        if (backPressedOnce) {
            EventBus.getDefault().post(new MainExitEvent());
            super.onBackPressed();
        } else {
            ToastUtils.showRes(R.string.exit_app_hint);
            backPressedOnce = true;
            postDelayed(() -> backPressedOnce = false, 2000);
        }
    }

    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    public void showContent() {
        loadService.showSuccess();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 不恢复已保存的 Fragment 状态
        if (savedInstanceState != null) {
            // Removing the support-library fragment key has to happen before super.onCreate, so
            // the activity does not re-create fragments from the saved bundle.
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(int type, @Nullable Bundle extras) { }

}

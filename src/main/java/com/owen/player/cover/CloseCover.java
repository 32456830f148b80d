/*
 * Draws a close icon as a high-level cover over the player and turns a click on it into receiver
 * event -101, which PlayerFragment's event handler answers by finishing the activity. View
 * bindings are created when the cover attaches and released when it detaches.
 */
package com.owen.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.owen.player.R;

import unnamed.BaseCover;

/**
 * 关闭页面控制层
 */

public class CloseCover extends BaseCover {

    public Unbinder unbinder;

    @BindView(R.id.iv_close)
    public ImageView mCloseIcon;

    public CloseCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.player_layout_close_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(10);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onCoverDetached() {
        super.onCoverDetached();
        // Relies on onCoverAttached having run first, because unbinder is only assigned there.
        unbinder.unbind();
    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
        // Binds against this cover's view so the icon field and click handler are wired.
        unbinder = ButterKnife.bind(this, getView());
    }

    @OnClick(R.id.iv_close)
    public void onViewClick(View view) {
        notifyReceiverEvent(-101, null);
    }
}

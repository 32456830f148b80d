/*
 * Connects a ControllerCover to its inflated layout through ButterKnife. The constructor finds
 * each required view in source by id, casts it to the field's type and stores it on target. It
 * also gives four image views a debounced click listener that passes every click to
 * target.onViewClick. Those four clickable views are kept in this object's own fields so unbind
 * can detach their listeners later. unbind works once: it clears the target's view fields and the
 * listeners, and a second call throws because target is already null.
 */
package com.owen.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.owen.player.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ControllerCover_ViewBinding implements Unbinder {
    /**
     * Bound cover; unbind sets it to null, and that null is how a repeated unbind is detected.
     */
    public ControllerCover target;

    /**
     * These four references are kept apart from the target's fields because unbind clears the
     * target's fields first and still needs these views afterwards to remove their listeners.
     */
    public View backIconView;
    public View playStateView;
    public View switchScreenView;
    public View playState2View;

    @UiThread
    public ControllerCover_ViewBinding(final ControllerCover target, View source) {
        this.target = target;

        // findRequiredView raises an error that includes the description string when the id is
        // missing from source, so every id bound here must exist in the layout.
        target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
        target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
        View view;
        // The view is looked up once as a plain View so the same object can be cast into the field
        // and also given a click listener.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
        target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
        backIconView = view;
        // DebouncingOnClickListener ignores clicks that come too soon after a previous one before
        // it calls doClick, so a fast double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
        target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
        playStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
        target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);

        switchScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mBottomSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_bottom_seek_bar, "field 'mBottomSeekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state2, "field 'mStateIcon2' and method 'onViewClick'");
        target.mStateIcon2 = Utils.castView(view, R.id.cover_player_controller_image_view_play_state2, "field 'mStateIcon2'", ImageView.class);
        playState2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // Both ad areas are cast only to ViewGroup, so the layout may use any container type for
        // them.
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_ad_layout, "field 'mAdLayout'", ViewGroup.class);
        target.mAd2Layout = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_ad2_layout, "field 'mAd2Layout'", ViewGroup.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be nulled right away, so any later call stops at the
        // check above it.
        ControllerCover target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Every bound view field on the cover is nulled, so after unbind the cover holds no
        // references into the view tree, and any use of these fields sees null.
        target.mTopContainer = null;
        target.mBottomContainer = null;
        target.mBackIcon = null;
        target.mTopTitle = null;
        target.mStateIcon = null;
        target.mCurrTime = null;
        target.mTotalTime = null;
        target.mSwitchScreen = null;
        target.mSeekBar = null;
        target.mBottomSeekBar = null;
        target.mStateIcon2 = null;
        target.mAdLayout = null;
        target.mAd2Layout = null;


        // Listeners are removed through the views stored in this object, because the cover's own
        // fields were already cleared above, and each stored view is dropped after its listener.
        backIconView.setOnClickListener(null);
        backIconView = null;

        playStateView.setOnClickListener(null);
        playStateView = null;

        switchScreenView.setOnClickListener(null);
        switchScreenView = null;

        playState2View.setOnClickListener(null);
        playState2View = null;

    }
}

/*
 * Shows or hides a loading overlay in response to player and error events, and shows a title line
 * only for event -99001 when a data source is stored in the group value. Views are bound onto the
 * inflated cover view in onReceiverBind and released in onReceiverUnBind. Each visibility change
 * is also written to the group value under "loading_show".
 */
package com.owen.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.owen.player.R;

import unnamed.BaseCover;
import unnamed.PlayerStateSource;
import unnamed.DataSource;

public class LoadingCover extends BaseCover {
    /**
     * Holds the binding made in onReceiverBind, which onReceiverUnBind later releases.
     */
    public Unbinder unbinder;

    @BindView(R.id.cover_player_loading_title_tv) public TextView mTitleTv;

    public LoadingCover(Context context) {
        super(context);
    }

    // States in which the buffering state is shown on attach
    private boolean isValidState(PlayerStateSource player) {
        // For the listed states, attaching leaves the cover's visibility as it was. Any other
        // state makes the cover mirror isBuffering.
        switch (player.getState()) {
            case -2:
            case -1:
            case 0:
            case 1:
            case 5:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides the overlay. Since the code passed is never -99001 here in practice, the
        // title is hidden too.
        setLoadingVisible(false, eventCode);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(1);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateSource player = getPlayerStateSource();
        if (player != null) {
            if (isValidState(player)) {
                // Passing -1 means the title line is always hidden when visibility is set on
                // attach.
                setLoadingVisible(player.isBuffering(), -1);
            }
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Codes not listed fall through untouched, so the overlay keeps its current visibility.
        switch (eventCode) {
            // Events that hide the loading view
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                setLoadingVisible(false, eventCode);
                break;
            // Events that show the loading view
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                setLoadingVisible(true, eventCode);
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.player_layout_loading_cover, null);
    }

    private void setLoadingVisible(boolean start, int eventCode) {
        // Only this code can show the title. For example, -99050 shows the overlay but hides the
        // title.
        if (eventCode == -99001) {
            // The group value must hold a DataSource under "data_source" for the title to appear.
            DataSource dataSource = (DataSource) getGroupValue().get("data_source");
            if (dataSource != null) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText("\u5373\u5c06\u4e3a\u60a8\u64ad\u653e " + dataSource.getTitle());
            } else {
                mTitleTv.setVisibility(View.GONE);
            }
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        setCoverVisibility(start ? View.VISIBLE : View.GONE);
        // The flag is written on every show and hide, keeping the group value in step with the
        // overlay.
        getGroupValue().putBoolean("loading_show", start);
    }
}

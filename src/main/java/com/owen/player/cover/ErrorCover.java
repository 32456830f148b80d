/*
 * A player cover that shows an error or notice panel with a retry button. It reacts to player
 * events, error events and "network_state" value updates. handleNetworkState and onErrorEvent
 * choose errorType and the texts, then showError toggles the panel, writes "error_show" to the
 * group values and, when showing, stops playback. retry and onViewClick later read errorType,
 * position and decoderIndex to request resume, retry or a decoder switch. The view fields are
 * usable only between onReceiverBind and onReceiverUnBind.
 */
package com.owen.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.owen.player.R;

import java.util.List;

import unnamed.BaseCover;
import unnamed.BundlePool;
import unnamed.DecoderConfig;
import unnamed.NetworkUtils;

public class ErrorCover extends BaseCover {

    @BindView(R.id.tv_error_info)
    public TextView mInfo;
    @BindView(R.id.tv_retry)
    public TextView mRetry;
    @BindView(R.id.layout_retry_other)
    public ViewGroup mRetryOtherLayout;
    @BindViews({R.id.tv_retry_other1, R.id.tv_retry_other2, R.id.tv_retry_other3})
    public List<TextView> mRetryOthers;

    //未设置
    public final int stateUnset = -1;
    //正常
    public final int stateNormal = 0;
    //移动流量
    public final int stateMobile = 1;
    //无网络错误
    public final int stateNoNetwork = 2;
    /**
     * retry uses errorType to choose which request to send, and showError resets it to stateNormal
     * whenever the panel hides.
     */
    public int errorType = stateNormal;
    /**
     * The last playback position this cover received, sent as "int_data" with every retry, resume
     * or decoder-switch request.
     */
    public int position;

    public Unbinder unbinder;
    public boolean errorShowing;
    /**
     * -1 means no decoder has been chosen yet, and showOtherDecoders then takes the default from
     * DecoderConfig.
     */
    public int decoderIndex = -1;
    /**
     * Static, so accepting mobile data once applies to every ErrorCover instance for the life of
     * the process.
     */
    public static boolean mobileAllowed;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        return calculateLevel(0);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // For -99001 the position restarts at 0 and the current network state is checked,
            // which may show a notice and stop playback.
            case -99001:
                position = 0;
                handleNetworkState(NetworkUtils.getNetworkState(getContext()));
                break;
            case -99015:
                // While the mobile-data notice shows, -99015 is answered with a pause request.
                if (errorType == stateMobile) {
                    requestPause(null);
                }
                break;
            case -99019:
                // The position arrives in "int_arg1" and is kept for later retry or decoder-switch
                // requests.
                position = bundle.getInt("int_arg1");
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle data) {
        // Only the first error while nothing else shows fills the panel; stateUnset marks a
        // playback error, so showError also lists the other decoders.
        if (!errorShowing) {
            errorType = stateUnset;
            showInfo("视频加载失败！");
            setRetryText("点击重试");
            showError(true);
        }
    }

    @OnClick({R.id.tv_retry, R.id.tv_retry_other1, R.id.tv_retry_other2, R.id.tv_retry_other3})
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_retry) {
            retry();
        } else if (v.getId() == R.id.tv_retry_other1 || v.getId() == R.id.tv_retry_other2 || v.getId() == R.id.tv_retry_other3) {
            showError(false);
            // The tag was set by showOtherDecoders to a decoder number and is unboxed here.
            decoderIndex = (int) v.getTag();
            Bundle args = BundlePool.obtain();
            args.putInt("int_data", position);
            args.putInt("switch_decoder", decoderIndex);
            // Other receivers get event -112 carrying the position and the chosen decoder.
            notifyReceiverEvent(-112, args);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        super.onValueUpdate(key, value);
        if ("network_state".equals(key)) {
            // Example: an error shows and value 1 arrives, so a retry at position is requested,
            // then handleNetworkState(1) hides the panel unless "network_resource" is false.
            int type = (int) value;
            if (type == 1 && errorShowing) {
                Bundle args = BundlePool.obtain();
                args.putInt("int_data", position);
                requestRetry(args);
            }
            handleNetworkState(type);
        }
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Relies on unbinder having been set in onReceiverBind.
        unbinder.unbind();
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // A notice or error that shows already stays as it is, with no second check or stop.
        // Otherwise the cover starts hidden, then the network check shows it where it applies.
        if (errorShowing)
            return;
        showError(false);
        handleNetworkState(NetworkUtils.getNetworkState(getContext()));
    }

    private void handleNetworkState(int networkState) {
        // A false "network_resource" group value turns off every network check; a missing key
        // counts as true.
        if (!getGroupValue().getBoolean("network_resource", true))
            return;
        // Negative means no network, 1 or an earlier mobile approval hides any panel, and any
        // other value shows the mobile notice; for example, 0 with mobileAllowed false shows the
        // notice with "continue" text.
        if (networkState < 0) {
            errorType = stateNoNetwork;
            showInfo("当前设备可能无网络！");
            setRetryText("点击重试");
            showError(true);
        } else if ((networkState == 1) || mobileAllowed) {
            if (errorShowing)
                showError(false);
        } else {
            errorType = stateMobile;
            showInfo("您正在使用移动网络！");
            setRetryText("点击继续");
            showError(true);
        }
    }

    private void showInfo(String info) {
        mInfo.setText(info);
    }

    private void setRetryText(String retry) {
        mRetry.setText(retry);
    }

    private void showError(boolean show) {
        errorShowing = show;
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding also collapses the decoder list and resets errorType, so a stale type never
        // carries into the next notice.
        if (!show) {
            mRetryOtherLayout.setVisibility(View.GONE);
            errorType = stateNormal;
        } else {
            // Showing focuses the retry button, lists other decoders only for playback errors,
            // sends event -111 and then requests a stop.
            mRetry.requestFocus();
            if (errorType == stateUnset) {
                mRetryOtherLayout.setVisibility(View.VISIBLE);
                showOtherDecoders();
            }
            notifyReceiverEvent(-111, null);
            requestStop(null);
        }
        // Other receivers can read "error_show" to learn whether the panel is up.
        getGroupValue().putBoolean("error_show", show);
    }


    private void retry() {
        Bundle args = BundlePool.obtain();
        args.putInt("int_data", position);
        // The mobile case records approval for all instances and resumes; the no-network and
        // playback-error cases hide the panel and retry; stateNormal matches no case, so nothing
        // is requested.
        switch (errorType) {
            case stateMobile:
                mobileAllowed = true;
                showError(false);
                requestResume(args);
                break;
            case stateNoNetwork:
                showError(false);
                requestRetry(args);
                break;
            case stateUnset:
                showError(false);
                requestRetry(args);
                break;
        }
    }

    private void showOtherDecoders() {
        // The three buttons get every decoder number from 0 to 3 except the current one, in order;
        // for example, with current 1 the tags become 0, 2 and 3.
        if (decoderIndex == -1)
            decoderIndex = DecoderConfig.getDefaultDecoder();
        int index = 0;
        for (int i = 0; i < 4; i++) {
            if (i != decoderIndex) {
                TextView item = mRetryOthers.get(index);
                item.setTag(i);
                item.setText(getDecoderName(i));
                index++;
            }
        }
    }

    /**
     * Any number other than 0, 1 or 2 gets the last label.
     */
    private String getDecoderName(int decoder) {
        switch (decoder) {
            case 0:
                return "系统硬解";
            case 1:
                return "IJK解码";
            case 2:
                return "KSY解码";
        }
        return "EXO解码";
    }

    @Override
    public View onCreateCoverView(Context context) {
        // The layout is inflated without a parent and is returned for the cover to display.
        return View.inflate(context, R.layout.player_layout_error_cover, null);
    }
}

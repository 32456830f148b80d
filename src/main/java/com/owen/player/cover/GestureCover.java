/*
 * Turns drags on the cover's own view into a seek, a brightness change or a volume change. A
 * GestureDetector fed by the view's touch listener resets the mode in onDown and passes each
 * scroll to onDrag with the drag's first event. Every move is measured from that first event, not
 * from the previous move. UP or CANCEL ends the drag in onDragEnd, which sends the only seek
 * request and hides the boxes. Position and duration come only from progress events, so sideways
 * drags do nothing until a duration is known.
 */
package com.owen.player.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.owen.player.R;

import unnamed.BaseCover;
import unnamed.BundlePool;

/**
 * Touch gestures over the video: a horizontal drag seeks, showing the step and the target time;
 * a vertical drag sets the brightness on the left half and the volume on the right half.
 */
public class GestureCover extends BaseCover {

    public View mVolumeBox;
    public View mBrightnessBox;
    public ImageView mVolumeIcon;
    public TextView mVolumeText;
    public TextView mBrightnessText;
    public View mFastForwardBox;
    public TextView mFastForwardStepTime;
    public TextView mFastForwardProgressTime;

    public Unbinder unbinder;
    /**
     * These are the last progress values from event -99019, used to clamp and label the seek
     * target.
     */
    public int position;
    public int duration;

    /**
     * -1 undecided, 0 seek, 1 brightness, 2 volume, 3 none (a sideways drag with no duration
     * known): fixed by the first move of a drag.
     */
    private int mode = -1;
    /**
     * Each seek move overwrites this target, and onDragEnd sends it.
     */
    private int seekTarget;
    /**
     * This holds the brightness or the volume fraction read when the drag's mode was decided.
     * Vertical moves add their fraction to it.
     */
    private float startValue;
    private GestureDetector detector;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.player_layout_gesture_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return calculateLevel(0);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mode = -1;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                onDrag(e1, e2);
                return true;
            }
        });
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector has no callback for the end of a drag, so UP and CANCEL are checked
                // here after it has seen the event.
                boolean used = detector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onDragEnd();
                }
                return used;
            }
        });
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Dropping the touch listener keeps touches from reaching onDrag after the views are
        // unbound.
        getView().setOnTouchListener(null);
        unbinder.unbind();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99019) {
            position = bundle.getInt("int_arg1");
            duration = bundle.getInt("int_arg2");
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    private void onDrag(MotionEvent down, MotionEvent now) {
        View view = getView();
        float dx = now.getX() - down.getX();
        // The y difference is reversed, so dragging up gives a positive dy and raises the value.
        float dy = down.getY() - now.getY();
        if (mode == -1) {
            // A drag whose x and y distances are equal counts as vertical.
            if (Math.abs(dx) > Math.abs(dy)) {
                mode = duration > 0 ? 0 : 3;
            } else {
                mode = down.getX() < view.getWidth() / 2f ? 1 : 2;
                startValue = mode == 1 ? getBrightness() : getVolumeFraction();
            }
        }
        // The drag's share of the view height. The max(1, ...) avoids dividing by zero before
        // layout.
        float fraction = dy / Math.max(1, view.getHeight());
        if (mode == 0) {
            // a drag across the whole view moves two minutes
            int step = (int) (dx / Math.max(1, view.getWidth()) * 120000);
            seekTarget = Math.max(0, Math.min(duration, position + step));
            mFastForwardBox.setVisibility(View.VISIBLE);
            mFastForwardStepTime.setText((step < 0 ? "-" : "+") + step / 1000 + "s");
            mFastForwardProgressTime.setText(ControllerCover.formatTime(seekTarget) + "/" + ControllerCover.formatTime(duration));
        } else if (mode == 1 && getContext() instanceof Activity) {
            // The floor of 0.01 keeps the window from going fully dark. Example: starting at 0.5
            // and dragging up half the height reaches 1.0.
            float value = Math.max(0.01f, Math.min(1f, startValue + fraction));
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.screenBrightness = value;
            ((Activity) getContext()).getWindow().setAttributes(params);
            mBrightnessBox.setVisibility(View.VISIBLE);
            mBrightnessText.setText((int) (value * 100) + "%");
        } else if (mode == 2) {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: with max 15, startValue 0.4 and a fraction of 0.2, the volume is round(0.6
            // × 15) = 9, shown as 9 × 100 / 15 = 60%.
            int volume = Math.round(Math.max(0f, Math.min(1f, startValue + fraction)) * max);
            // Flags 0 changes the volume without the system volume UI.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            mVolumeBox.setVisibility(View.VISIBLE);
            mVolumeIcon.setSelected(volume == 0);
            mVolumeText.setText(volume * 100 / Math.max(1, max) + "%");
        }
    }

    /**
     * Brightness and volume were already applied while moving, and mode 3 does nothing, so only a
     * seek drag sends a request here.
     */
    private void onDragEnd() {
        if (mode == 0) {
            Bundle args = BundlePool.obtain();
            args.putInt("int_data", seekTarget);
            requestSeek(args);
        }
        mode = -1;
        mFastForwardBox.setVisibility(View.GONE);
        mBrightnessBox.setVisibility(View.GONE);
        mVolumeBox.setVisibility(View.GONE);
    }

    private float getBrightness() {
        if (getContext() instanceof Activity) {
            float value = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so the drag
            // starts from the middle, 0.5.
            return value < 0 ? 0.5f : value;
        }
        return 0.5f;
    }

    private float getVolumeFraction() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The max(1, ...) guards against a zero maximum.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }
}

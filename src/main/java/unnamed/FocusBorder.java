/*
 * Draws focus decoration on a transparent overlay added over a layout. onFocus, called directly or
 * from the global focus listener, animates the previous view back to normal size, scales the new
 * one and records it with its options. measureFrame turns that view's position into a frame in
 * overlay coordinates, and onDraw strokes it with the optional title. While attached, a pre-draw
 * listener re-measures before every draw so the border tracks scrolling and layout moves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * The one focus border: a view laid over a screen or a layout that scales the focused item and
 * draws a rounded frame around it, with the item's title under the frame when one is given.
 */
public class FocusBorder extends View {

    /**
     * How an item shows focus: its scale, the frame's corner radius and an optional title.
     */
    public static class Options {
        public final float scaleX;
        public final float scaleY;
        public final float roundRadius;
        public final String title;

        private Options(float scaleX, float scaleY, float roundRadius, String title) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
            this.title = title;
        }

        public static Options create(float scaleX, float scaleY, float roundRadius) {
            return new Options(scaleX, scaleY, roundRadius, null);
        }

        public static Options create(float scaleX, float scaleY, float roundRadius, String title) {
            return new Options(scaleX, scaleY, roundRadius, title);
        }
    }

    /**
     * Gives the options for a newly focused view, or null for no border move.
     */
    public interface FocusCallback {
        Options onFocus(View oldFocus, View newFocus);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    /**
     * Scratch buffer for getLocationInWindow, reused for both the focused view and the overlay so
     * nothing is allocated per frame.
     */
    private final int[] location = new int[2];
    private View focused;
    private Options options;
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener;

    private final ViewTreeObserver.OnPreDrawListener follower = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            float left = frame.left;
            float top = frame.top;
            float width = frame.width();
            // Redraws only when the frame's position or width changed, e.g. while a list scrolls;
            // returning true lets the draw go ahead.
            if (measureFrame() && (left != frame.left || top != frame.top || width != frame.width())) {
                invalidate();
            }
            return true;
        }
    };

    public FocusBorder(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are given in dp: at density 2 the frame is 4px wide and the
        // title 32px.
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(16 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public static FocusBorder attach(Activity activity) {
        return attach((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Adds a border over root, covering it.
     */
    public static FocusBorder attach(ViewGroup root) {
        FocusBorder border = new FocusBorder(root.getContext());
        // Added as root's last child, so by default it draws above the other children and covers
        // all of root.
        root.addView(border, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return border;
    }

    /**
     * Scales view up (the previous one back down) and moves the frame onto it.
     */
    public void onFocus(View view, Options options) {
        // A view focused again keeps its scale; only a different previous view is shrunk back to
        // 1.
        if (focused != null && focused != view) {
            focused.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
        focused = view;
        this.options = options;
        view.animate().scaleX(options.scaleX).scaleY(options.scaleY).setDuration(300).start();
        // The frame is measured at once instead of waiting for the next pre-draw pass.
        measureFrame();
        invalidate();
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Moves the border to every newly focused view in this window that the callback gives options
     * for.
     */
    public void boundGlobalFocusListener(final FocusCallback callback) {
        // Removing the old listener first keeps at most one registered.
        unBoundGlobalFocusListener();
        globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Focus leaving the window (newFocus null) or a null answer from the callback
                // leaves the border where it was.
                Options newOptions = newFocus == null ? null : callback.onFocus(oldFocus, newFocus);
                if (newOptions != null) {
                    onFocus(newFocus, newOptions);
                }
            }
        };
        getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
    }

    public void unBoundGlobalFocusListener() {
        if (globalFocusListener != null) {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
            globalFocusListener = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(follower);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(follower);
        super.onDetachedFromWindow();
    }

    /**
     * The focused view's bounds at its target scale, in this view's coordinates.
     */
    private boolean measureFrame() {
        // Returns false and keeps the last frame when nothing is focused or the view has left the
        // window.
        if (focused == null || !focused.isAttachedToWindow()) {
            return false;
        }
        focused.getLocationInWindow(location);
        // The location is the scaled view's top-left, so with the default center pivot, adding
        // half the scaled size gives its current visual center, even mid-animation.
        float centerX = location[0] + focused.getWidth() * focused.getScaleX() / 2f;
        float centerY = location[1] + focused.getHeight() * focused.getScaleY() / 2f;
        getLocationInWindow(location);
        centerX -= location[0];
        centerY -= location[1];
        // The size uses the target scale, not the current one, so the frame shows the final size
        // at once: a 200px wide view at 1.1 gives a 220px frame.
        float halfWidth = focused.getWidth() * options.scaleX / 2f;
        float halfHeight = focused.getHeight() * options.scaleY / 2f;
        frame.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focused == null || !focused.isAttachedToWindow()) {
            return;
        }
        canvas.drawRoundRect(frame, options.roundRadius, options.roundRadius, framePaint);
        if (!TextUtils.isEmpty(options.title)) {
            // The baseline sits 1.2 text heights below the frame, e.g. 38.4px below for 32px text.
            canvas.drawText(options.title, frame.centerX(), frame.bottom + titlePaint.getTextSize() * 1.2f, titlePaint);
        }
    }
}

/*
 * The base class of the player covers. A ReceiverGroup attaches each cover through bindGroup.
 * After that, getGroupValue, getPlayerStateSource and the request and notify helpers reach the
 * group; before it, the helpers do nothing and getPlayerStateSource returns null. getView builds
 * the view lazily, once, and hooks onCoverAttachedToWindow to the view's attach. Subclasses supply
 * the view, the level and the event handlers, while the bind, value and key hooks do nothing by
 * default.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * A layer over the video. Its view is made on first use; it hears the player's events, the
 * group's values and the other covers' events, and sends its own requests through its group.
 */
public abstract class BaseCover {

    /** Request codes the video view's event handler turns into calls on the view. */
    public static final int REQUEST_PAUSE = -66001, REQUEST_RESUME = -66003, REQUEST_SEEK = -66005,
            REQUEST_STOP = -66007, REQUEST_RETRY = -66013;

    private final Context context;
    private View view;
    /**
     * Stays null until bindGroup runs.
     */
    private ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
    }

    public abstract View onCreateCoverView(Context context);

    public abstract int getCoverLevel();

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public void onValueUpdate(String key, Object value) {
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    /** The cover's view was added over the video. */
    public void onCoverAttached() {
    }

    /** The cover's view was taken off the video. */
    public void onCoverDetached() {
    }

    public void onCoverAttachedToWindow() {
    }

    /** A key the video view received; true when the cover used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The view is built on the first call, and every later call returns that same view.
     */
    public View getView() {
        if (view == null) {
            view = onCreateCoverView(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onCoverAttachedToWindow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    void bindGroup(ReceiverGroup group) {
        this.group = group;
    }

    public ReceiverGroup.GroupValue getGroupValue() {
        // group is used without a null check, so this may only be called after bindGroup.
        return group.getGroupValue();
    }

    public PlayerStateSource getPlayerStateSource() {
        return group == null ? null : group.getHost();
    }

    /** A cover that hides while it holds focus hands focus back to the video view under it. */
    public void setCoverVisibility(int visibility) {
        // Focus is checked before hiding, because hiding a focused view clears its focus and a
        // later check would miss it.
        boolean handBack = visibility != View.VISIBLE && getView().hasFocus() && group != null && group.getHost() != null;
        getView().setVisibility(visibility);
        if (handBack) {
            group.getHost().requestFocus();
        }
    }

    /** Levels order the covers from bottom to top; any high level lies above every plain one. */
    protected int calculateLevel(int priority) {
        // Example: levelHigh(0) is 1000, which lies above calculateLevel(999).
        return priority;
    }

    protected int levelHigh(int priority) {
        return 1000 + priority;
    }

    protected void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null) {
            group.notifyReceiverEvent(this, eventCode, bundle);
        }
    }

    /**
     * Sends every request code through the group's sendToHost. A cover with no group drops the
     * request.
     */
    private void request(int code, Bundle bundle) {
        if (group != null) {
            group.sendToHost(code, bundle);
        }
    }

    protected void requestPause(Bundle bundle) {
        request(REQUEST_PAUSE, bundle);
    }

    protected void requestResume(Bundle bundle) {
        request(REQUEST_RESUME, bundle);
    }

    /** "int_data" holds the position to seek to. */
    protected void requestSeek(Bundle bundle) {
        request(REQUEST_SEEK, bundle);
    }

    protected void requestStop(Bundle bundle) {
        request(REQUEST_STOP, bundle);
    }

    /** "int_data" holds the position to play again from. */
    protected void requestRetry(Bundle bundle) {
        request(REQUEST_RETRY, bundle);
    }
}

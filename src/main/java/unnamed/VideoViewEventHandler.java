/*
 * Maps a cover's event code to one call on the video view; codes it does not know do nothing
 * unless a subclass handles them.
 */
package unnamed;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Receives the events the covers send: carries out their requests on the video view; other
 * events are left to subclasses.
 */
public class VideoViewEventHandler {

    public void onEvent(BaseVideoView view, int event, Bundle extra) {
        // A missing bundle, or one without "int_data", gives 0, so a retry or seek with no
        // position starts from the beginning.
        int position = extra == null ? 0 : extra.getInt("int_data");
        switch (event) {
            case BaseCover.REQUEST_PAUSE:
                view.pause();
                break;
            case BaseCover.REQUEST_RESUME:
                // a stopped view starts again from the position it was at
                if (view.isInPlaybackState()) {
                    view.resume();
                } else {
                    // Replaying needs the position; a view that is still in a playback state only
                    // resumes and ignores it.
                    view.rePlay(position);
                }
                break;
            case BaseCover.REQUEST_SEEK:
                view.seekTo(position);
                break;
            case BaseCover.REQUEST_STOP:
                view.stop();
                break;
            case BaseCover.REQUEST_RETRY:
                onRetry(view, extra);
                break;
        }
    }

    /**
     * The hook for subclasses; by default it replays from "int_data", or from 0 without a bundle.
     */
    public void onRetry(BaseVideoView view, Bundle state) {
        view.rePlay(state == null ? 0 : state.getInt("int_data"));
    }
}

/*
 * Hands out one shared instance, but every getReceiverGroup call builds a new group with new
 * covers for the given context; no group is cached or shared. The order of the addReceiver calls
 * is the order in which the covers receive every dispatched event.
 */
package unnamed;

import android.content.Context;

import com.owen.player.cover.CloseCover;
import com.owen.player.cover.ControllerCover;
import com.owen.player.cover.ErrorCover;
import com.owen.player.cover.GestureCover;
import com.owen.player.cover.LoadingCover;

/**
 * Makes the player's cover group: loading, controller, gesture, error and close.
 */
public class ReceiverGroupManager {

    private static final ReceiverGroupManager INSTANCE = new ReceiverGroupManager();

    public static ReceiverGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call makes fresh cover instances, so two video views never share covers or group
     * values.
     */
    public ReceiverGroup getReceiverGroup(Context context) {
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver(new LoadingCover(context));
        group.addReceiver(new ControllerCover(context));
        group.addReceiver(new GestureCover(context));
        group.addReceiver(new ErrorCover(context));
        group.addReceiver(new CloseCover(context));
        return group;
    }
}

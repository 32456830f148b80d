/*
 * Holds an ordered list of covers, the video view they serve and a key-value store they share.
 * addReceiver binds each cover to this group before adding it, and every dispatch walks the covers
 * in the order they were added. A cover's own event goes through notifyReceiverEvent to the other
 * covers and then to the attached view. Any value stored through GroupValue is pushed to every
 * cover at once.
 */
package unnamed;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The covers of one video view and the values they share. Player and error events reach every
 * cover; an event a cover sends reaches the other covers and then the video view's event handler.
 */
public class ReceiverGroup {

    /**
     * Each loop below walks a copy of this list, so a cover can add a cover while it handles an
     * event without a ConcurrentModificationException; the new cover is first called on the next
     * dispatch.
     */
    private final List<BaseCover> covers = new ArrayList<>();
    private final GroupValue groupValue = new GroupValue();
    private BaseVideoView host;

    public void addReceiver(BaseCover cover) {
        cover.bindGroup(this);
        covers.add(cover);
    }

    /**
     * Returns the live list, so covers a caller adds or removes here change who gets later events.
     */
    public List<BaseCover> getReceivers() {
        return covers;
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public void attach(BaseVideoView host) {
        this.host = host;
    }

    public BaseVideoView getHost() {
        return host;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            cover.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            cover.onErrorEvent(eventCode, bundle);
        }
    }

    /**
     * The sender is skipped by identity, so a cover added twice is skipped both times; the host is
     * told even when there is no other cover.
     */
    void notifyReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover cover : new ArrayList<>(covers)) {
            if (cover != sender) {
                cover.onReceiverEvent(eventCode, bundle);
            }
        }
        sendToHost(eventCode, bundle);
    }

    void sendToHost(int eventCode, Bundle bundle) {
        // Before attach, or after attach(null), the event is dropped.
        if (host != null) {
            host.onCoverEvent(eventCode, bundle);
        }
    }

    /**
     * Values shared by the covers; every change is told to each cover's onValueUpdate.
     */
    public class GroupValue {

        private final Map<String, Object> values = new HashMap<>();

        public void putBoolean(String key, boolean value) {
            putObject(key, value);
        }

        public void putInt(String key, int value) {
            putObject(key, value);
        }

        public void putObject(String key, Object value) {
            // The value is stored before the covers are told, so a cover that calls get inside
            // onValueUpdate sees the new value; every put notifies, even when the value is
            // unchanged.
            values.put(key, value);
            for (BaseCover cover : new ArrayList<>(covers)) {
                cover.onValueUpdate(key, value);
            }
        }

        public Object get(String key) {
            return values.get(key);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            Object value = values.get(key);
            // A missing key, or a value of another type, gives the default: after putInt("k", 1),
            // getBoolean("k", false) returns false.
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }
    }
}

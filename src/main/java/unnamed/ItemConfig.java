/*
 * Mutable holder that pairs a fixed ItemSource with an index, an array of labels and an optional
 * Callback to run on an action; the public fields and their setters write the same state.
 */
package unnamed;

public final class ItemConfig {
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;

    public interface Callback{
        void onAction();
    }

    /**
     * Set once by the constructor; index, labels and callback can all change later.
     */
    public final ItemSource source;
    public int index;
    public String[] labels;
    public Callback callback;

    public ItemConfig(ItemSource source){
        this.source = source;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String[] getLabels() {
        return labels;
    }
    public ItemSource getSource() {
        return source;
    }

    public int getIndex() {
        return index;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the caller's array itself, so later edits to that array show through getLabels.
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }
}

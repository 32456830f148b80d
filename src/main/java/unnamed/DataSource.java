/*
 * Serializable player input: the video address is fixed at construction, while the title stays
 * null until setTitle and can change later.
 */
package unnamed;

import java.io.Serializable;

/**
 * What the player plays: the address of a video and the title shown for it.
 */
public class DataSource implements Serializable {

    private final String data;
    private String title;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

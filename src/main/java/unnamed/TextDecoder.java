/*
 * Returns the given text unchanged, null included.
 */
package unnamed;

/**
 * Turns the third-party source note into JSON.
 */
public class TextDecoder {

    public static String decode(String text) {
        // No decoding scheme is written: the text is handed back unchanged, so the note must
        // already hold the source list as JSON.
        return text;
    }
}

/*
 * Static helpers that wrap StringBuilder appends and string concatenation.
 */
package unnamed;

/**
 * String building helpers: a builder started with a text, and a value appended with the text
 * that follows it.
 */
public class TextJoiner {

    public static StringBuilder start(String s) {
        // start and newBuilder act the same; a null s throws NullPointerException, as
        // StringBuilder(String) does.
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String join(StringBuilder sb, Object value, String suffix) {
        // Changes sb and returns its whole content: if sb holds "a=", join(sb, 1, ";") returns
        // "a=1;" and sb keeps it; a null value appends "null".
        return sb.append(value).append(suffix).toString();
    }

    /**
     * Appends value and suffix to sb; the buffer the result will be appended to is not touched.
     */
    public static StringBuilder join(StringBuilder sb, Object value, StringBuffer target, String suffix) {
        return sb.append(value).append(suffix);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(StringBuilder sb, String a, String b) {
        // Appends to sb as well, so the result includes anything sb already held.
        return sb.append(a).append(b).toString();
    }

    public static String concatInt(String a, int b) {
        // For example concatInt("n", 5) gives "n5".
        return a + b;
    }

    public static String concatLong(String a, long b) {
        return a + b;
    }
}

/*
 * Passes both the message and the cause straight to Exception.
 */
package unnamed;

/**
 * The one failure a request reports.
 */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

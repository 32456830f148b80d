package unnamed;

/**
 * The one failure a request reports: code is the HTTP status when the server answered, else 0.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

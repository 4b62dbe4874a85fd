package api;

/**
 * A failed API call, as the views show it.
 */
public class ErrorInfo {
    public final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}

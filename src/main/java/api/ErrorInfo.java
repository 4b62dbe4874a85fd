/*
 * Carries a failure's message text from VpnPresenter's error path to a screen's error display.
 */
package api;

public class ErrorInfo {
    public final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}

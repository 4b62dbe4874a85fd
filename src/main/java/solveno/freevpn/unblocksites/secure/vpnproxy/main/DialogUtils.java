/*
 * Shows a two-button message dialog that reports OK and Cancel to a DialogCallback.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.main;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * Only the two buttons reach the callback; when cancelable is true, closing the dialog with
     * back calls neither method.
     */
    public static void showDialog(Context context, String message, DialogCallback callback, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancel())
                .show();
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}

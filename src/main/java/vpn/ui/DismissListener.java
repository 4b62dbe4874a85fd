/*
 * Forwards the dialog's dismissal to ActivityListenerAdapter.onDismiss together with the prompt it
 * belongs to.
 */
package vpn.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final SubmitReviewDialog reviewDialog;
    public final ActivityListenerAdapter listener;

    public DismissListener(SubmitReviewDialog reviewDialog, ActivityListenerAdapter listener) {
        this.reviewDialog = reviewDialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The DialogInterface argument is ignored; the stored prompt is the one that gets
        // released.
        listener.onDismiss(reviewDialog);
    }
}

/*
 * Closes the review prompt without writing the -1 marker that a submit stores.
 */
package vpn.ui;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final SubmitReviewDialog reviewDialog;

    public CancelClickListener(SubmitReviewDialog reviewDialog) {
        this.reviewDialog = reviewDialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing also fires the dialog's dismiss listener, which sets reviewDialog.dialog to
        // null.
        reviewDialog.dialog.dismiss();
    }
}

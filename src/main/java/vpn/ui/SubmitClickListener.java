/*
 * Handles submit on the review prompt: it stores the end marker, opens the store page for a high
 * rating, then closes the prompt.
 */
package vpn.ui;

import android.view.View;
import android.widget.RatingBar;

import storage.Prefs;

/**
 * A submit ends the prompts for good; 4 stars or more also open the app's store page.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final SubmitReviewDialog reviewDialog;
    public final RatingBar ratingBar;

    public SubmitClickListener(SubmitReviewDialog reviewDialog, RatingBar ratingBar) {
        this.reviewDialog = reviewDialog;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        // Written first, whatever the rating.
        Prefs.put("LOCAL_STORAGE_SUBMIT_RATE", -1);
        // getRating returns a float: 3.5 stays in the app, while 4.0 and above open the store.
        if (ratingBar.getRating() >= 4) {
            reviewDialog.listener.openStorePage();
        }
        // Dismissing fires DismissListener, which clears reviewDialog.dialog.
        reviewDialog.dialog.dismiss();
    }
}

/*
 * Links the review prompt to its activity: it opens this app's store page and releases the
 * prompt's dialog once it has closed.
 */
package vpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityListenerAdapter {
    public final Activity activity;

    public ActivityListenerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void openStorePage() {
        // The market: URI names this app's own package; where no app handles it, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /** The prompt is closed: it lets go of its dialog. */
    public void onDismiss(SubmitReviewDialog reviewDialog) {
        // Runs through DismissListener on every dismissal, whichever button closed the prompt.
        reviewDialog.dialog = null;
    }
}

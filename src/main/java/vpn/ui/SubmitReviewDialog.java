package vpn.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * State shared by the review prompt's listeners: its context, its dialog and its activity adapter.
 */
public class SubmitReviewDialog {
    public final Context context;
    /**
     * Set to null once the prompt is dismissed.
     */
    public AlertDialog dialog;
    public ActivityListenerAdapter listener;

    public SubmitReviewDialog(Context context) {
        this.context = context;
    }
}

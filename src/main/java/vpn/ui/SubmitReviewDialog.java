package vpn.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The rating prompt that HomeFragment builds: its context, its dialog and the activity side.
 */
public class SubmitReviewDialog {
    public final Context context;
    public AlertDialog dialog;
    public ActivityListenerAdapter listener;

    public SubmitReviewDialog(Context context) {
        this.context = context;
    }
}

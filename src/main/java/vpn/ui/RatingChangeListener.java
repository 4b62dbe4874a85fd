package vpn.ui;

import android.view.View;
import android.widget.RatingBar;

/**
 * Reveals the prompt's cancel and submit buttons once a rating is chosen.
 */
public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final View cancel;
    public final View submit;

    public RatingChangeListener(View cancel, View submit) {
        this.cancel = cancel;
        this.submit = submit;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a rating set from code reveals them too; nothing here hides
        // them again.
        cancel.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
    }
}

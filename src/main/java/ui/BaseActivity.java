/*
 * Gives every subclass one reusable, non-cancelable "Loading..." progress dialog.
 */
package ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public void showProgressDialog() {
        // Built on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        // Skips a second show while the dialog is up, and skips showing at all on an activity that
        // is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }
}

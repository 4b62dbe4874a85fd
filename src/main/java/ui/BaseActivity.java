package ui;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activities share one progress dialog, made on first use.
 */
public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }
}

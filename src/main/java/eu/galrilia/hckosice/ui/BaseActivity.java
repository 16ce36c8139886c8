/*
 * Subclass activities get error and info dialogs shown as InfoDialog fragments, an alert whose OK
 * runs a listener, one blocking progress dialog, and soft-keyboard control. The progress dialog is
 * the only state kept, and showing one first dismisses the previous one.
 */
package eu.galrilia.hckosice.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.listeners.DialogOkClickListener;
import eu.galrilia.hckosice.utils.InfoDialog;

/**
 * The dialogs, progress and keyboard helpers that the screens use through their activity.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * At most one at a time; null whenever none is showing.
     */
    private ProgressDialog progressDialog;

    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }

    public void showErrorDialog(int messageID) {
        showErrorDialog(getString(messageID));
    }

    /**
     * Error dialogs and plain info dialogs look the same, since both go through showDialogWindow.
     */
    public void showErrorDialog(String message) {
        showDialogWindow(message);
    }

    public void showDialogWindow(int description) {
        showDialogWindow(getString(description));
    }

    private void showDialogWindow(String message) {
        // A finishing activity gets no dialog, so no fragment is shown on a screen that is going
        // away.
        if (isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        // The text travels under this key in the dialog's arguments, and "info_dialog" is the tag
        // of the shown fragment.
        args.putString("message_infodialog", message);
        InfoDialog.newInstance(args).show(getSupportFragmentManager(), "info_dialog");
    }

    /**
     * OK runs the listener; a dialog for the user's favourites can be cancelled too.
     */
    public void showDialogWithAction(int description, final DialogOkClickListener listener, boolean isForUserFavourites) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(description)
                .setPositiveButton(R.string.ok_btn, (dialog, which) -> listener.onPositiveButtonClicked(this));
        if (isForUserFavourites) {
            // A null listener makes Cancel only dismiss the dialog.
            builder.setNegativeButton(R.string.cancel_btn, null);
        }
        builder.show();
    }

    public void showProgressDialog(int title, int description) {
        showProgressDialog(getString(title), getString(description));
    }

    public void showProgressDialog(String description) {
        showProgressDialog(null, description);
    }

    private void showProgressDialog(String title, String description) {
        // Dismissing first keeps an earlier dialog from being left on screen with nothing holding
        // it to close it.
        hideProgressDialog();
        // Indeterminate and not cancelable, so back cannot close it; only hideProgressDialog does.
        progressDialog = ProgressDialog.show(this, title, description, true, false);
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing happens.
        if (view != null) {
            hideKeyboard(view);
        }
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(final View view) {
        // Focus comes first, so the keyboard opens for this view.
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

/*
 * Base for the app's dialog fragments. It runs the subclass's setViews once the activity is
 * created and offers keyboard helpers through InputMethodManager that return quietly when
 * detached. A static isShown flag is set on attach and cleared on detach.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDialogFragment;

public abstract class BaseFragmentDialog extends AppCompatDialogFragment {

    protected View rootView;

    /**
     * Static across all subclasses, so it records only the latest attach or detach. If one dialog
     * detaches while another is attached, it becomes false.
     */
    protected static boolean isShown;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so setViews can look up children of the dialog's views.
        setViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog();
    }

    protected abstract void setViews();

    public void showKeyboard(final View view) {
        // A detached dialog has no context, so the call returns without touching the keyboard.
        if (getContext() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard for the given view with the SHOW_FORCED flag; one already up stays.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideKeyboard(View view) {
        if (getContext() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view must be attached to a window to supply a token, and flag 0 requests no
            // special hide behavior.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        isShown = true;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        isShown = false;
        super.onDetach();
    }
}

/*
 * Single callback for a dialog's positive button, receiving a Context.
 */
package eu.galrilia.hckosice.listeners;

import android.content.Context;

public interface DialogOkClickListener {

    void onPositiveButtonClicked(Context context);
}

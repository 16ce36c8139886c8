/*
 * Contract for the check-in dialog: CheckInPresenter implements presenter and drives the
 * CheckInDialog, which presetPresenter stores as the view. presetPresenter must run before
 * checkUserLocation or setState, because both use the widgets it hands over.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.app.Activity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.ui.fragments.barnFragments.CheckInDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.CheckInPresenter;

public interface MVPCheckIn {

    interface view {
        void lockLocationSuccessTimerApperance();
        void lockLocationFailureTimerApperance();
        /**
         * reason is a string resource id; the presenter passes the not-on-arena message.
         */
        void userIn(int reason);
    }

    interface presenter {
        void presetPresenter(Activity activity, ContentProvider cp, CheckInDialog checkInFragment,
                             Button button, TextView message, AppCompatImageView icon,
                             TextView header, ProgressBar progress);
        void checkUserLocation();
        void removeAsyncTaskAndLocationUpdates();
        void setState(CheckInPresenter.State state);
    }

}

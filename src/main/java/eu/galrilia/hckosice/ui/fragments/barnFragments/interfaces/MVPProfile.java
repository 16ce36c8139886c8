/*
 * Contract for the profile screen. The presenter fills the TextViews it is passed with the user's
 * mail, name, points and date of birth and with the ticket's number, row, sector, seat, type and
 * season. It also sets the season-type image and attaches reset-password, date-of-birth and logout
 * handlers. The view can reload points and date of birth, hide the date-of-birth change, and
 * expose its fragment and a LinearLayout.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public interface MVPProfile {

    interface RequiredViewOps {

        Context getActivityContext();
        Context getAppContext();


        void reloadPoints();

        void reloadDateOfBirth();

        int getDimensions();

        BaseFragment getFragment();

        LinearLayout getLinearLayout();

        void hideDateOfBirthChange();
    }

    interface ProvidedPresenterOps {

        void hideTextView(TextView view);
        void setUserMail(TextView textView);
        void setUserName(TextView textView);
        void setUserPoints(TextView textView);
        void setDateOfBirth(TextView textView);
        void setTicketNumber(TextView textView);
        void setTicketSeatRow(TextView textView);
        void setTicketSeatSector(TextView textView);
        void setTicketSeatNumber(TextView textView);
        void setUpdateTicketType(TextView textView);
        void setUpdateSeasonYear(TextView textView);
        void setResetPasswordClickListener(TextView textView);
        void setDateOfBirthClickListener(TextView textView);
        void setTicketSeasonType(ImageView imageView);
        void setLogout(Button button);

    }
}

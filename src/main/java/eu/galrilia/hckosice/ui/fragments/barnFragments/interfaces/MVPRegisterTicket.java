/*
 * Contract for registering a ticket: for each of ticket, sector, row and seat the view offers a
 * validity check, a method that marks the field wrong and a VerifiedEditText getter. Beyond setup
 * and setView, the presenter only attaches the register button's click handler.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.content.Context;
import android.widget.Button;

import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public interface MVPRegisterTicket {

    interface RequiredViewOps {

        boolean isTicketValid();
        void ticketWrong();

        boolean isSectorValid();
        void sektorWrong();

        boolean isRowValid();
        void rowWrong();

        boolean isSeatValid();
        void seatWrong();

        BaseFragment getFragment();
        VerifiedEditText getTicket();
        VerifiedEditText getSector();
        VerifiedEditText getRow();
        VerifiedEditText getSeat();

        Context getActivityContext();
        Context getAppContext();

    }

    interface ProvidedPresenterOps {

        void initializePresenter();
        void setView(RequiredViewOps view);
        void setRegisterButtonOnClickListener(Button view);

    }
}

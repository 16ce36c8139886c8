/*
 * Drives the season ticket entry screen. On click it hides the keyboard, validates the ticket
 * number, row, sector and seat fields, and sends the ticket to RetrofitController.validateTicket
 * with itself as listener. The result arrives through ValidateTicketListener callbacks. An invalid
 * ticket marks the ticket field, an invalid seat marks the three seat fields, and success stores
 * the ticket in AccountManager and opens the registration screen. Each of these callbacks
 * dismisses the LoadingDialog shown after sending.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import android.view.View;
import android.widget.Button;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.ValidateTicketListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoadingDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPRegisterTicket;

public class RegisterTicketPresenter
        implements
        MVPRegisterTicket.ProvidedPresenterOps,
        View.OnClickListener,
        ValidateTicketListener {
    /**
     * Created only when a validation request is sent; the result callbacks dismiss it and expect
     * it to be set.
     */
    private LoadingDialog dialog;
    //View reference
    private MVPRegisterTicket.RequiredViewOps mView;

    public RegisterTicketPresenter(MVPRegisterTicket.RequiredViewOps mView) {
        // The only view used, since setView ignores its argument.
        this.mView = mView;
    }

    @Override
    public void initializePresenter() {
        // if you have to initialize something in Presenter - put here.
    }

    @Override
    public void setView(MVPRegisterTicket.RequiredViewOps view) {
        // if you have to set the view to Presenter - put here.
    }

    @Override
    public void setRegisterButtonOnClickListener(Button button) {
        button.setOnClickListener(this);
    }

    //It is just a safety net for getting the view reference
    private MVPRegisterTicket.RequiredViewOps getView() throws NullPointerException {
        if (mView != null)
            return mView;
        else
            throw new NullPointerException("View is unavailable");
    }

    /**
     * Method for reacting on user action on buttonContinue
     *
     * @param v View the clicked view
     */
    @Override
    public void onClick(View v) {
        SeasonTicketDto newTicket = new SeasonTicketDto();
        getView().getFragment().hideKeyboard(v);
        // All four checks run even after one fails, so every invalid field is marked in the same
        // pass.
        boolean success = true;

        //check ticket number
        if (!getView().isTicketValid()) success = false;

        //check seat row
        if (!getView().isRowValid()) success = false;

        //check seat sector
        if (!getView().isSectorValid()) success = false;

        //check seat number
        if (!getView().isSeatValid()) success = false;
        // The DTO is filled even when validation failed, but it is sent only when success is still
        // true.
        newTicket.setSeasonTicketNumber(getView().getTicket().getText().toString());
        newTicket.setSeatNumber(getView().getSeat().getText().toString());
        newTicket.setSeatRow(getView().getRow().getText().toString());
        newTicket.setSeatSector(getView().getSector().getText().toString());

        //if user put everything correctly, validate the ticket on the server
        if(success){
            RetrofitController.getInstance().validateTicket(newTicket,this);
            // The dialog is created after the request is sent, using the view's activity context.
            dialog = new LoadingDialog(mView.getActivityContext());
            dialog.show();
        }
    }

    @Override
    public void ticketNotValid() {
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.ticket_invalid));
        getView().getTicket().setFail();
    }

    @Override
    public void validationSuccess(SeasonTicketDto ticket) {
        // The ticket is stored before the switch because RegisterPresenter reads its season ticket
        // id when creating the user.
        AccountManager.getInstance().setTicket(getView().getAppContext(),ticket);
        dialog.dismiss();
        ((MainActivity)getView().getActivityContext()).switchToFragment(FragmentSwitcherInterface.FRAGMENT_REGISTER,null);
    }

    @Override
    public void ticketSeatNotValid() {
        dialog.dismiss();
        // A seat rejection marks sector, row and seat together, since the response does not say
        // which one is wrong.
        getView().getSector().setFail();
        getView().getRow().setFail();
        getView().getSeat().setFail();
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.ticket_invalid));
    }

    /**
     * Update results come only from validateAndAddTicket, which this presenter never calls.
     */
    @Override
    public void updateSuccess(SeasonTicketDto dto) {

    }
}

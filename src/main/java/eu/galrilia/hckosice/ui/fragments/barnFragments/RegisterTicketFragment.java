/*
 * Builds the ticket registration form with ticket, sector, row and seat fields and gives the
 * register button to a RegisterTicketPresenter, which gets this fragment as its view. Each field
 * has an isXValid check that rejects empty text and marks the field failed, and an xWrong method
 * that marks it failed on demand; the getters return the views themselves. After binding,
 * onCreateView attaches focus listeners that scroll the form to the bottom, and an editor-action
 * listener on the seat field that validates all four fields on Done.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPRegisterTicket;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.RegisterTicketPresenter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public class RegisterTicketFragment extends BaseFragment implements MVPRegisterTicket.RequiredViewOps, View.OnFocusChangeListener {

    private VerifiedEditText ticket,sector,row,seat;
    private Button registerButton;
    private RegisterTicketPresenter presenter;
    public TextView exampleView;

    public static RegisterTicketFragment newInstance(Bundle args) {
        RegisterTicketFragment fragment = new RegisterTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_ticket, container, false);

        setActionBar();
        setViews();
        setViewContents();
        // Both calls use the fields bound by setViews, so they must stay after it or they would
        // dereference null.
        onFocusScroll();
        isValidEditText();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        setHasOptionsMenu(true);
        showToolbarTitle();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));
    }

    @Override
    protected void setViews() {
        ticket = rootView.findViewById(R.id.register_ticket);
        sector = rootView.findViewById(R.id.register_sektor);
        registerButton = rootView.findViewById(R.id.register_button);
        row = rootView.findViewById(R.id.register_row);
        seat=rootView.findViewById(R.id.register_seat);
    }

    @Override
    protected void setViewContents() {
        setUpMVP();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideCalendarMenuItem();
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    private void setUpMVP() {

        presenter = new RegisterTicketPresenter(this);
        presenter.setRegisterButtonOnClickListener(registerButton);
    }

    @Override
    public void onPause() {
        super.onPause();

        ticket.clearFocus();
        sector.clearFocus();
        seat.clearFocus();
        row.clearFocus();

    }

    /**
     * These return the views rather than their text, so callers can both read a field and mark it.
     */
    public VerifiedEditText getTicket() {
        return ticket;
    }

    public VerifiedEditText getSector() {
        return sector;
    }

    public VerifiedEditText getRow() {
        return row;
    }

    public VerifiedEditText getSeat() {
        return seat;
    }

    /**
     * Only emptiness is checked and the text is not trimmed, so a single space counts as valid.
     */
    public boolean isTicketValid() {
        if (!ticket.getText().toString().isEmpty())
            return true;
        ticket.setFail();
        return false;
    }

    public boolean isSectorValid() {
        if (!sector.getText().toString().isEmpty())
            return true;
        sector.setFail();
        return false;
    }

    public boolean isRowValid() {
        if (!row.getText().toString().isEmpty())
            return true;
        row.setFail();
        return false;
    }

    public boolean isSeatValid() {
        if (!seat.getText().toString().isEmpty())
            return true;
        seat.setFail();
        return false;
    }

    public void ticketWrong() {
        ticket.setFail();
    }

    public void sektorWrong() {
        sector.setFail();
    }

    public void rowWrong() {
        row.setFail();
    }

    public void seatWrong() {
        seat.setFail();
    }

    public void isValidEditText(){
            // This looks up the same id that setViews bound to seat, so it is the same view.
            VerifiedEditText text = rootView.findViewById(R.id.register_seat);
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any action other than Done is reported as consumed, so the keyboard's
                    // default handling does not run for it.
                    boolean handled = true;
                    // on "done" validate all fields and let the default action run
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                       // All four validators run with no short-circuit, so every empty field is
                       // marked at once rather than only the first one.
                       isTicketValid();
                       isRowValid();
                       isSeatValid();
                       isSectorValid();
                       handled = false;
                    }
                    return handled;
                }
        });
    }


    @Override
    public void onFocusScroll() {
        ticket.setOnFocusChangeListener(this);
        sector.setOnFocusChangeListener(this);
        row.setOnFocusChangeListener(this);
        seat.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The ScrollView is looked up again on each focus change instead of being kept in a field.
        final ScrollView mScrollView = rootView.findViewById(R.id.register_scroll);
        if (hasFocus) {

            // Posting delays the scroll until the focus change has been processed; ScrollView
            // clamps the target, so a y value past the end of the content just scrolls to the
            // bottom.
            mScrollView.post(new Runnable() {
                public void run() {
                    mScrollView.smoothScrollTo(0, mScrollView.getBottom());
                }
            });
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

}

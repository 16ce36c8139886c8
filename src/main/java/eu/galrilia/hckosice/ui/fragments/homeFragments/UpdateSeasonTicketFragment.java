/*
 * Form view with four text fields (ticket, sector, row and seat) working with
 * UpdateSeasonTicketPresenter. The fragment owns the fields and exposes them and their checks
 * through MVPRegisterTicket.RequiredViewOps, and the presenter receives the register button to
 * attach its click handling. onCreateView must find the fields before it creates the presenter and
 * attaches focus and editor listeners, because each of those uses them. Focusing any field scrolls
 * the form down, and pressing done on the seat field marks every empty field as failed.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments;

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

import androidx.annotation.Nullable;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPRegisterTicket;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.UpdateSeasonTicketPresenter;

public class UpdateSeasonTicketFragment extends BaseFragment implements MVPRegisterTicket.RequiredViewOps,
        View.OnFocusChangeListener {

    private  VerifiedEditText ticket;
    private  VerifiedEditText sector;
    private  VerifiedEditText row;
    private  VerifiedEditText seat;
    private Button registerButton;
    private UpdateSeasonTicketPresenter presenter;

    public TextView exampleView;

    public static UpdateSeasonTicketFragment newInstance(Bundle args) {
        UpdateSeasonTicketFragment fragment = new UpdateSeasonTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateSeasonTicketFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_season_ticket, container, false);
        setActionBar();
        setViews();
        setViewContents();
        // The listeners are attached after setViews because they dereference the field references
        // set there.
        onFocusScroll();
        isValidEditText();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        // Enabling the options menu here makes onPrepareOptionsMenu run, and that is where the
        // calendar item is hidden.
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
        seat = rootView.findViewById(R.id.register_seat);
    }

    @Override
    protected void setViewContents() {
        // The presenter is built after setViews, so the register button it receives is already
        // found.
        setUpMVP();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideCalendarMenuItem();
    }

    @Override
    public Context getAppContext() {
        // Returns the application context, which is not tied to the activity the way
        // getActivityContext is.
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    private void setUpMVP() {
        presenter = new UpdateSeasonTicketPresenter(this);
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

    @Override
    public VerifiedEditText getTicket() {
        return ticket;
    }

    @Override
    public VerifiedEditText getSector() {
        return sector;
    }

    @Override
    public VerifiedEditText getRow() {
        return row;
    }

    @Override
    public VerifiedEditText getSeat() {
        return seat;
    }

    @Override
    public boolean isTicketValid() {
        // An empty field is marked with setFail and reported invalid. Any non-empty text passes,
        // including text made only of spaces.
        if (!ticket.getText().toString().isEmpty()){
            return true;
        }
        ticket.setFail();
        return false;
    }

    @Override
    public boolean isSectorValid() {
        if (!sector.getText().toString().isEmpty()){
            return true;
        }
        sector.setFail();
        return false;
    }

    @Override
    public boolean isRowValid() {
        if (!row.getText().toString().isEmpty()){
            return true;
        }
        row.setFail();
        return false;
    }

    @Override
    public boolean isSeatValid() {
        if (!seat.getText().toString().isEmpty()){
            return true;
        }
        seat.setFail();
        return false;
    }

    /**
     * The four *Wrong methods mark a field as failed unconditionally, without looking at its text.
     */
    @Override
    public void ticketWrong() {
        ticket.setFail();
    }

    @Override
    public void sektorWrong() {
        sector.setFail();
    }

    @Override
    public void rowWrong() {
        row.setFail();
    }

    @Override
    public void seatWrong() {
        seat.setFail();
    }

    @Override
    public void isValidEditText() {
        ((VerifiedEditText) rootView.findViewById(R.id.register_seat)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For done, the four checks run as separate calls rather than joined by &&, so
                // every empty field gets marked, not only the first. Done then returns false so
                // the editor's default done handling still runs, while any other action is
                // reported as handled.
                boolean handled = true;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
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
        // The scroll is posted, so it runs after the current layout pass instead of during the
        // focus change. Losing focus does nothing.
        final ScrollView mScrollView = rootView.findViewById(R.id.register_scroll);
        if (hasFocus){
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0,mScrollView.getBottom());
                }
            });
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}

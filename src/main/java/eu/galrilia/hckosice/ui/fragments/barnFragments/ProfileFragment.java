/*
 * Shows the signed-in user's profile and season ticket, with the presenter filling the text and
 * image views. onCreateView sets up the toolbar, looks up the views and reads one dimension, then
 * creates a ProfilePresenter and hands it each view to fill or wire. The presenter calls back
 * through the view interface to get the ticket layout and its size, to reload the birth date or
 * points, and to hide the birth-date change option.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPProfile;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.ProfilePresenter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

/**
 * Fragment for showing user his profile including points
 */
public class ProfileFragment extends BaseFragment implements Constants, MVPProfile.RequiredViewOps {
    /**
     * Ticket views; the container is handed to the presenter through getLinearLayout.
     */
    LinearLayout linearLayoutTicket;
    TextView ticketNumber;
    TextView ticketSeatNumber;
    TextView ticketSeatRow;
    TextView ticketSeatSector;
    ImageView ticketSeasonType;
    TextView seasonYear;
    TextView updateTicketType;

    Button logout;
    TextView resetPassText;
    TextView changeDateOfBirthText;
    TextView userName;
    TextView userPoints;
    TextView userMail;
    TextView dateOfBirth;
    /**
     * Pixel size read from the profile_without_ticket dimension in setViews and handed to the
     * presenter by getDimensions.
     */
    int dimension;

    //presenter
    MVPProfile.ProvidedPresenterOps presenter;

    public static ProfileFragment newInstance(Bundle args) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * sets the action bar
     */
    @Override public void onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, which relies on the setHasOptionsMenu(true) call in
        // setActionBar.
        showHomeAsUpMenuItem();
        hideCalendarMenuItem();

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Needs setViews to have run first, since each call receives a field that setViews fills, and
     * a call made earlier would pass null.
     */
    private void setUpMVP() {
        //mvp connection
        presenter = new ProfilePresenter(this);
        // Each view is passed once, and the presenter decides how to fill it or what to attach to
        // it.
        presenter.setResetPasswordClickListener(resetPassText);
        presenter.setDateOfBirthClickListener(changeDateOfBirthText);
        presenter.setUserName(userName);
        presenter.setUserMail(userMail);
        presenter.setUserPoints(userPoints);
        presenter.setDateOfBirth(dateOfBirth);
        presenter.setTicketNumber(ticketNumber);
        presenter.setTicketSeatNumber(ticketSeatNumber);
        presenter.setTicketSeatRow(ticketSeatRow);
        presenter.setTicketSeatSector(ticketSeatSector);
        presenter.setTicketSeasonType(ticketSeasonType);
        presenter.setUpdateTicketType(updateTicketType);
        presenter.setUpdateSeasonYear(seasonYear);
        presenter.setLogout(logout);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set first because setViews searches it.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        setActionBar();
        //init views
        setViews();
        //set values to views
        setViewContents();
        return rootView;
    }

    @Override protected void setActionBar() {
        setHasOptionsMenu(true);
        showToolbarTitle();

        setToolbarTitle(getResources().getString(R.string.profile_title));
        hideCalendarMenuItem();
    }

    @Override
    protected void setViews() {
        resetPassText = (TextView) rootView.findViewById(R.id.profile_change_pswd);
        changeDateOfBirthText = (TextView) rootView.findViewById(R.id.profile_change_date_of_birth);
        userName = (TextView) rootView.findViewById(R.id.barn_profile_header_name);
        userMail = (TextView) rootView.findViewById(R.id.barn_profile_header_email);
        userPoints = (TextView) rootView.findViewById(R.id.barn_profile_header_points);
        dateOfBirth = (TextView) rootView.findViewById(R.id.profile_date_of_birth);
        ticketNumber = (TextView) rootView.findViewById(R.id.profile_ticket);
        ticketSeatNumber = (TextView) rootView.findViewById(R.id.profile_seat);
        ticketSeatRow = (TextView) rootView.findViewById(R.id.profile_row);
        ticketSeatSector = (TextView) rootView.findViewById(R.id.profile_sector);
        logout = (Button) rootView.findViewById(R.id.profile_logout_btn);

        ticketSeasonType = (ImageView) rootView.findViewById(R.id.season_ticket_type);
        updateTicketType = (TextView) rootView.findViewById(R.id.profile_update_season_ticket);
        linearLayoutTicket = (LinearLayout) rootView.findViewById(R.id.linearLayoutTicket);
        seasonYear = (TextView) rootView.findViewById(R.id.season_year);

        // getDimension returns a float in pixels, and the cast to int drops the fraction, so
        // 120.75 becomes 120.
        dimension = (int) getResources().getDimension(R.dimen.profile_without_ticket);
    }

    @Override
    protected void setViewContents() {
        //setup MVP
        setUpMVP();
    }

    /**
     * Back press is not intercepted here: back and the toolbar's arrow return to the screen below.
     */
    @Override
    public boolean customOnBackPressed() {
        //press on the back
        return true;
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Gives the presenter the ticket container found in setViews.
     */
    @Override public LinearLayout getLinearLayout() {
        return linearLayoutTicket;
    }

    @Override public int getDimensions() {
        return dimension;
    }

    /**
     * Runs the same presenter setter used in setUpMVP again to refill the birth-date view.
     */
    @Override public void reloadDateOfBirth() {
        presenter.setDateOfBirth(dateOfBirth);
    }

    /**
     * Refills the points view through the same presenter setter used in setUpMVP.
     */
    @Override public void reloadPoints() {
        presenter.setUserPoints(userPoints);
    }

    /**
     * Leaves the hiding to the presenter instead of changing visibility here.
     */
    @Override public void hideDateOfBirthChange() {
        presenter.hideTextView(changeDateOfBirthText);
    }
}

/*
 * Fills the profile screen from AccountManager's logged-in user info and wires its buttons for
 * password change, birth date, logout and season ticket update. Most ticket fields come from the
 * first entry of the season ticket list, and each has a placeholder when the list is null or
 * empty. The presenter is its own listener for the birth date dialog: on success it fetches the
 * user info again, stores it and posts view reloads to the main thread. Every setter reads
 * getLoggedUserInfo() with no null check, so the user info must be loaded first. The static
 * context is assigned only in the private constructor and read in setUpdateTicketType.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.UpdateDateOfBirthListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ChangePasswordDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.UpdateBirthDateDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPProfile;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter implements Constants, MVPProfile.ProvidedPresenterOps, UpdateDateOfBirthListener, FragmentSwitcherInterface {

    /**
     * Set by the public constructor. seasonTickeTypeNone reads it directly, while the other
     * methods go through getView.
     */
    private MVPProfile.RequiredViewOps mView;
    /**
     * Formats birth dates as day.month.year; for example, 5 March 2001 becomes "05.03.2001".
     */
    private SimpleDateFormat sdf;

    /**
     * Static, so it is shared by every ProfilePresenter instance rather than held per screen.
     */
    private static Context context;

    /**
     * Sets only the static context and leaves mView and sdf null.
     */
    private ProfilePresenter(Context context){
        ProfilePresenter.context = context;
    }

    public ProfilePresenter(MVPProfile.RequiredViewOps fragment) {
        this.mView = fragment;
        sdf = new SimpleDateFormat("dd.MM.yyyy");
    }

    @Override
    public void setResetPasswordClickListener(TextView textView) {
        // Each tap builds and shows a new dialog.
        textView.setOnClickListener(view -> {
            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(mView.getActivityContext());
            changePasswordDialog.show();
        });
    }

    @Override
    public void setDateOfBirthClickListener(TextView textView) {
        // The entry is hidden once a birth date exists. Otherwise the dialog gets this presenter
        // as its parent listener, so onUpdateDateSuccess and onUpdateDateFailed receive its
        // result.
        if (AccountManager.getInstance().getLoggedUserInfo().getDateOfBirth() != null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(view -> {
                UpdateBirthDateDialog dialog = new UpdateBirthDateDialog(mView.getActivityContext());
                dialog.setParentListener(this);
                dialog.show();
            });
        }
    }

    @Override
    public void setUserName(TextView textView) {
        // String.format prints a null part as "null"; for example, given name "A" with no family
        // name shows "A null".
        textView.setText(String.format("%s %s",
                AccountManager.getInstance().getLoggedUserInfo().getGivenName(),
                AccountManager.getInstance().getLoggedUserInfo().getFamilyName()));
    }

    @Override
    public void setUserMail(TextView textView) {
        textView.setText(AccountManager.getInstance().getLoggedUserInfo().getEmail());
    }

    @Override
    public void setUserPoints(TextView textView) {
        // The count picks the plural form and is also passed as the format argument, so 1 and 5
        // can use different wordings with the number filled in.
        int points = AccountManager.getInstance().getLoggedUserInfo().getLoyaltyPoints();
        textView.setText(getView().getAppContext().getResources().getQuantityString(R.plurals.barn_points, points, points));
    }

    @Override
    public void setDateOfBirth(TextView textView) {
        // With no date stored, the text view keeps whatever text it already had.
        if (AccountManager.getInstance().getLoggedUserInfo().getDateOfBirth() != null) {
            textView.setText(sdf.format(AccountManager.getInstance().getLoggedUserInfo().getDateOfBirth()));
        }
    }

    @Override
    public void setTicketNumber(TextView textView) {
        // Only the first ticket is shown. A null or empty list shows "---", and a null first entry
        // leaves the text unchanged.
        if (AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() == null
                || AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() <= 0) {
            textView.setText("---");
        } else {
            SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            if (ticket != null) {
                textView.setText(ticket.getSeasonTicketNumber());
            }
        }
    }

    @Override

    public void setTicketSeatNumber(TextView textView) {
        // Same first-ticket rule as the ticket number, but the placeholder here is a single "-".
        if (AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() == null
                || AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() <= 0) {
            textView.setText("-");
        } else {
            SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            if (ticket != null) {
                textView.setText(ticket.getSeatNumber());
            }
        }
    }

    @Override
    public void setTicketSeatRow(TextView textView) {
        // Same first-ticket rule, showing the row.
        if (AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() == null
                || AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() <= 0) {
            textView.setText("-");
        } else {
            SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            if (ticket != null) {
                textView.setText(ticket.getSeatRow());
            }
        }
    }

    @Override

    public void setTicketSeatSector(TextView textView) {
        // Same first-ticket rule, showing the sector.
        if (AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() == null
                || AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() <= 0) {
            textView.setText("-");
        } else {
            SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            if (ticket != null) {
                textView.setText(ticket.getSeatSector());
            }
        }
    }

    @Override
    public void setLogout(Button logoutButton) {
        logoutButton.setOnClickListener(view -> {
            // Logs out, then switches to the login fragment and clears the back stack through the
            // fragment, not through this class's own switch methods.
            AccountManager.getInstance().logoutUser(getView().getActivityContext());
            getView().getFragment().switchToFragmentAndClear(FRAGMENT_LOGIN, null);

        });
    }


    @Override
    public void hideTextView(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void setTicketSeasonType(ImageView imageView) {
        // The hcke image is the default. It stays when there are no tickets or the first is null,
        // and the switch below only replaces it for known types.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ticket_type_hcke);
        if (AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() != null
                && AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() > 0) {

            SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            if (ticket == null) {
                return;
            }
            Logger.i("ticket: " + ticket.toString());
            // An unknown or missing type hides the image and relaids the text block through
            // seasonTickeTypeNone().
            switch (String.valueOf(ticket.getSeasonTicketType())) {
                case "CLASSIC":
                    imageView.setImageResource(R.drawable.ticket_type_classic);
                    break;
                case "SILVER":
                    imageView.setImageResource(R.drawable.ticket_type_silver);
                    break;
                case "GOLD":
                    imageView.setImageResource(R.drawable.ticket_type_gold);
                    break;
                case "HCKE":
                    imageView.setImageResource(R.drawable.ticket_type_hcke);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    seasonTickeTypeNone();

            }


        }
    }

    /**
     * Throws NullPointerException with a message when no view is attached; nothing in this class
     * catches it.
     */
    private MVPProfile.RequiredViewOps getView() throws NullPointerException {
        return Objects.requireNonNull(mView, "View is unavailable");
    }

    /**
     * Replaces the layout params with new RelativeLayout params: full width, wrapped height, the
     * view's dimension as the left and right margins, a fixed 30 on top and 0 at the bottom, all
     * in pixels. For example, a value of 16 gives margins (16, 30, 16, 0).
     */
    public void seasonTickeTypeNone(){
        LinearLayout linearLayout = mView.getLinearLayout();
        int value = mView.getDimensions();
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT

        );

        relativeParams.setMargins(value, 30, value, 0);

        linearLayout.setLayoutParams(relativeParams);
    }

    @Override
    public void onUpdateDateSuccess() {
        // Only a successful response with a body updates anything; failures and error responses
        // are ignored, and the birth date button stays as it was.
        RetrofitController.getInstance().getUserInfo(new Callback<UserInfoDto>() {
            @Override
            public void onResponse(Call<UserInfoDto> call, Response<UserInfoDto> response) {
                if (response.isSuccessful()) {
                    Logger.i("response.body(): " + String.valueOf(response.body()));
                    if (response.body() != null) {
                        Logger.i("name: " + response.body().getFamilyName());
                        // Called with the app context before the new info is stored; its return
                        // value is not used.
                        Utility.retrieveAESKeyFromSp(getView().getAppContext());
                        AccountManager.getInstance().setUserInfo(getView().getActivityContext(), response.body());

                        // Posting to the main looper makes the view reloads run on the UI thread,
                        // whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getView().reloadDateOfBirth();
                                getView().reloadPoints();
                                getView().hideDateOfBirthChange();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoDto> call, Throwable t) {

            }
        });
    }

    @Override
    public void onUpdateDateFailed() {

    }

    @Override
    public void setUpdateTicketType(TextView view){
        // The button shows only when the ContentProvider flag is true; when it is false, the view
        // is hidden and no listener is attached.
        boolean pls = ContentProvider.getInstance(context).getUpdateSeasonTicket();
        Log.i("setUpdateTicketType: ", "This: "+ pls);
        if(!pls){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("UpdateSeasonTicket: ", "pushed");
                    getView().getFragment().switchToFragment(FRAGMENT_UPDATE_SEASON_TICKET,null);
                }
            });
        }

    }

    @Override
    public void setUpdateSeasonYear(TextView view) {
        // A null or empty ticket list shows ten dashes.
        if (AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets() == null ||
                AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().size() <= 0) {
            view.setText("----------");
        } else {
            // Only the first ticket's season is shown, with each "-" turned into " | ". For
            // example "A-B" becomes "A | B". A ticket without a season shows the dashes.
            SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
            view.setText(ticket == null || ticket.getSeason() == null ? "----------" : ticket.getSeason().replace("-", " | "));
        }
    }

    @Override
    public void switchToFragment(int fragmentId, Bundle args) {

    }

    @Override
    public void switchToFragmentAndClear(int fragmentId, Bundle args) {

    }
}

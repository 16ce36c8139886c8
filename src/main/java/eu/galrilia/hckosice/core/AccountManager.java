/*
 * Keeps the logged-in user, token, user info and season ticket in one process-wide instance, and
 * each setter also writes its value into the preferences through Utility so that the load methods
 * can restore it on the next start. Login and registration are passed to the RetrofitController
 * singleton together with the caller's listener, and their answers go to that listener, so the
 * caller must call the setters itself. logoutUser clears the fields and the stored data, then
 * resets the network controller. The ticket has no load method, so after a restart getTicket
 * returns null until setTicket runs.
 */
package eu.galrilia.hckosice.core;

import android.content.Context;

import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.listeners.LoginUserListener;
import eu.galrilia.hckosice.listeners.RegisterUserListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

/**
 * The logged user of the loyalty section: kept in memory and, encrypted, in the preferences, so
 * that the next start logs in again.
 */
public class AccountManager {

    private static AccountManager instance;

    private User loggedUser;
    private String userToken;
    private UserInfoDto loggedUserInfo;
    private SeasonTicketDto ticket;

    /**
     * Created lazily on the first call. Because the method is synchronized, two threads that call
     * it first still get the same instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Each load keeps null when nothing is stored or it cannot be decrypted.
     */
    public void loadUser(Context context) {
        // Only a RuntimeException is caught. The user load logs the miss, while the token and info
        // loads reset quietly.
        try {
            loggedUser = Utility.retrieveUserFromSp(context);
        } catch (RuntimeException e) {
            Logger.e("[AccountManager] loadUser: no stored user");
            loggedUser = null;
        }
    }

    public void loadUserToken(Context context) {
        try {
            userToken = Utility.retrieveRawTokenFromSp(context);
        } catch (RuntimeException e) {
            userToken = null;
        }
    }

    public void loadUserInfo(Context context) {
        try {
            loggedUserInfo = Utility.retrieveUserInfoFromSp(context);
        } catch (RuntimeException e) {
            loggedUserInfo = null;
        }
    }

    public User getLoggedUser() {
        return loggedUser;
    }

    /**
     * The field changes first and the preferences after, so the getter returns the new user as
     * soon as this returns.
     */
    public void setLoggedUser(Context context, User user) {
        loggedUser = user;
        Utility.saveUserToSp(context, user);
    }

    public UserInfoDto getLoggedUserInfo() {
        return loggedUserInfo;
    }

    public void setUserInfo(Context context, UserInfoDto userInfo) {
        loggedUserInfo = userInfo;
        Utility.saveUserInfoToSp(context, userInfo);
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(Context context, String token) {
        userToken = token;
        Utility.saveRawTokenToSp(context, token);
    }

    public SeasonTicketDto getTicket() {
        return ticket;
    }

    public void setTicket(Context context, SeasonTicketDto ticket) {
        this.ticket = ticket;
        Utility.saveTicketToSp(context, ticket);
    }

    /**
     * The method returns once the request is handed over, and the outcome arrives through the
     * listener.
     */
    public void loginWithUser(User user, LoginUserListener listener, Context context) {
        RetrofitController.getInstance().loginUser(user, listener);
    }

    public void createUser(User user, RegisterUserListener listener, Context context) {
        RetrofitController.getInstance().createUser(user, listener);
    }

    /**
     * Forgets the user here and in the preferences; the next request goes without a token.
     */
    public void logoutUser(Context context) {
        // Every in-memory field is cleared, not only the user, so no getter returns data of the
        // previous account after logout.
        loggedUser = null;
        userToken = null;
        loggedUserInfo = null;
        ticket = null;
        Utility.deleteSavedUserDataFromSp(context);
        RetrofitController.getInstance().resetRetrofitController();
    }
}

/*
 * Reports login outcomes: success with user info and user, generic failure, rejected credentials,
 * and logout with user info.
 */
package eu.galrilia.hckosice.listeners;

import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;

/**
 * Listener for user login actions
 */
public interface LoginUserListener {

    void onLogin(UserInfoDto userInfo, User myUser);

    void onLoginFail();

    void onBadCredentials();

    void onLogout(UserInfoDto userInfo);
}

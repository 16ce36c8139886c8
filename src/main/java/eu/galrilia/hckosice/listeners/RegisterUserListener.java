/*
 * Reports registration outcomes: success with the created user, failure, an existing user, or an
 * already registered ticket.
 */
package eu.galrilia.hckosice.listeners;

import eu.galrilia.hckosice.datamodel.barn_model.User;

/**
 * Listener for user registration actions
 */
public interface RegisterUserListener {

    void onCreateUserSuccess(User myUser);

    void onCreateUserFailed();

    void onCreateUserExists();

    void onTicketAlreadyRegistered();
}

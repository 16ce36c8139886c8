/*
 * Reports a password change as failed, rejected credentials, or done.
 */
package eu.galrilia.hckosice.listeners;

public interface ChangePasswordListener {

    void onPassChangeFailed();

    void onPassChangeBadCredentials();

    void onPassChanged();
}

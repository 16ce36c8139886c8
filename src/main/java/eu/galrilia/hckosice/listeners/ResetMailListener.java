/*
 * Reports a password reset as unknown mail, failed, or done.
 */
package eu.galrilia.hckosice.listeners;

public interface ResetMailListener {

    void unknownMail();

    void resetFailed();

    void passReset();
}

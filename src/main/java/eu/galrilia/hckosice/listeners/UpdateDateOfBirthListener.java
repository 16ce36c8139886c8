/*
 * Reports whether updating the date of birth succeeded or failed.
 */
package eu.galrilia.hckosice.listeners;

public interface UpdateDateOfBirthListener {

    void onUpdateDateSuccess();

    void onUpdateDateFailed();
}

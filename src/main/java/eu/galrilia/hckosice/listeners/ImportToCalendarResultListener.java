/*
 * Reports whether importing into a calendar succeeded or failed.
 */
package eu.galrilia.hckosice.listeners;

public interface ImportToCalendarResultListener {


    void onImportToCalendarSuccessful();

    void importToCalendarFailed();

}

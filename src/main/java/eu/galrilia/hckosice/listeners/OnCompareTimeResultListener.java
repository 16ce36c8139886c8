/*
 * Reports whether a time comparison found the time correct or wrong.
 */
package eu.galrilia.hckosice.listeners;

public interface OnCompareTimeResultListener {

    void onCorrectTime();

    void onWrongTime();
}

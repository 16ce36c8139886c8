/*
 * Callbacks for entering, leaving or changing check-in state, plus errors.
 */
package eu.galrilia.hckosice.listeners;

public interface EstimoteCheckInListener {

    void onEnterAction();

    void onExitAction();

    void onChangeAction();

    void onError(Throwable throwable);
}

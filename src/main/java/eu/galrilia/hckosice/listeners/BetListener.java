package eu.galrilia.hckosice.listeners;

/**
 * Listener for bet submission results
 */
public interface BetListener {

    /**
     * Separate callbacks let a duplicate bet or an already started match be told apart from a
     * general failure.
     */
    void onBetSuccess();

    void onBetAlredySubmitted();

    void onBetFailed();

    void onMatchStarted();
}

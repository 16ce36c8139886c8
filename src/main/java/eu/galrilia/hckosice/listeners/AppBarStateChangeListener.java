/*
 * Keeps the last state in currentState and compares each new offset against it. Subclasses
 * therefore get onStateChanged only on a change, but onScrollChanged on every call.
 */
package eu.galrilia.hckosice.listeners;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when the app bar becomes fully expanded or fully collapsed, and every scroll between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts IDLE, so a bar first seen fully expanded or collapsed is reported, but one first seen
     * in between is not.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a total scroll range of 200: offset 0 gives EXPANDED, -200 or beyond gives
        // COLLAPSED, and -80 gives IDLE.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
        onScrollChanged(appBarLayout, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onScrollChanged(AppBarLayout appBarLayout, int verticalOffset);
}

/*
 * Single callback asking the implementer to load the next page.
 */
package eu.galrilia.hckosice.listeners;

public interface LoadNextPageListener {
    void loadNextPage();
}

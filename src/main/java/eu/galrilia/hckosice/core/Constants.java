package eu.galrilia.hckosice.core;

/**
 * Shared by the classes that implement it; the app's values live in BuildConfig and resources.
 */
public interface Constants {
}

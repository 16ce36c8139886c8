/*
 * Callbacks for losing a connection and for regaining it.
 */
package eu.galrilia.hckosice.listeners;

public interface ConnectionListener {

    void onConnectionLost();

    void onReconnection();
}

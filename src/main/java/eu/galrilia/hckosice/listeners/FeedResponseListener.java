/*
 * Success and error callbacks tagged with typeData; errors add a message.
 */
package eu.galrilia.hckosice.listeners;

public interface FeedResponseListener {

    void onSuccessResponse(int typeData);

    void onErrorResponse(int typeData, String message);
}

/*
 * Receives the downloaded list of bet items, or a failure with no details.
 */
package eu.galrilia.hckosice.listeners;

import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;

import java.util.ArrayList;

public interface DownloadBetsListener {

    void onDownloaded(ArrayList<BetListItemDto> betList);

    void onFail();
}

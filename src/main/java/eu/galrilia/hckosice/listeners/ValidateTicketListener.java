/*
 * Reports season-ticket checks: validation or update success, each with the ticket, or an invalid
 * ticket or seat.
 */
package eu.galrilia.hckosice.listeners;

import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;

/**
 * Listener for validation Season Ticket
 */
public interface ValidateTicketListener {

    void validationSuccess(SeasonTicketDto seasonTicketDto);

    void ticketNotValid();

    void ticketSeatNotValid();

    void updateSuccess(SeasonTicketDto seasonTicketDto);
}

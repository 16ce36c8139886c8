package eu.galrilia.hckosice.events;

/**
 * Event that is fired if observation should be stopped
 */
public class StopObservationEvent {

    /**
     * The message is passed through unchanged and may be null.
     */
    private String message;

    public StopObservationEvent(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

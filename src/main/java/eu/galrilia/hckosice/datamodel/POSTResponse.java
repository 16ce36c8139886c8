/*
 * Pairs an int result with a message string from a POST reply; nothing in this class says which
 * result values mean success.
 */
package eu.galrilia.hckosice.datamodel;

public class POSTResponse {

    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Wraps one token string, stored and returned unchanged.
 */
package eu.galrilia.hckosice.datamodel;

public class Token {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

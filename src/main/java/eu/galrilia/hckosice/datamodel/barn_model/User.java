/*
 * Holds the fields for one account: an email, a password, given and family names, and a season
 * ticket id.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

public class User {

    private String email;
    /**
     * Kept as the string that was set; this class neither transforms nor checks it.
     */
    private String password;
    private String givenName;
    private String familyName;
    /**
     * An int, so it reads 0 when no ticket id has been set.
     */
    private int seasonTicketId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getSeasonTicketId() {
        return seasonTicketId;
    }

    public void setSeasonTicketId(int seasonTicketId) {
        this.seasonTicketId = seasonTicketId;
    }
}

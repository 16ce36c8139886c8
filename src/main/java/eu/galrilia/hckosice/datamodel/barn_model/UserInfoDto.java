/*
 * Describes a user who has a token string: email, names, loyalty points, date of birth, and a list
 * of SeasonTicketDto from this same package. Each field is a plain property set from outside.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

import java.util.Date;
import java.util.List;

public class UserInfoDto {

    private String token;
    private String email;
    private String givenName;
    private String familyName;
    /**
     * An int, so it reads 0 both when unset and when the user has no points.
     */
    private int loyaltyPoints;
    private Date dateOfBirth;
    /**
     * Unlike the list fields in Player and the quiz classes, this one has no initializer. It stays
     * null until setSeasonTickets is called, so readers must handle null.
     */
    private List<SeasonTicketDto> seasonTickets;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public int getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(int loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public List<SeasonTicketDto> getSeasonTickets() {
        return seasonTickets;
    }

    public void setSeasonTickets(List<SeasonTicketDto> seasonTickets) {
        this.seasonTickets = seasonTickets;
    }
}

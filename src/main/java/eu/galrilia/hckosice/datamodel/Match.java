/*
 * Carries one fixture: two identifiers, a name, a date, both teams with their goals and logo
 * strings, and a result string. Every field is a plain property, and result is the only field with
 * an initializer.
 */
package eu.galrilia.hckosice.datamodel;

import java.io.Serializable;
import java.util.Date;

public class Match implements Serializable {

    private int id;
    /**
     * A string identifier held beside the numeric id; the class sets neither from the other.
     */
    private String UUID;
    private String name;
    /**
     * getDate returns this same Date object, so a caller that changes it changes the match.
     */
    private Date date;
    private String homeTeam;
    private String awayTeam;
    /**
     * Goals are kept as strings, exactly as set; nothing here turns them into numbers or checks
     * them against result.
     */
    private String homeGoals;
    private String awayGoals;
    // no result yet: the adapters show their placeholder for ""
    private String result = "";
    private String homeLogo;
    private String awayLogo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getHomeGoals() {
        return homeGoals;
    }

    public void setHomeGoals(String homeGoals) {
        this.homeGoals = homeGoals;
    }

    public String getAwayGoals() {
        return awayGoals;
    }

    public void setAwayGoals(String awayGoals) {
        this.awayGoals = awayGoals;
    }

    public String getResult() {
        return result;
    }

    /**
     * Setting null replaces the empty-string default, so readers would then get null instead of
     * "".
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }
}

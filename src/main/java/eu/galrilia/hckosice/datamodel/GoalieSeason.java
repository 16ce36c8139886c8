/*
 * Adds goalie figures, goals against and save percentage, to the inherited Season data, both
 * stored as doubles with plain get/set access.
 */
package eu.galrilia.hckosice.datamodel;

/**
 * Class for Goalie season statistics
 */
public class GoalieSeason extends Season {

    /**
     * Package-private, so classes in this package can reach the field without the getters.
     */
    double goalsAgainst;
    double savesPercentage;

    public double getSavesPercentage() {
        return savesPercentage;
    }

    public void setSavesPercentage(double savesPercentage) {
        this.savesPercentage = savesPercentage;
    }

    public double getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(double goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }
}

/*
 * Adds a player's scoring line to a Season: goals, assists, total points and penalty minutes.
 */
package eu.galrilia.hckosice.datamodel;

public class PlayerSeason extends Season {

    private int goals;
    private int assists;
    /**
     * Set on its own: with 10 goals and 5 assists it still holds whatever was set, not 15.
     */
    private int totalPoints;
    private int penaltyInMinutes;

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getPenaltyInMinutes() {
        return penaltyInMinutes;
    }

    public void setPenaltyInMinutes(int penaltyInMinutes) {
        this.penaltyInMinutes = penaltyInMinutes;
    }
}

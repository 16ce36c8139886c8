/*
 * One row of a league table: the team, its rank, and its counts of games, regulation and overtime
 * results, goals and points. Each value is set from outside and read back unchanged, and getScore
 * is the only method that derives anything.
 */
package eu.galrilia.hckosice.datamodel;

public class LeagueTableRecord {

    private int position;
    /**
     * The row keeps the whole Team object, so both its short name and its full name are at hand.
     */
    private Team team;
    private int gamesPlayed;
    private int wins;
    private int winsInOvertime;
    private int looses;
    private int loosesInOvertime;
    private int goalsFor;
    private int goalsAgainst;
    /**
     * Stored as given; nothing here adds it up from wins, overtime wins or overtime losses.
     */
    private int totalPoints;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getWinsInOvertime() {
        return winsInOvertime;
    }

    public void setWinsInOvertime(int winsInOvertime) {
        this.winsInOvertime = winsInOvertime;
    }

    public int getLooses() {
        return looses;
    }

    public void setLooses(int looses) {
        this.looses = looses;
    }

    public int getLoosesInOvertime() {
        return loosesInOvertime;
    }

    public void setLoosesInOvertime(int loosesInOvertime) {
        this.loosesInOvertime = loosesInOvertime;
    }

    public int getGoalsFor() {
        return goalsFor;
    }

    public void setGoalsFor(int goalsFor) {
        this.goalsFor = goalsFor;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(int goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * Goals for and against, as "45:30".
     */
    public String getScore() {
        // Plain concatenation with a colon: goalsFor 7 and goalsAgainst 12 give "7:12", and a row
        // with neither set gives "0:0".
        return goalsFor + ":" + goalsAgainst;
    }
}

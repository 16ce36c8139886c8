/*
 * One season entry: its name, start and end years, team, league, game type and games played. It is
 * Serializable, and PlayerSeason extends it with scoring figures.
 */
package eu.galrilia.hckosice.datamodel;

import java.io.Serializable;

public class Season implements Serializable {

    /**
     * Nothing ties seasonName to startYear and endYear; each of the three is set separately and
     * they may disagree.
     */
    private String seasonName;
    private int startYear;
    private int endYear;
    private String teamName;
    private String leagueName;
    /**
     * A free string; this class accepts any value.
     */
    private String gameType;
    /**
     * Reads 0 until set, like the two year fields.
     */
    private int gamesPlayed;

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getGamesPlayed() {
        return gamesPlayed;
    }

    public void setGamesPlayed(int gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }
}

/*
 * Carries one bet on a match as a Gson payload: match UUID, predicted goals and a result code.
 * setResult fills the goals and the code together from one score, so the two stay consistent.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class to hold basic Bet JSON
 */
public class BetDto {
    @SerializedName("matchUuid")
    @Expose()
    private String matchUuid;
    @SerializedName("result")
    @Expose()
    private String result;
    @SerializedName("homeGoals")
    @Expose()
    private int homeGoals;
    @SerializedName("awayGoals")
    @Expose()
    private int awayGoals;

    /**
     * Suffix values meant to be passed as extraTimeStatus to setResult.
     */
    public static final String RESULT_R = "";
    public static final String RESULT_PP = "pp";
    public static final String RESULT_SN = "sn";

    public int getAwayGoals() {
        return awayGoals;
    }

    public int getHomeGoals() {
        return homeGoals;
    }

    public String getMatchUuid() {
        return matchUuid;
    }

    public void setMatchUuid(String matchUuid) {
        this.matchUuid = matchUuid;
    }

    public String getResult() {
        return result;
    }

    /**
     * A home win gives 1, anything else, a draw included, gives 2, and the suffix is appended: (3,
     * 2, RESULT_PP) yields "1pp" and (2, 4, RESULT_SN) yields "2sn".
     */
    public void setResult(int homeScore, int awayScore, String extraTimeStatus) {

        int mainResult;

        if (homeScore > awayScore) {
            mainResult = 1;
        }else {
            mainResult = 2;
        }

        homeGoals = homeScore;
        awayGoals = awayScore;
        result = mainResult + extraTimeStatus;
    }
}

/*
 * Represents one entry of a downloaded bet list as Gson maps it: the predicted score and result
 * code, the creation time, a status string, two flags for whether the result and the exact score
 * matched, and the nested match the bet concerns. Several Java field names differ from their JSON
 * keys, so the @SerializedName values are what the payload must use.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Class for BET Object
 */
public class BetListItemDto {

    @SerializedName("matchUuid")
    @Expose()
    private String matchUuid;

    @SerializedName("created")
    @Expose()
    private Date created;

    @SerializedName("homeGoals")
    @Expose()
    private int homeGoals;

    @SerializedName("awayGoals")
    @Expose()
    private int awayGoals;
    /**
     * Read from the JSON key betResult, not result.
     */
    @SerializedName("betResult")
    @Expose()
    private String result;

    @SerializedName("betStatus")
    @Expose()
    private String betStatus;

    /**
     * Nested JSON object under the key match, deserialized into the inner Match class.
     */
    @SerializedName("match")
    @Expose()
    private Match match;

    /**
     * Taken as delivered in the payload; nothing here computes this flag or scoreMatch from the
     * goals.
     */
    @SerializedName("resultMatch")
    @Expose()
    private boolean resultMatch;

    @SerializedName("scoreMatch")
    @Expose()
    private boolean scoreMatch;

    public boolean isScoreMatch() {
        return scoreMatch;
    }

    public void setScoreMatch(boolean scoreMatch) {
        this.scoreMatch = scoreMatch;
    }

    public boolean isResultMatch() {
        return resultMatch;
    }

    public void setResultMatch(boolean resultMatch) {
        this.resultMatch = resultMatch;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getBetStatus() {
        return betStatus;
    }

    public void setBetStatus(String betStatus) {
        this.betStatus = betStatus;
    }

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
     * Uses the same coding as BetDto.setResult: 1 when home outscores away, otherwise 2 (draws
     * included), then the suffix, so (1, 1, RESULT_SN) gives "2sn". Unlike BetDto, it does not
     * store the goals, so homeGoals and awayGoals keep their deserialized values.
     */
    public void setResult(int homeScore, int awayScore, String extraTimeStatus) {

        int mainResult;

        if (homeScore > awayScore) {
            mainResult = 1;
        }else {
            mainResult = 2;
        }
        result = mainResult + extraTimeStatus;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    /**
     * Match summary embedded in each list item; its result is a plain string taken as sent, not
     * derived from any goals.
     */
    public class Match {
        @SerializedName("result")
        @Expose()
        private String result;

        @SerializedName("matchName")
        @Expose()
        private String matchName;

        @SerializedName("date")
        @Expose()
        private String date;

        /**
         * Mapped from the JSON key uuid.
         */
        @SerializedName("uuid")
        @Expose()
        private String matchUuid;


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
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

        public void setResult(String result) {
            this.result = result;
        }
    }
}

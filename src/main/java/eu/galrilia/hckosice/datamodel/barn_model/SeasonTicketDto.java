/*
 * Holds a season ticket as exchanged through Gson: its id, number, type, seat sector, row and seat
 * number, and season. Every value except the id is a string, and each field has a getter and a
 * setter.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class to hold ST JSON
 */
public class SeasonTicketDto {

    /**
     * Gson reads this from either seasonTicketId or id, whichever key the payload has, and always
     * writes it as seasonTicketId. If both keys are missing, the field stays at 0.
     */
    @SerializedName(value = "seasonTicketId", alternate = "id")
    @Expose()
    private int seasonTicketId;

    @SerializedName("seasonTicketNumber")
    @Expose()
    private String seasonTicketNumber;

    @SerializedName("seasonTicketType")
    @Expose()
    private String seasonTicketType;

    @SerializedName("seatSector")
    @Expose()
    private String seatSector;

    @SerializedName("seatRow")
    @Expose()
    private String seatRow;

    @SerializedName("seatNumber")
    @Expose()
    private String seatNumber;

    @SerializedName("season")
    @Expose()
    private String season;

    public String getSeasonTicketNumber() {
        return seasonTicketNumber;
    }

    public void setSeasonTicketNumber(String seasonTicketNumber) {
        this.seasonTicketNumber = seasonTicketNumber;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getSeatRow() {
        return seatRow;
    }

    public void setSeatRow(String seatRow) {
        this.seatRow = seatRow;
    }

    public String getSeatSector() {
        return seatSector;
    }

    public void setSeatSector(String seatSector) {
        this.seatSector = seatSector;
    }

    public int getSeasonTicketId() {
        return seasonTicketId;
    }

    public void setSeasonTicketId(int seasonTicketId) {
        this.seasonTicketId = seasonTicketId;
    }

    public String getSeasonTicketType() {
        return seasonTicketType;
    }

    public void setSeasonTicketType(String seasonTicketType) {
        this.seasonTicketType = seasonTicketType;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * Builds one "label: value" line per field, each ending in a newline. seasonTicketId is left
     * out, and a null field prints as the text null through string concatenation.
     */
    @Override
    public String toString() {
        return  "seasonTicketNumber:       " + getSeasonTicketNumber() + "\n" +
                "seatNumber:     " + getSeatNumber() + "\n" +
                "seatRow:     " + getSeatRow() + "\n" +
                "seatSector:      " + getSeatSector() + "\n" +
                "seasonTicketType:     " + getSeasonTicketType() + "\n" +
                "season:     " + getSeason() + "\n";
    }
}

/*
 * Describes one roster player: a name, three ints (eliteprospectsId, position, number), a profile
 * picture URL and a list of seasons. It is Serializable, like Season.
 */
package eu.galrilia.hckosice.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Player implements Serializable {

    private String name;
    private int eliteprospectsId;
    private int position;
    private int number;
    private String profilePicUrl;
    /**
     * Starts as an empty list, so getSeasons returns null only after setSeasons(null); the getter
     * hands out the live list, and the setter keeps the list it is given.
     */
    private List<Season> seasons = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEliteprospectsId() {
        return eliteprospectsId;
    }

    public void setEliteprospectsId(int eliteprospectsId) {
        this.eliteprospectsId = eliteprospectsId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }
}

/*
 * Holds a team's short name and full name, each set separately; Serializable, so it can go into a
 * Bundle.
 */
package eu.galrilia.hckosice.datamodel;

import java.io.Serializable;

public class Team implements Serializable {

    private String name;
    private String fullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}

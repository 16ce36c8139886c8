/*
 * Wraps one date of birth; the getter returns the stored Date object itself.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

import java.util.Date;

public class DateOfBirthDto {

    private Date dateOfBirth;

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
}

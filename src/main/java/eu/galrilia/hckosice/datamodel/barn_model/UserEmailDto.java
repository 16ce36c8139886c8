/*
 * Holds one e-mail address, read and replaced through its getter and setter.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

public class UserEmailDto {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

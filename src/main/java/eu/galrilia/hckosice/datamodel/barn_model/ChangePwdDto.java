/*
 * Carries a password change: the old password, the new one and its retyped copy. This class does
 * not compare the new password with the retyped one, and it does not check the old one.
 */
package eu.galrilia.hckosice.datamodel.barn_model;

public class ChangePwdDto {

    private String oldPassword;
    private String newPassword;
    private String newPasswordRetype;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordRetype() {
        return newPasswordRetype;
    }

    public void setNewPasswordRetype(String newPasswordRetype) {
        this.newPasswordRetype = newPasswordRetype;
    }
}

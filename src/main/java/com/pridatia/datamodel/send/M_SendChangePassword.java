/*
 * Holds an employee code with the current and new password, all three strings set once by the
 * constructor for one change-password request.
 */
package com.pridatia.datamodel.send;

public class M_SendChangePassword {
private String    empcode = "";
private String    current_password = "";
private String    new_password = "";
    public M_SendChangePassword(String    empcode,
            String    current_password,
            String    new_password) {
        this.empcode = empcode;
        this.current_password = current_password;
        this.new_password = new_password;
    }
}

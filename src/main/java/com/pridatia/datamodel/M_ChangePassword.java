/*
 * Holds a read-only status flag and message. Unset fields stay false or null.
 */
package com.pridatia.datamodel;

public class M_ChangePassword {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds a read-only status flag, message and token string. The token is null when unset.
 */
package com.pridatia.datamodel;

public class M_Login_HRM {
    private boolean status;
    private String message;
    private String token;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}

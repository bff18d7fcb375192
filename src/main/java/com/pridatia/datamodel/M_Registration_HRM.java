/*
 * Holds a reply's status flag, message and type, readable only through getters, with no setters or
 * constructor.
 */
package com.pridatia.datamodel;

public class M_Registration_HRM {
    private boolean status;
    private String message;
    private String type;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}

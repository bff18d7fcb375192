/*
 * Holds a leave code, a name and a description, and turns itself into text as its name.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_LeaveType implements Serializable {
    private String leavecode = "";
    private String leavedesc = "";
    private String leavename = "";

    public String getLeavecode() {
        return leavecode;
    }

    public void setLeavecode(String leavecode) {
        this.leavecode = leavecode;
    }

    public String getLeavedesc() {
        return leavedesc;
    }

    public void setLeavedesc(String leavedesc) {
        this.leavedesc = leavedesc;
    }

    public String getLeavename() {
        return leavename;
    }

    public void setLeavename(String leavename) {
        this.leavename = leavename;
    }

    /**
     * Returns only leavename, so wherever the object becomes text, such as through string
     * concatenation, the name is shown. It returns an empty string on a new object and null after
     * setLeavename(null).
     */
    @Override
    public String toString() {
        return leavename;
    }
}

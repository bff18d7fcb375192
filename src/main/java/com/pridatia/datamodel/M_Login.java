/*
 * Adds one empcode string, starting empty, to the fields inherited from M_Result.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_Login extends M_Result implements Serializable {

    private String empcode = "";

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }
}

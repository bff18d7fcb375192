/*
 * Pairs an employee code with a reason string; the constructor sets both fields once.
 */
package com.pridatia.datamodel.send;

public class M_SendSaveTimestamp {
    private String empcode = "";
    private String reason = "";


    public M_SendSaveTimestamp( String    empcode,
                                String    reason) {
        this.empcode = empcode;
        this.reason = reason;
    }
}

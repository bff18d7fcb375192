/*
 * Pairs an employee code with a reason string; the constructor sets both fields.
 */
package com.pridatia.datamodel.send;

public class M_SendLeaveType {
    private String empcode = "";
    private String reason = "";


    public M_SendLeaveType(String    empcode,
            String    reason) {
        this.empcode = empcode;
        this.reason = reason;
    }
}

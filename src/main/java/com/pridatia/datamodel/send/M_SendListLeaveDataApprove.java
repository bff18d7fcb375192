/*
 * Pairs an employee code with an approval status string, both set by the constructor.
 */
package com.pridatia.datamodel.send;

public class M_SendListLeaveDataApprove {
    private String empcode = "";
    private String approvestatus = "";

    public M_SendListLeaveDataApprove(String empcode, String approvestatus) {
        this.empcode = empcode;
        this.approvestatus = approvestatus;
    }
}

/*
 * Holds one leave request to save: employee code, leave code and name, detail, start and end
 * dates, a full-day flag and start and stop times, every one a string. Unlike the other send
 * models here, these fields have no "" default. The constructor assigns all nine, so each field
 * holds exactly what the caller passed, null included.
 */
package com.pridatia.datamodel.send;

public class M_SendSaveEmpLeave {
    private String empcode ;
    private String leavecode ;
    private String leavename ;
    private String leavedetail ;
    private String leavedate ;
    private String leaveenddate ;
    private String leavefullday ;
    private String leavetimestart ;
    private String leavetimestop ;

    public M_SendSaveEmpLeave(String empcode,
                              String leavecode,
                              String leavename,
                              String leavedetail,
                              String leavedate,
                              String leaveenddate,
                              String leavefullday,
                              String leavetimestart,
                              String leavetimestop) {
        this.empcode = empcode;
        this.leavecode = leavecode;
        this.leavename = leavename;
        this.leavedetail = leavedetail;
        this.leavedate = leavedate;
        this.leaveenddate = leaveenddate;
        this.leavefullday = leavefullday;
        this.leavetimestart = leavetimestart;
        this.leavetimestop = leavetimestop;
    }
}

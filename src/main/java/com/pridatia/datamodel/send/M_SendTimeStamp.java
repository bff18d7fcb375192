/*
 * Holds an employee code with a year and a month, each kept as a string exactly as passed to the
 * constructor.
 */
package com.pridatia.datamodel.send;

public class M_SendTimeStamp {
    private String empcode = "";
    private String getyear = "";
    private String getmonth = "";
    public M_SendTimeStamp(String empcode,
            String getyear,
            String getmonth) {
        this.empcode = empcode;
        this.getyear = getyear;
        this.getmonth = getmonth;
    }
}

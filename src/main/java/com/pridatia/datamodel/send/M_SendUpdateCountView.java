/*
 * Pairs an employee code string with an int NewsID; the constructor sets both.
 */
package com.pridatia.datamodel.send;

public class M_SendUpdateCountView {
    private String empcode = "";
    private int NewsID = 0;

    public M_SendUpdateCountView(String    empcode,
            int       NewsID) {
        this.empcode = empcode;
        this.NewsID = NewsID;
    }
}

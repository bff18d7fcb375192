/*
 * Carries an employee code with a latitude and a longitude, all kept as strings, for one distance
 * check; the constructor sets every field.
 */
package com.pridatia.datamodel.send;

public class M_SendCheckDistance {
    private String empcode = "";
    private String latitude = "";
    private String longtitude = "";


    public M_SendCheckDistance(String empcode,
                               String latitude,
                               String longtitude) {
        this.empcode = empcode;
        this.latitude = latitude;
        this.longtitude = longtitude;
    }
}

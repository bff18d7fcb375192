/*
 * Wraps a list of M_Performance records on top of M_Result. The list starts empty, and
 * getEmployeePQs returns it live, not a copy.
 */
package com.pridatia.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class P_Performance extends M_Result implements Serializable {

    private ArrayList<M_Performance> EmployeePQs = new ArrayList<>();

    public ArrayList<M_Performance> getEmployeePQs() {
        return EmployeePQs;
    }

    public void setEmployeePQs(ArrayList<M_Performance> employeePQs) {
        EmployeePQs = employeePQs;
    }
}

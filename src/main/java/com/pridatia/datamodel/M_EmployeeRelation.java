/*
 * Wraps an ArrayList of M_RelationList rows on top of M_Result. The list starts empty, and its
 * getter returns the live list rather than a copy, so a caller's additions change this object.
 */
package com.pridatia.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class M_EmployeeRelation extends M_Result implements Serializable {

    private ArrayList<M_RelationList> Employees = new ArrayList<>();

    public ArrayList<M_RelationList> getEmployees() {
        return Employees;
    }

    public void setEmployees(ArrayList<M_RelationList> employees) {
        Employees = employees;
    }
}

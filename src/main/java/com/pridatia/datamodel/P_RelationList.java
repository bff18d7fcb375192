/*
 * Has the same shape as M_EmployeeRelation: an initially empty, live ArrayList of M_RelationList
 * rows on top of M_Result.
 */
package com.pridatia.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class P_RelationList extends M_Result implements Serializable {

    private ArrayList<M_RelationList> Employees = new ArrayList<>();

    public ArrayList<M_RelationList> getEmployees() {
        return Employees;
    }

    public void setEmployees(ArrayList<M_RelationList> employees) {
        Employees = employees;
    }
}

/*
 * Wraps a list of M_TimeStamp entries on top of M_Result.
 */
package com.pridatia.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class P_TimeStamp extends M_Result implements Serializable {

    /**
     * Unlike the other list holders, this field has no initializer, so getTimeStampLists returns
     * null until the setter runs.
     */
    private ArrayList<M_TimeStamp> TimeStampLists;

    public ArrayList<M_TimeStamp> getTimeStampLists() {
        return TimeStampLists;
    }

    public void setTimeStampLists(ArrayList<M_TimeStamp> timeStampLists) {
        TimeStampLists = timeStampLists;
    }
}

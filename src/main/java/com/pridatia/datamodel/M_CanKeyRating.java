/*
 * Holds a set of text and number fields on top of the M_Result base type. Callers fill it through
 * setters and read it back through the matching getters, with no checks or conversions.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_CanKeyRating extends M_Result implements Serializable {

    /**
     * Every String starts empty and QuarterNo starts at -1, so a new instance has no null fields
     * until a setter is passed null.
     */
    private String CanEvalStartDate = "";
    private String CanEvalStopDate = "";
    private String CanEvalText = "";
    private int QuarterNo = -1;
    private String QuarterText = "";
    /**
     * InPeriod is kept as a String, not a boolean, so callers compare it as text.
     */
    private String InPeriod = "";

    public String getCanEvalStartDate() {
        return CanEvalStartDate;
    }

    public void setCanEvalStartDate(String canEvalStartDate) {
        CanEvalStartDate = canEvalStartDate;
    }

    public String getCanEvalStopDate() {
        return CanEvalStopDate;
    }

    public void setCanEvalStopDate(String canEvalStopDate) {
        CanEvalStopDate = canEvalStopDate;
    }

    public String getCanEvalText() {
        return CanEvalText;
    }

    public void setCanEvalText(String canEvalText) {
        CanEvalText = canEvalText;
    }

    public int getQuarterNo() {
        return QuarterNo;
    }

    public void setQuarterNo(int quarterNo) {
        QuarterNo = quarterNo;
    }

    public String getQuarterText() {
        return QuarterText;
    }

    public void setQuarterText(String quarterText) {
        QuarterText = quarterText;
    }

    public String getInPeriod() {
        return InPeriod;
    }

    public void setInPeriod(String inPeriod) {
        InPeriod = inPeriod;
    }
}

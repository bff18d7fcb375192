/*
 * Adds one finished_status string, starting empty, to M_Result; this class does not itself declare
 * Serializable.
 */
package com.pridatia.datamodel;

public class M_CheckEvalFinish extends M_Result {
    private String finished_status = "";

    public String getFinished_status() {
        return finished_status;
    }

    public void setFinished_status(String finished_status) {
        this.finished_status = finished_status;
    }
}

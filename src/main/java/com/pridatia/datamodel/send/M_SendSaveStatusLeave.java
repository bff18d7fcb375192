/*
 * Pairs a record id with an approval status, both strings set by the constructor, for one
 * leave-status update.
 */
package com.pridatia.datamodel.send;

public class M_SendSaveStatusLeave {
    private String recid = "";
    private String approvestatus = "";


    public M_SendSaveStatusLeave( String    recid,
                                  String    approvestatus) {
        this.recid = recid;
        this.approvestatus = approvestatus;
    }
}

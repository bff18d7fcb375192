/*
 * Holds a read-only status flag, message and result code. Nothing here assigns them, so unset
 * fields stay false or null.
 */
package com.pridatia.datamodel;

public class M_ApproverLeave {
    private boolean status;
    private String message;
    private String result_code;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult_code() {
        return result_code;
    }
}

/*
 * Holds a read-only status flag, result description and result code. Nothing here sets them, so
 * unset fields stay false or null.
 */
package com.pridatia.datamodel;

public class M_Complete_Project_Create {
    private boolean status;
    private String result_desc;
    private String result_code;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public String getResult_code() {
        return result_code;
    }
}

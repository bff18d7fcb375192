/*
 * The bare reply: a success flag and a description, with getters only.
 */
package com.pridatia.datamodel;

public class M_returnData {
    private boolean status;
    private String result_desc;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }
}

/*
 * Adds a single result_text string to M_Result; it starts empty and the setter stores whatever it
 * receives, including null.
 */
package com.pridatia.datamodel;

import java.io.Serializable;

public class M_CheckDistanct extends M_Result implements Serializable {
    private String result_text = "";

    public String getResult_text() {
        return result_text;
    }

    public void setResult_text(String result_text) {
        this.result_text = result_text;
    }
}

/*
 * Holds three strings, the current and next round times and a color code, with getters and
 * setters.
 */
package com.pridatia.datamodel;

public class M_RoundTime {
    /**
     * These fields are public as well as having accessors, so a write through either path is seen
     * by the other; this class also does not declare Serializable.
     */
    public String current_round_time = "";
    public String next_round_time = "";
    public String color_code = "";

    public String getCurrent_round_time() {
        return current_round_time;
    }

    public void setCurrent_round_time(String current_round_time) {
        this.current_round_time = current_round_time;
    }

    public String getNext_round_time() {
        return next_round_time;
    }

    public void setNext_round_time(String next_round_time) {
        this.next_round_time = next_round_time;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }
}

package com.pridatia.datamodel;

/**
 * Element type of P_TimeStamp's list; no caller reads its members.
 */
public class M_TimeStamp {
}

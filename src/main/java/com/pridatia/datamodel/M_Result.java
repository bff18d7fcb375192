package com.pridatia.datamodel;

/**
 * Base of the older models; their callers use none of its members.
 */
public class M_Result {
}

/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.pridatia.datamodel;

public class M_Approver {
}

/*
 * Holds string constants whose values equal their own names, for shared use as keys or action
 * names.
 */
package com.pridatia.smoothehrm;

public class CMPrefKeys {

    public static final String REGISTRATION_COMPLETE = "REGISTRATION_COMPLETE";

    public static final String RECEIVED_TOKEN = "RECEIVED_TOKEN";

    public static final String RECEIVED_NEW_MESSAGE = "RECEIVED_NEW_MESSAGE";

    public static final String RECEIVED_MESSAGE = "RECEIVED_MESSAGE";

    public static final String RECEIVED_PLAYERID = "RECEIVED_PLAYERID";

}

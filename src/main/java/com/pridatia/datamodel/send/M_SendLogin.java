/*
 * Bundles the login fields (employee code, password, device token and device OS), all strings set
 * by the constructor and never changed, since the class has no setters.
 */
package com.pridatia.datamodel.send;

public class M_SendLogin {
    private String    empcode = "";
    private String    password = "";
    private String    device_token = "";
    private String    device_os = "";

    public M_SendLogin(String    empcode,
            String    password,
            String    device_token,
            String    device_os) {
        this.empcode = empcode;
        this.password = password;
        this.device_token = device_token;
        this.device_os = device_os;
    }

}

/*
 * Holds the signed-in user's phone number, role, session token, profile id and name as strings,
 * with no logic beyond getters and setters.
 */
package com.peldenor.haohuo.bean;

public class UserInfo {
    private String mobilePhoneNumber;
    /**
     * role is a free string. Nothing here limits it to known values, so callers do any checks
     * against it.
     */
    private String role;
    private String sessionToken;
    private String user_info_id;
    private String username;

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getRole() {
        return role;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getUser_info_id() {
        return user_info_id;
    }

    public String getUsername() {
        return username;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUser_info_id(String user_info_id) {
        this.user_info_id = user_info_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}

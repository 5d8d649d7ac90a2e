package com.peldenor.haohuo.bean;

/**
 * Body of a profile update: the session, the role whose profile changes, and that profile
 * (a CarrierInfo or a ShipperInfo) holding only the fields to change.
 */
public class UserUpdateInfo {
    private Object information;
    private String role;
    private String sessionToken;

    public Object getInformation() {
        return information;
    }

    public String getRole() {
        return role;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setInformation(Object information) {
        this.information = information;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
